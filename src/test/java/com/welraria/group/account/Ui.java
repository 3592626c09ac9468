package com.welraria.group.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welraria.group.business.UserManager;
import com.welraria.group.support.Backend;
import com.welraria.group.util.app.AppStatusConstant;
import com.welraria.group.util.app.AppStatusmanager;
import com.welraria.group.view.activity.WelcomeActivity;
import com.welraria.group.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.UserApi;

/** Small helpers shared by the account tests. */
final class Ui {

    private Ui() {
    }

    /** A click the screens' 500 ms click limit lets through. */
    static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    /** Text of the toast shown last, also for toasts with their own view (blankj ToastUtils). */
    static String toast() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null || ShadowToast.getTextOfLatestToast() != null || t.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return firstText(t.getView());
    }

    private static String firstText(View v) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString();
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String s = firstText(g.getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the next started activity is cls (left in the queue for nextStarted()). */
    static void awaitStarted(Class<?> cls) {
        Backend.await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(cls.getName());
        });
    }

    /** Clicks the view with this id in the dialog shown last. */
    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The fragment of this class that the activity holds. */
    static <F extends androidx.fragment.app.Fragment> F fragment(androidx.fragment.app.FragmentActivity a, Class<F> cls) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Clicks item pos of a list once it has been filled (laid out if needed). */
    static void clickItem(androidx.recyclerview.widget.RecyclerView rv, int pos) {
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        click(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    /** Logs in through UserManager as the login screen does, and lets AActivityBase screens open. */
    static void loginAs(String phone) {
        UserManager.getMobileCode(phone, "login_register");
        UserManager.loginOrRegister(phone, UserApi.lastCode(phone, "login_register"));
        AppStatusmanager.geTinstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
    }

    /** Registers the WeChat API as the start screen does (then closes it before it moves on). */
    static void registerWechat() {
        Robolectric.buildActivity(WelcomeActivity.class).setup().destroy();
    }

    /**
     * Delivers a WeChat authorisation result the way the WeChat app does: an intent built by the
     * SDK's own message channel, opened as the app's callback activity.
     */
    static void deliverWechatAuth(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.flags = -1;
        if (!MMessageActV2.send(app, args)) {
            throw new AssertionError("WeChat SDK did not send");
        }
        Intent intent = nextStarted();
        if (!WXEntryActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("WeChat answers to " + intent.getComponent());
        }
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }
}
