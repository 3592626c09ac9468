package com.welraria.group.pen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.business.BookManager;
import com.welraria.group.business.PenInfoManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.support.Backend;
import com.welraria.group.support.Views;
import com.welraria.group.util.app.AppStatusConstant;
import com.welraria.group.util.app.AppStatusmanager;
import com.welraria.standin.TqlStandInPen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.UserApi;

/** Shared steps of the pen tests: server, login, catalogue, the stand-in TQL pen. */
final class Pens {

    static final String OWNER = "13800000001";

    private Pens() {
    }

    /** Starts the server, marks the app as started, logs the user in and syncs the book catalogue. */
    static void startAs(String phone) {
        Backend.start();
        AppStatusmanager.geTinstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        UserManager.getMobileCode(phone, "login_register");
        UserManager.loginOrRegister(phone, UserApi.lastCode(phone, "login_register"));
        BookManager.syncBookData();
        BookManager.userCloudBooks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
    }

    /** A stand-in TQL pen, advertising. */
    static TqlStandInPen pen() {
        TqlStandInPen pen = new TqlStandInPen();
        pen.install();
        return pen;
    }

    /** Connects the pen through PenManager as the bind/detail screens do, and waits until strokes are received. */
    static void connect(TqlStandInPen pen) {
        PenManager.connect(pen.getMac());
        await(() -> PenManager.penState() == ZBPenStateEnum.Connected && PenManager.isReceiveStroke());
    }

    /**
     * Runs the main looper (where the SDK's parsed events, server answers and screens' posts arrive), letting its
     * clock follow real time so that delayed posts come due, until the condition holds (20 s at most).
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        Views.click(v);
    }

    static final float[][] LINE = {{20, 20}, {21, 21}, {23, 22}, {25, 25}};

    /** The user's pen, bound and connected from the pen screen (PenDetailActivity stays on top). */
    static TqlStandInPen connectedPen() {
        TqlStandInPen pen = pen();
        bindPen("ZB0002");
        start(com.welraria.group.view.activity.PenDetailActivity.class, null);
        connect(pen);
        return pen;
    }

    /** Writes on a page of book 100 (one record of the owner): the app opens the writing screen, which is started here. */
    static com.welraria.group.view.activity.PaintActivity writeAndOpen(TqlStandInPen pen, String pageAddress) {
        pen.writeStroke(pageAddress, LINE);
        Intent started = awaitStarted(com.welraria.group.view.activity.PaintActivity.class);
        // The pen's data thread hands on the rest of the stroke at its own pace: the screen opens once the pen is up.
        await(() -> !penIsDown());
        com.welraria.group.view.activity.PaintActivity paint = start(com.welraria.group.view.activity.PaintActivity.class, started);
        // The page's strokes and pictures have been fetched (the screen's tools read them).
        String page = PenManager.getCloudBookRecordBean().getId() + "_" + paint.currentPageNum();
        await(() -> PageStrokeUtil.getIllustrationMap().get(page) != null);
        return paint;
    }

    private static boolean penIsDown() {
        try {
            java.lang.reflect.Field down = PenManager.class.getDeclaredField("isPenDown");
            down.setAccessible(true);
            return down.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inked pixels of a page canvas drawn at 560 x 792. */
    static int inked(ZBCanvasFrame frame) {
        frame.measure(View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(792, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 560, 792);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(560, 792, android.graphics.Bitmap.Config.ARGB_8888);
        frame.draw(new android.graphics.Canvas(bitmap));
        int n = 0;
        for (int x = 0; x < 560; x += 2) {
            for (int y = 0; y < 792; y += 2) {
                if (bitmap.getPixel(x, y) != 0) n++;
            }
        }
        return n;
    }

    /** Stroke rows the server holds for the owner's record 40 on a page. */
    static java.util.List<com.alibaba.fastjson.JSONObject> strokes(int pageNum) {
        java.util.List<com.alibaba.fastjson.JSONObject> rows = new java.util.ArrayList<>();
        for (com.alibaba.fastjson.JSONObject row : server.State.where("strokes", "userRecordId", "40")) {
            if (row.getIntValue("pageNum") == pageNum) rows.add(row);
        }
        return rows;
    }

    /** Leaves the pen hub as a new app would find it: pen disconnected, black ink of size 10, no record open. */
    static void reset() {
        PenManager.disconnect();
        await(() -> PenManager.penState() != ZBPenStateEnum.Connected);
        PenManager.mPenColor = "#000000";
        PenManager.mPenSize = 10;
        PenManager.setCloudBookRecordBean(null, null);
        OfflineStrokeUtil.set_isOfflineDataWorking(false);
        PenManager.setOfflineSynActivity(null);
        PenManager.setCurrentPaintingActivity(null);
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts a screen as the app does (the intent it sent, or none). */
    static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        return intent == null ? Robolectric.buildActivity(cls).setup().get() : Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the app asks for this screen and returns the intent it sent. */
    static Intent awaitStarted(Class<?> cls) {
        final Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The item view of a list row, once the list holds it (laid out tall enough). */
    static View row(RecyclerView rv, int position) {
        return Views.row(rv, position);
    }

    /** The user binds a catalogue pen (BT bindPen, as the bind screen does). */
    static void bindPen(String zbSerial) {
        PenInfoManager.bindPen("智能笔", zbSerial);
    }
}
