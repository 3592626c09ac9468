/*
 * Robolectric tests that drive the writing screen and the floating pen window against the test
 * backend. Each test starts from setUp's login as the owner, and tearDown resets the pen hub and
 * stops the server, so each test begins with no pen connected and no record open. The picture test
 * registers a content provider under the authority "media" so that a gallery pick resolves to a
 * JPEG written to the cache directory. It then checks the server's illustrations rows for record
 * 40 after the insert, the drag, a stroke erase and the delete. The pen-window tests find the
 * window by its rl_pen_state view, tap its icon, read which state icon is visible and drain the
 * started intents to see which screen a tap opened.
 */
package com.welraria.group.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.support.Backend;
import com.welraria.group.util.sticker.Sticker;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.AboutActivity;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.PenBindActivity;
import com.welraria.group.view.activity.PenColorActivity;
import com.welraria.group.view.activity.PenDetailActivity;
import com.welraria.group.view.activity.ReViewActivity;
import com.welraria.group.view.control.PenControl;
import com.welraria.standin.TqlStandInPen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.State;

/** A picture on a page (insert from the gallery, move, delete); the floating pen window on every screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PictureAndPenWindowTest {

    /** The gallery: answers the file path of a picked image (the DATA column PaintActivity reads). */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance; it must be set before the pick
         * result is delivered, and every query answers this one path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One DATA column and a single row, whatever the uri, projection or selection asked
            // for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes are not supported: insert answers null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Grants the Bluetooth, location and audio permissions but not storage, so each test
        // decides for itself whether the gallery is allowed.
        Pens.startAs(Pens.OWNER);
    }

    @After
    public void tearDown() {
        // Reset waits on the looper until the pen is no longer connected, and only after that is
        // the server stopped.
        Pens.reset();
        Backend.stop();
    }

    private static JSONObject illustration() {
        // Record 40 is the owner's record; get(0) throws when no row exists, so callers first
        // await a non-empty result.
        return State.where("illustrations", "memberRecordId", "40").get(0);
    }

    /** Picks 图库 in the add-picture dialog of the writing screen. */
    private static void chooseGallery(PaintActivity paint) {
        // Opens the add-picture dialog; the album entry is then looked up in whichever dialog was
        // shown last.
        Pens.click(paint.mBinding.addImgLl);
        Pens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiangce));
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same instant; once the event is dispatched and
        // recycled, the looper is idled so that work posted by the touch runs.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        Pens.idle();
    }

    @Test
    public void insertMoveAndDeleteAPictureOnAPage() throws IOException {
        // With storage already granted, the album choice goes straight to the picker, unlike the
        // explanation dialog in galleryPermissionDeniedIsTold.
        shadowOf(Pens.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(Pens.app().getCacheDir(), "photo.jpg");
        // A 400 x 300 image, so the uploaded height checked below is three quarters of the width.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = photo.getAbsolutePath();
        Robolectric.buildContentProvider(Gallery.class).create("media");

        PaintActivity paint = Pens.writeAndOpen(Pens.connectedPen(), "0.0.0.0");
        chooseGallery(paint);
        // The intent PaintActivity started for a result, which must be the system pick action.
        Intent pick = shadowOf(paint).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(paint).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // Uploaded as page 1's picture, half the page wide, centred, and shown as a sticker.
        Pens.await(() -> !State.where("illustrations", "memberRecordId", "40").isEmpty());
        JSONObject row = illustration();
        assertEquals(1, row.getIntValue("pageNum"));
        double pageWidth = paint.mCurrentBookModel.getPageWidth();
        // For a page 600 wide, for example: width (int)(600 * 0.5) = 300, x (int)((600 - 300) *
        // 0.5) = 150, and height 300 * 3 / 4 = 225, within 1.
        assertEquals((int) (pageWidth * 0.5), row.getIntValue("width"));
        assertEquals((int) ((pageWidth - row.getIntValue("width")) * 0.5), row.getIntValue("x"));
        assertEquals(row.getIntValue("width") * 3 / 4, row.getIntValue("height"), 1);
        // The sticker layout of the first page fragment, the one showing page 1.
        ViewGroup stickers = paint.mDrawPaintFragmentsList.get(0).getBinding().stickerLayout;
        Pens.await(() -> stickers.getChildCount() == 1);
        Sticker sticker = (Sticker) stickers.getChildAt(0);
        assertEquals(row.getString("id"), sticker.illustrationModel.getId());

        // Dragging the (focused) new sticker down moves the picture on the server.
        int y = row.getIntValue("y");
        // The drag starts at the sticker's centre and moves 40 px down, so only the picture's y
        // should change on the server.
        float cx = sticker.getWidth() / 2f;
        float cy = sticker.getHeight() / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        touch(sticker, MotionEvent.ACTION_MOVE, cx, cy + 40);
        touch(sticker, MotionEvent.ACTION_UP, cx, cy + 40);
        Pens.await(() -> illustration().getIntValue("y") != y);
        // The server value must equal the y the sticker's model now holds, not just differ from
        // the old one.
        assertEquals(sticker.illustrationModel.getY(), illustration().getIntValue("y"));

        // Erasing the page's only stroke keeps the page among the written ones while the picture is on it.
        Pens.await(() -> Pens.strokes(1).size() == 1);
        // Removes the page's first stroke; the server row stays but is flagged with e = 1, as the
        // next wait shows.
        PageStrokeUtil.getPageStroke("40", 1, (strokes, pictures) -> PageStrokeUtil.removePageStroke("40", 1, strokes.get(0)));
        Pens.await(() -> Pens.strokes(1).get(0).getIntValue("e") == 1);
        // Page 1 stays among the record's written pages while the picture remains on it, even
        // though it has no live stroke.
        assertTrue(paint.mCurrentRecord.getWritePageList().contains(1));

        // Closed, and opened again from the record's pages where the phone keeps no copy of the picture (another
        // phone): the page shows it from the server.
        CloudBookRecordBean record = PenManager.getCloudBookRecordBean();
        paint.finish();
        // The assertion proves the local copy existed; once it is deleted, the reopened page can
        // only show the picture fetched from the server.
        assertTrue(new File(MyApp.IllustrationPath(), row.getString("imageName") + ".jpg").delete());
        // Reopens the same record at page 1; start2NewPaintingActivity only sends the intent, so
        // the screen is built here from the intent it sent.
        PenManager.setCloudBookRecordBean(record, 1);
        AActivityBase.start2NewPaintingActivity();
        PaintActivity again = Pens.start(PaintActivity.class, Pens.awaitStarted(PaintActivity.class));
        ViewGroup shown = again.mDrawPaintFragmentsList.get(0).getBinding().stickerLayout;
        Pens.await(() -> shown.getChildCount() == 1);
        sticker = (Sticker) shown.getChildAt(0);

        // Its delete corner removes it from the page and the server.
        Pens.click(sticker.getChildAt(1));
        assertEquals(0, shown.getChildCount());
        Pens.await(() -> illustration().getLongValue("deleteTime") > 0);
    }

    @Test
    public void galleryPermissionDeniedIsTold() {
        // No storage permission is granted here, so the album choice shows the explanation dialog
        // first.
        PaintActivity paint = Pens.writeAndOpen(Pens.connectedPen(), "0.0.0.0");
        chooseGallery(paint);
        // The explanation comes first; 去授权 asks the system, and the user refuses.
        Pens.click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(paint).getLastRequestedPermission();
        // Both results are denied, which must produce the refusal toast and no picker.
        paint.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("已拒绝相册权限", ShadowToast.getTextOfLatestToast());
        // The gallery is not opened.
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        // Drains every intent started for a result; none of them may be the pick action.
        while ((started = shadowOf(paint).getNextStartedActivityForResult()) != null) {
            assertNotEquals(Intent.ACTION_PICK, started.intent.getAction());
        }
        assertTrue(State.where("illustrations", "memberRecordId", "40").isEmpty());
    }

    // ---- The pen window ----

    /** The floating pen window the screen added to its window manager, laid out. */
    private static View penWindow(Activity activity) {
        // The shadow window manager lists the views the screen added, including the floating pen
        // window.
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        View found = null;
        // If more than one view holds the pen icon, the last one listed is taken.
        for (View v : wm.getViews()) {
            if (v.findViewById(R.id.rl_pen_state) != null) found = v;
        }
        // Measured at most 300 x 600 and laid out at the origin, so children get the bounds that
        // tap() and state() rely on.
        found.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        found.layout(0, 0, found.getMeasuredWidth(), found.getMeasuredHeight());
        return found;
    }

    /** A tap on the pen icon of the window. */
    private static void tap(View window) {
        View icon = window.findViewById(R.id.rl_pen_state);
        // The down and up events go to the window root, at the icon's centre as given by its left
        // and top.
        float x = icon.getLeft() + icon.getWidth() / 2f;
        float y = icon.getTop() + icon.getHeight() / 2f;
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        touch(window, MotionEvent.ACTION_UP, x, y);
    }

    /** Which of the three state icons shows: doubt (not connected), connecting, colour dot (connected). */
    private static String state(View window) {
        // Appended, not assigned: two visible icons give a joined string that matches none of the
        // expected states, and no visible icon gives an empty string.
        String s = "";
        if (window.findViewById(R.id.iv_doubt).getVisibility() == View.VISIBLE) s += "unconnected";
        if (window.findViewById(R.id.iv_connecting).getVisibility() == View.VISIBLE) s += "connecting";
        if (window.findViewById(R.id.ll_penclor).getVisibility() == View.VISIBLE) s += "connected";
        return s;
    }

    @Test
    public void penWindowFollowsThePenAndOpensThePenScreens() {
        AboutActivity about = Pens.start(AboutActivity.class, null);
        View window = penWindow(about);
        assertEquals("unconnected", state(window));
        // No pen bound: the icon leads to binding one.
        tap(window);
        // With no pen bound, the icon leads to the bind screen; awaitStarted also drains the
        // earlier intents.
        Pens.awaitStarted(PenBindActivity.class);
        // A later tap on the border beside the icon opens nothing.
        touch(window, MotionEvent.ACTION_DOWN, 1, 1);
        touch(window, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(null, nextName());

        TqlStandInPen pen = Pens.pen();
        // A pen that is bound but not connected makes the same tap open the pen detail screen.
        Pens.bindPen("ZB0002");
        tap(window);
        Pens.awaitStarted(PenDetailActivity.class);

        PenManager.connect(pen.getMac());
        // A single idle leaves the window in the connecting state, before the connected state is
        // reached.
        Pens.idle();
        assertEquals("connecting", state(window));
        Pens.await(() -> "connected".equals(state(window)));
        tap(window);
        Pens.awaitStarted(PenColorActivity.class);

        PenManager.disconnect();
        Pens.await(() -> "unconnected".equals(state(window)));
    }

    @Test
    public void aScreenRebuiltOnRotationKeepsOnlyItsNewPenWindow() {
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        View old = penWindow(about.get());
        // recreate destroys the screen and builds a new one, which adds a new window.
        about.recreate();
        ShadowWindowManagerImpl wm = Shadow.extract(about.get().getSystemService(Context.WINDOW_SERVICE));
        // The rebuilt screen shows its own window; the destroyed screen's window is taken off.
        assertTrue(wm.getViews().contains(penWindow(about.get())));
        assertFalse(wm.getViews().contains(old));
    }

    @Test
    public void aPenControlTakenOffTheScreenStopsFollowingThePen() {
        AboutActivity about = Pens.start(AboutActivity.class, null);
        ViewGroup content = about.findViewById(android.R.id.content);
        // Created in code, with no attributes, and added to the screen's content.
        PenControl control = new PenControl(about, null);
        content.addView(control);
        View doubt = control.findViewById(R.id.iv_doubt);
        assertEquals(View.VISIBLE, doubt.getVisibility());
        // Detached before the pen connects, so the connection never reaches it while it is off the
        // screen.
        content.removeView(control);
        Pens.connect(Pens.pen());
        // Off the screen it is no longer told of the pen; put back, it shows the connected pen.
        assertEquals(View.VISIBLE, doubt.getVisibility());
        content.addView(control);
        // Re-attaching refreshes it to the current pen: the doubt icon is hidden and the colour
        // row is shown.
        assertEquals(View.GONE, doubt.getVisibility());
        assertEquals(View.VISIBLE, control.findViewById(R.id.rl_penclor).getVisibility());
    }

    @Test
    public void whileReviewingTheInkColourCannotBeChanged() {
        Pens.connectedPen();
        // ReViewActivity open (its task does not matter to the pen window).
        ReViewActivity review = Pens.start(ReViewActivity.class, null);
        // Drains the intents from connecting and opening, so the check after the tap sees only
        // what the tap started.
        nextName();
        View window = penWindow(review);
        assertEquals("connected", state(window));
        tap(window);
        // During review the tap shows this toast instead of opening the colour screen.
        assertEquals("批阅不能修改笔迹颜色", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextName());
    }

    private static String nextName() {
        Intent i;
        String last = null;
        while ((i = Pens.next()) != null) {
            // Keeps the class name of the last started intent, or null when none were started.
            last = i.getComponent().getClassName();
        }
        return last;
    }
}
