package com.welraria.group.legacy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.common.ZBStrokePoint;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.support.Backend;
import com.welraria.group.support.Views;
import com.welraria.group.util.app.AppStatusConstant;
import com.welraria.group.util.app.AppStatusmanager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.UserApi;

/** Steps shared by the legacy screen tests: log in, start a screen with its callers' extras, click, read. */
final class L {

    static final String OWNER = "13800000001";
    static final String QUN = "10";

    private L() {
    }

    /** Starts the server and forgets the click limit of an earlier test. */
    static void start() throws Exception {
        Backend.start();
        Field last = ZBClickLimitUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500L);
    }

    /** Logs in as the group owner through UserManager, as the login screen does. */
    static void login() {
        login(OWNER);
    }

    static void login(String phone) {
        UserManager.getMobileCode(phone, "login_register");
        assertNotNull(UserManager.loginOrRegister(phone, UserApi.lastCode(phone, "login_register")));
        AppStatusmanager.geTinstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
    }

    /** An intent for cls with name/value extras (String, int, boolean or Serializable values). */
    static Intent intent(Class<?> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            String name = (String) extras[i];
            Object v = extras[i + 1];
            if (v instanceof String) {
                intent.putExtra(name, (String) v);
            } else if (v instanceof Integer) {
                intent.putExtra(name, (int) (Integer) v);
            } else if (v instanceof Boolean) {
                intent.putExtra(name, (boolean) (Boolean) v);
            } else {
                intent.putExtra(name, (Serializable) v);
            }
        }
        return intent;
    }

    static <T extends Activity> T open(Class<T> cls, Object... extras) {
        return Robolectric.buildActivity(cls, intent(cls, extras)).setup().get();
    }

    /** The screen the app started last. */
    static Intent started(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A click the screens' 500 ms click limit lets through. */
    static void click(View v) {
        Views.click(v);
    }

    static View item(RecyclerView rv, int position) {
        return Views.row(rv, position);
    }

    /** Waits until the list shows n items of data (not its empty view). */
    static void awaitItems(RecyclerView rv, int n) {
        Views.awaitItems(rv, n);
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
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

    /** The logged-in user writes one stroke on a page of a user record, uploaded as the pen path does. */
    static void write(String userRecordId, int page) {
        StrokeModel stroke = StrokeManager.createUploadStroke(UserManager.currentUserInfo.getUsername());
        List<ZBStrokePoint> points = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            ZBStrokePoint point = new ZBStrokePoint();
            point.setX(100 * i);
            point.setY(100 * i);
            points.add(point);
        }
        stroke.setPoints(points);
        stroke.setSt(System.currentTimeMillis() - 60000 + page);
        stroke.setD(300L);
        stroke.setC("#000000");
        stroke.setT(1);
        org.junit.Assert.assertTrue(StrokeManager.uploadStroke(userRecordId, page, new ArrayList<>(Collections.singletonList(stroke))));
    }

    static void awaitToast(String text) {
        Backend.await(() -> text.equals(toast()));
    }
}
