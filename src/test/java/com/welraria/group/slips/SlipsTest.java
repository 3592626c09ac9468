package com.welraria.group.slips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welraria.group.R;
import com.welraria.group.support.Backend;
import com.welraria.group.util.app.AppStatusConstant;
import com.welraria.group.util.app.AppStatusmanager;
import com.welraria.group.view.activity.PlayVideoActivity;
import com.welraria.group.view.activity.login.ForgetPwdActivity;
import com.welraria.group.view.window.MediaWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import server.ApiError;
import server.Server;

/** Slips of issue 17 that were mended: each test fails if its slip comes back. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

    private static final String OWNER = "13800000001";

    @Before
    public void setUp() {
        Backend.start();
        AppStatusmanager.geTinstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
    }

    @After
    public void tearDown() {
        MediaWindow.dismiss();
        Backend.stop();
    }

    private static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    /** ForgetPwdActivity: a refused send-code request leaves "send code" usable; the next tap sends again. */
    @Test
    public void sendCodeWorksAgainAfterAFailedRequest() {
        AtomicInteger requests = new AtomicInteger();
        Server.on("sendMobileCode", req -> {
            if (requests.incrementAndGet() == 1) {
                throw new ApiError("发送失败");
            }
            return true;
        });
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        forget.mBinding.phoneEt.setText(OWNER);
        click(forget.mBinding.sendCodeTv);
        Backend.await(() -> "发送失败".equals(toastText()));
        // the flag is cleared on the worker right after the refusal: tap until the next request goes out
        Backend.await(() -> {
            click(forget.mBinding.sendCodeTv);
            return requests.get() >= 2;
        });
        Backend.await(() -> forget.getString(R.string.send_code_success).equals(toastText()));
    }

    private static String toastText() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text == null && t.getView() != null) {
            return firstText(t.getView());
        }
        return text;
    }

    private static String firstText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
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

    /** PlayVideoActivity: once the overlay permission comes back granted, the floating window shows the video part. */
    @Test
    public void grantedOverlayShowsTheVideoWindow() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        Intent intent = new Intent().putExtra("path", "https://media.example/book/100/media/lesson1.mp4")
                .putExtra("title", "第一课 讲解");
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        click(player.findViewById(R.id.ll_xuanfu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_start));
        Intent settings = shadowOf(player).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(player).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(MediaWindow.isShow());
        assertTrue(player.isFinishing());
        assertEquals(View.VISIBLE, windowPart("rl_video").getVisibility());
        assertEquals(View.GONE, windowPart("rl_audio").getVisibility());
    }

    private static View windowPart(String name) throws Exception {
        java.lang.reflect.Field f = MediaWindow.class.getDeclaredField(name);
        f.setAccessible(true);
        return (View) f.get(null);
    }
}
