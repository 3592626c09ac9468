package com.welraria.group.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.support.Backend;
import com.welraria.group.support.Views;
import com.welraria.group.util.app.AppStatusConstant;
import com.welraria.group.util.app.AppStatusmanager;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.fragment.GroupFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.State;
import server.UserApi;

/** Steps shared by the group tests: log in, open the group tab, click, read what the screens show. */
final class G {

    static final String OWNER = "13800000001";
    static final String MEMBER = "13800000002";
    static final String OUTSIDER = "13800000003";
    static final String QUN = "10";

    private G() {
    }

    /** Starts the server (Backend.start also forgets the last group tab's selection of an earlier test). */
    static void start() throws Exception {
        Backend.start();
    }

    /** Logs in through UserManager as the login screen does, and lets AActivityBase screens open. */
    static void login(String phone) {
        UserManager.getMobileCode(phone, "login_register");
        assertNotNull(UserManager.loginOrRegister(phone, UserApi.lastCode(phone, "login_register")));
        AppStatusmanager.geTinstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
    }

    /** Opens the home screen and waits until its group tab shows the selected group. */
    static GroupFragment groupTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GroupFragment tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupFragment) {
                tab = (GroupFragment) f;
            }
        }
        assertNotNull(tab);
        Backend.await(() -> GroupFragment.mGroupBean != null);
        return tab;
    }

    /** Clicks a view of the group tab and returns the screen it starts. */
    static Intent fromGroupTab(int viewId, Class<?> expected) {
        click(groupTab().getView().findViewById(viewId));
        return started(expected);
    }

    /** Clicks an entry of the group tab's manage grid (0 notice, 1 task, 2 cloud book). */
    static Intent fromManageGrid(int position, Class<?> expected) {
        click(item(groupTab().getView().findViewById(R.id.group_manage_rv), position));
        return started(expected);
    }

    static Intent started(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A click the screens' 500 ms click limit lets through. */
    static void click(View v) {
        Views.click(v);
    }

    /** The item view at position, once the list has it. */
    static View item(RecyclerView rv, int position) {
        return Views.row(rv, position);
    }

    /** Waits until the list shows n items of data (not its empty view). */
    static void awaitItems(RecyclerView rv, int n) {
        Views.awaitItems(rv, n);
    }

    /** Clicks the child view with this id of the item at position. */
    static void clickIn(RecyclerView rv, int position, int id) {
        click(item(rv, position).findViewById(id));
    }

    /** Drags the item at from onto the item at to and lets go, through the list's ItemTouchHelper. */
    static void drag(RecyclerView rv, int from, int to) throws Exception {
        item(rv, Math.max(from, to));
        item(rv, Math.min(from, to));
        ItemTouchHelper helper = null;
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) rv.getItemDecorationAt(i);
            }
        }
        assertNotNull("list has no drag", helper);
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(helper);
        RecyclerView.ViewHolder source = rv.findViewHolderForAdapterPosition(from);
        callback.onMove(rv, source, rv.findViewHolderForAdapterPosition(to));
        callback.clearView(rv, source);
    }

    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the edit dialog shown last and confirms it. */
    static void confirmEdit(String text) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_name)).setText(text);
        click(d.findViewById(R.id.tv_sure));
    }

    /** Confirms the DialogCommon shown last. */
    static void confirm() {
        click(dialog().findViewById(R.id.sure_tv));
    }

    /** The text of the latest toast, also of one shown with a view of its own (ToastUtils). */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        Toast latest = ShadowToast.getLatestToast();
        if (text == null && latest != null && latest.getView() != null) {
            TextView view = latest.getView() instanceof TextView ? (TextView) latest.getView()
                    : latest.getView().findViewById(android.R.id.message);
            text = view == null ? null : view.getText().toString();
        }
        return text;
    }

    static void awaitToast(String text) {
        Backend.await(() -> text.equals(toast()));
    }

    /** A row of the server's state. */
    static JSONObject row(String table, String key, String value) {
        return State.find(table, key, value);
    }
}
