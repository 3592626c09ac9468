/*
 * Guards single fixed behaviours: resending a code after a refused request, the floating video
 * window after the overlay permission is granted, the image atlas when its server answer lands
 * mid-onCreate, and the recognition toast on the writing screen. Each test starts Backend and sets
 * the app status to normal, then replaces server routes with Server.on to force its case. Helpers
 * read toasts, reach private fields by reflection, and hold threads on CountDownLatches so that
 * two threads meet in a fixed order. tearDown dismisses MediaWindow through its static call so a
 * window shown by one test is closed before the next.
 */
package com.welraria.group.slips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.ImageActivity;
import com.welraria.group.view.activity.PaintActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import server.ApiError;
import server.Server;
import server.UserApi;

/** Slips that were mended: each test fails if its slip comes back. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

    private static final String OWNER = "13800000001";

    @Before
    public void setUp() {
        // Backend.start clears the app's static state and starts the server; the app status is
        // then set before any screen is built.
        Backend.start();
        AppStatusmanager.geTinstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
    }

    @After
    public void tearDown() {
        MediaWindow.dismiss();
        Backend.stop();
    }

    /**
     * Advancing the clock by a second before each tap keeps taps spaced, so the app's click
     * limiter does not drop one that follows another.
     */
    private static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    /** ForgetPwdActivity: a refused send-code request leaves "send code" usable; the next tap sends again. */
    @Test
    public void sendCodeWorksAgainAfterAFailedRequest() {
        // The first request is refused with an ApiError and every later request succeeds, so the
        // second tap's outcome is distinguishable.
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
        // The failure toast is awaited before tapping again.
        Backend.await(() -> "发送失败".equals(toastText()));
        // the flag is cleared on the worker right after the refusal: tap until the next request goes out
        Backend.await(() -> {
            click(forget.mBinding.sendCodeTv);
            // Each pass taps once and idles the looper. A count of two shows a later tap went out;
            // a tap made before the flag clears sends nothing, and the loop taps again.
            return requests.get() >= 2;
        });
        // The success toast comes from the second request.
        Backend.await(() -> forget.getString(R.string.send_code_success).equals(toastText()));
    }

    /**
     * Returns null when no toast was shown. For a toast built with a custom view and no text, it
     * falls back to the first TextView in that view.
     */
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

    /**
     * Depth-first, it returns the first TextView's text even when that text is empty, so an empty
     * label ahead of the message yields "".
     */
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
        // Overlays start out denied so the float button goes through the permission request.
        ShadowSettings.setCanDrawOverlays(false);
        Intent intent = new Intent().putExtra("path", "https://media.example/book/100/media/lesson1.mp4")
                .putExtra("title", "第一课 讲解");
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        click(player.findViewById(R.id.ll_xuanfu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_start));
        // The settings intent started for a result is handed back with RESULT_OK after the
        // permission is switched on, as if the user had granted it there.
        Intent settings = shadowOf(player).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(player).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(MediaWindow.isShow());
        assertTrue(player.isFinishing());
        // Of the window's two parts, only the video part is shown for this path.
        assertEquals(View.VISIBLE, windowPart("rl_video").getVisibility());
        assertEquals(View.GONE, windowPart("rl_audio").getVisibility());
    }

    /**
     * MediaWindow keeps its parts in private static fields, read here by name; a renamed field
     * fails with NoSuchFieldException.
     */
    private static View windowPart(String name) throws Exception {
        java.lang.reflect.Field f = MediaWindow.class.getDeclaredField(name);
        f.setAccessible(true);
        return (View) f.get(null);
    }

    /**
     * ImageActivity as the pen's picture hotspot opens it (url = the media's url, bookId = its book): the atlas shows
     * even when the answer is taken in before onCreate goes on past the start of the load. onCreate is held at the
     * log line that follows the start until the loading thread has ended.
     */
    @Test
    public void atlasShowsWhenItsAnswerComesBeforeOnCreateEnds() throws Exception {
        // asked counts down when the request reaches the server; answer lets the server reply, and
        // is released from the log listener.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // The registered handler is taken from Server's routes before being replaced, so the
        // wrapper can still return the real answer.
        Server.Api images = route("getDetailImages");
        Server.on("getDetailImages", req -> {
            asked.countDown();
            hold(answer);
            return images.call(req);
        });
        AtomicBoolean held = new AtomicBoolean();
        // The listener runs on the logging thread, here onCreate's thread at the line containing
        // "atlas1". compareAndSet makes it act once. It waits for the request, finds the loader by
        // a frame of an inner class of ImageActivity (hence the "$"), lets the answer go, and
        // joins the loader for up to 20 s.
        LogUtils.getConfig().setOnConsoleOutputListener((type, tag, content) -> {
            if (content.contains("atlas1") && held.compareAndSet(false, true)) {
                hold(asked);
                Thread loader = threadIn(ImageActivity.class.getName() + "$");
                answer.countDown();
                try {
                    loader.join(20000);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                    .putExtra("url", "atlas1").putExtra("bookId", "300");
            ImageActivity atlas = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
            // held shows the listener ran, so the late ordering really happened.
            assertTrue(held.get());
            RecyclerView rv = atlas.findViewById(R.id.recycler_view);
            Backend.await(() -> rv.getAdapter().getItemCount() == 3);
            assertEquals(View.GONE, atlas.findViewById(R.id.load_more).getVisibility());
        } finally {
            // The LogUtils config is reached statically, so the listener is removed even when an
            // assertion fails.
            LogUtils.getConfig().setOnConsoleOutputListener(null);
        }
    }

    @SuppressWarnings("unchecked")
    private static Server.Api route(String name) throws Exception {
        Field routes = Server.class.getDeclaredField("routes");
        routes.setAccessible(true);
        return ((Map<String, Server.Api>) routes.get(null)).get(name);
    }

    /**
     * Waits up to 20 s, and a timeout fails as an assertion instead of hanging. Interruption is
     * rethrown unchecked so the method can be called from the lambdas above.
     */
    private static void hold(CountDownLatch latch) {
        try {
            assertTrue(latch.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The thread whose stack runs code of a class whose name starts so. */
    private static Thread threadIn(String classPrefix) {
        // Returns the first match in the map's iteration order, which is unspecified, so the
        // prefix must pick out one thread. It throws AssertionError when no stack has a matching
        // frame.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith(classPrefix)) {
                    return e.getKey();
                }
            }
        }
        throw new AssertionError("no thread in " + classPrefix);
    }

    /**
     * The member's record of the form book 课堂观察记录表 (published by the owner with recognition on), with a name
     * written on page 1, opened at page 1 on the writing screen as the book lists do.
     */
    private static PaintActivity openFormPage() {
        // The owner logs in and publishes the form book (resource "200"), then the member logs in
        // and syncs.
        login(OWNER);
        QunRecordManager.qunRecordAdd(1, 0, 1, Collections.singletonList("10"), "课堂观察记录表", "200", 1);
        login("13800000002");
        BookManager.syncBookData();
        // record stays null if the member has no record for resource "200", and record.getId()
        // below then throws a NullPointerException; when several match, the last one wins.
        CloudBookRecordBean record = null;
        for (CloudBookRecordBean bean : BookManager.userCloudBooks()) {
            if ("200".equals(bean.getResourceId())) {
                record = bean;
            }
        }
        // One stroke with hand-set fields is uploaded to page 1 of the record, giving the page
        // writing to recognise.
        StrokeModel name = StrokeManager.createUploadStroke("13800000002");
        name.setSt(System.currentTimeMillis());
        name.setD(200L);
        name.setN(1);
        name.setX1(1000);
        name.setY1(900);
        name.setP("M1000 900 L1200 950");
        StrokeManager.uploadStroke(record.getId(), 1, Collections.singletonList(name));
        // The record is set on PenManager at page 1, then the app starts the writing screen and it
        // is built from the intent it sent.
        PenManager.setCloudBookRecordBean(record, 1);
        AActivityBase.start2NewPaintingActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
        Backend.await(() -> paint.mBinding.recognitionLl.getVisibility() == View.VISIBLE);
        return paint;
    }

    /**
     * The login code is read back from UserApi.lastCode instead of being typed.
     */
    private static void login(String phone) {
        UserManager.getMobileCode(phone, "login_register");
        UserManager.loginOrRegister(phone, UserApi.lastCode(phone, "login_register"));
    }

    /** Taps 识别 and lets its 2 s delay pass; returns once the reply has been handled (loading dialog gone). */
    private static void recognise(PaintActivity paint) throws Exception {
        click(paint.mBinding.recognitionLl);
        // The tap's work is posted with a 2 s delay on the main looper; idleFor runs the clock
        // past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // mLoading is private; its becoming null is taken as the sign that the reply has been
        // handled.
        Field loading = PaintActivity.class.getDeclaredField("mLoading");
        loading.setAccessible(true);
        Backend.await(() -> {
            try {
                return loading.get(paint) == null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** PaintActivity 识别: the page's fields come back (the name read from its stroke) and 识别成功 is shown. */
    @Test
    public void recognitionWithResultsSaysSo() throws Exception {
        PaintActivity paint = openFormPage();
        recognise(paint);
        assertEquals("识别成功", toastText());
        // The stored value for designId "d1" reflects the single stroke uploaded in openFormPage.
        assertEquals("已书写1笔", server.State.find("identifyResults", "designId", "d1").getString("identifyValue"));
    }

    /** PaintActivity 识别: a failed recognition shows its message and no 识别成功. */
    @Test
    public void failedRecognitionDoesNotSaySuccess() throws Exception {
        PaintActivity paint = openFormPage();
        // The route is replaced only after the page is open, so only the recognition query fails.
        Server.on("queryResult", req -> {
            throw new ApiError("识别服务不可用");
        });
        recognise(paint);
        // The toast is the thrown message, not the success text.
        assertEquals("识别服务不可用", toastText());
    }
}
