package com.welraria.group.support;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.BusinessUtil;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.business.GroupManager;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.business.TagManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.PenManager;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.activity.AboutActivity;
import com.welraria.group.view.fragment.GroupFragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import server.Server;

/** Starts the stand-in server on a free port of this machine and points the app and its pictures at it. */
public final class Backend {

    private Backend() {
    }

    /** The threads alive when the server started. */
    private static Set<Thread> threads;

    /**
     * Classes whose static lists and maps hold what the screens loaded (books, pages, strokes, groups, pictures)
     * and, in PenManager, the screens listening to the pen.
     */
    private static final Class<?>[] CACHES = {BookManager.class, PageStrokeUtil.class, CollectionManager.class,
            GroupManager.class, QunManager.class, QunMemberRecordManager.class, QunTaskManager.class, TagManager.class,
            BookBitmapUtil.class, HeadBitmapUtil.class, PenManager.class};

    /**
     * Starts the app state anew as a new process would, then the server. All tests of a run share one class
     * loader, so the app's static fields keep what an earlier test left: the session, the caches, the pen hub's
     * open record, the time of the last click (while Robolectric's clock starts again in each test), the event bus.
     */
    public static void start() {
        try {
            UserManager.token = null;
            UserManager.currentUserInfo = null;
            UserManager.lastGroupId = null;
            UserManager.currentGroupList = null;
            GroupFragment.mGroupBean = null;
            CollectionManager.mBookmarkCollectionModel = null;
            for (Class<?> cls : CACHES) {
                for (Field f : cls.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        Object cache = f.get(null);
                        if (cache instanceof Collection) {
                            ((Collection<?>) cache).clear();
                        } else if (cache instanceof Map) {
                            ((Map<?, ?>) cache).clear();
                        }
                    }
                }
            }
            // no record open on the pen hub, no screen taking its strokes
            PenManager.setCloudBookRecordBean(null, null);
            PenManager.setCurrentPaintingActivity(null);
            PenManager.setOfflineSynActivity(null);
            PenManager.setChooseRecordActivity(null);
            Field last = ZBClickLimitUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -500L);
            // screens of earlier tests that never closed stay registered on the default bus
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try (ServerSocket probe = new ServerSocket(0)) {
            int port = probe.getLocalPort();
            probe.close();
            Server.start(port);
            BusinessUtil.setBaseUrl("http://127.0.0.1:" + port);
            ZBBitmapUtil.setBaseUrl("http://127.0.0.1:" + port);
            threads = Thread.getAllStackTraces().keySet();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stops the server once the background work the test started (requests, page loads) has ended or waits
     * (5 s at most): a test's threads outlive it otherwise and answer, or fail, into the next test.
     */
    public static void stop() {
        long end = System.currentTimeMillis() + 5000;
        while (busy() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Server.stop();
    }

    /**
     * Whether a thread started since the server, or a pooled one an earlier test started and the app now uses,
     * is running (not waiting on something).
     */
    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t != Thread.currentThread() && t.isAlive() && t.getState() != Thread.State.WAITING
                    && t.getState() != Thread.State.TIMED_WAITING && (!threads.contains(t) || runsApp(e.getValue()))) {
                return true;
            }
        }
        return false;
    }

    private static boolean runsApp(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().startsWith("com.welraria.")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper until no thread started since the server is busy: every load a screen started
     * (some screens load twice, from onCreate and onResume) has answered and posted its result.
     */
    public static void awaitIdle() {
        do {
            await(() -> !busy());
        } while (busy());
    }

    /**
     * Has the app ask for route (ask opens the screen or makes it load again and gives its controller), then,
     * while the stand-in server holds its answer, puts another screen on top and closes that one. The answer,
     * an empty list, comes only then, and must break nothing.
     */
    public static void answerAfterLeaving(String route, Supplier<ActivityController<?>> ask) {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Server.on(route, req -> {
            asked.countDown();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return new JSONArray();
        });
        ActivityController<?> screen = ask.get();
        await(() -> asked.getCount() == 0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        screen.pause().stop().destroy();
        release.countDown();
        awaitIdle();
        assertFalse(about.isFinishing());
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
