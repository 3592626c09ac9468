package com.welraria.group.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.business.UserManager;
import com.welraria.group.support.Views;
import com.welraria.group.util.app.AppStatusConstant;
import com.welraria.group.util.app.AppStatusmanager;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.UserApi;

/** Small steps the task and identify tests share: log in, click as a person does, reach list rows. */
final class Steps {

    private Steps() {
    }

    /** The app state WelcomeActivity sets. */
    static void appStarted() {
        AppStatusmanager.geTinstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
    }

    /** Logs in by SMS code through UserManager, as the login screen does. */
    static void login(String phone) {
        UserManager.getMobileCode(phone, "login_register");
        UserManager.loginOrRegister(phone, UserApi.lastCode(phone, "login_register"));
    }

    /** One click, half a second after the last (ZBClickLimitUtil lets one through per 500 ms). */
    static void click(View view) {
        Views.click(view);
    }

    /** The row view at a position of a list, laid out first if needed. */
    static View row(RecyclerView rv, int position) {
        return Views.row(rv, position);
    }

    /** The views with an id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(all(group.getChildAt(i), id));
            }
        }
        return found;
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A field of a screen, read only to wait for its background load. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
