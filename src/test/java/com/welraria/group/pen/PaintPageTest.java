package com.welraria.group.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.welraria.audio2.AudioTask;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.TagManager;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.InsidePageDetailActivity;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.PenColorActivity;
import com.welraria.standin.TqlStandInPen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.State;

/** Colour/size keys, the side drawer, tag, collect and comment on one's own page in PaintActivity. */
@RunWith(RobolectricTestRunner.class)
public class PaintPageTest {

    private TqlStandInPen pen;

    @Before
    public void setUp() {
        Pens.startAs(Pens.OWNER);
        pen = Pens.connectedPen();
    }

    @After
    public void tearDown() {
        // A test that starts an audio note and fails before cancelling it would leave AudioTask
        // working; stopping it here keeps the next test from starting mid-recording.
        if (AudioTask.getIsWorking()) AudioTask.StopAudio();
        Pens.reset();
        Backend.stop();
    }

    /**
     * Returns the first row of the given server table for record 40 on the given page, or null
     * when there is none; the tests use null to check that a tag or collection was removed.
     */
    private static JSONObject row(String table, int page) {
        for (JSONObject r : State.where(table, "userRecordId", "40")) {
            if (r.getIntValue("pageNum") == page) return r;
        }
        return null;
    }

    private static void typeAndConfirm(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText(text);
        Pens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    }

    /** Waits for the drawer's slide to end; its frames advance in computeScroll, which the device calls on each draw. */
    private static void settle(PaintActivity paint, boolean open) {
        // computeScroll runs inside the polled condition, so each check also moves the slide on;
        // opening waits for isDrawerOpen, closing for the drawer to be not visible at all, since a
        // partly shown drawer still counts as visible.
        Pens.await(() -> {
            paint.mBinding.drawerLayout.computeScroll();
            return open ? paint.mBinding.drawerLayout.isDrawerOpen(Gravity.START) : !paint.mBinding.drawerLayout.isDrawerVisible(Gravity.START);
        });
    }

    private static void openDrawer(PaintActivity paint) {
        Pens.click(paint.mBinding.navCl);
        settle(paint, true);
    }

    @Test
    public void drawerTabsTurnThePagerAndClose() {
        // Seeds the tag on page 3 before the screen opens, so the page tab's list can load it.
        assertTrue(TagManager.modifyTag(3, "复习", "40"));
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.0");
        openDrawer(paint);
        // Rows and pager items are zero-based: thumbnail row 4 is pager item 4, page 5.
        Pens.click(Pens.row(paint.findViewById(R.id.thumbnail_rv), 4));
        assertEquals(4, paint.mBinding.viewPager.getCurrentItem());
        settle(paint, false);

        // 页码标签: the page's tag (queryTags) shows on its entry.
        openDrawer(paint);
        paint.mBinding.tabLayout.getTabAt(1).select();
        Pens.idle();
        RecyclerView pages = paint.findViewById(R.id.page_rv);
        // Row 2 is page 3, the page tagged above; its tag text may arrive after the list is bound,
        // hence the wait.
        Pens.await(() -> "复习".equals(((TextView) Pens.row(pages, 2).findViewById(R.id.lable_tv)).getText().toString()));
        Pens.click(Pens.row(pages, 2));
        assertEquals(2, paint.mBinding.viewPager.getCurrentItem());
        settle(paint, false);
        assertEquals("复习", paint.mBinding.lableTv.getText().toString());
    }

    @Test
    public void tagCollectAndCommentTheOpenPage() {
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.0");
        // "+标签" is the label bar's text while the page has no tag; waiting for it means the page's
        // tags have loaded.
        Pens.await(() -> "+标签".equals(paint.mBinding.lableTv.getText().toString()));
        Pens.click(paint.mBinding.lableTv);
        typeAndConfirm("重点");
        Pens.await(() -> "重点".equals(paint.mBinding.lableTv.getText().toString()));
        assertEquals("重点", row("tags", 1).getString("tagName"));

        Pens.click(paint.mBinding.collectLl);
        Pens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycleview) != null);
        // Picking row 0 of the picker saves a collection row whose bookmarkId is empty.
        Pens.click(Pens.row(ShadowDialog.getLatestDialog().findViewById(R.id.recycleview), 0));
        Pens.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", row("collections", 1).getString("bookmarkId"));
        // Tapping collect on a page already collected removes the collection instead of opening
        // the picker, so the row is gone afterwards.
        Pens.click(paint.mBinding.collectLl);
        Pens.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(row("collections", 1));

        // The dialog's own checks (empty text) are those of OtherPaintTest; here: it comments on this page.
        Pens.click(paint.mBinding.commentLl);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.commend_et)).setText("写得好");
        Pens.click(ShadowDialog.getLatestDialog().findViewById(R.id.send_bt));
        Pens.await(() -> row("comments", 1) != null);
        assertEquals("写得好", row("comments", 1).getString("content"));

        // Opened in mode 1 (from my comments), the screen shows the comment dialog at once.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        AActivityBase.start2NewPaintingActivity(1);
        Pens.start(PaintActivity.class, Pens.awaitStarted(PaintActivity.class));
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.commend_et) != null);
    }

    @Test
    public void emptyTagClearsThePagesTag() {
        assertTrue(TagManager.modifyTag(1, "旧", "40"));
        // Key k4 of action type 7, with an empty param, is the tag key pressed later; syncBookData
        // loads the seeded action before the screen opens.
        key("k4", 7, "", 20);
        BookManager.syncBookData();
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.0");
        Pens.await(() -> "旧".equals(paint.mBinding.lableTv.getText().toString()));
        Pens.click(paint.mBinding.lableTv);
        // Confirming empty text removes the tag: the bar falls back to "+标签" and page 1's server
        // row is deleted.
        typeAndConfirm("");
        Pens.await(() -> "+标签".equals(paint.mBinding.lableTv.getText().toString()));
        assertNull(row("tags", 1));

        // The printed 标签 key (pen x 1.0, y 6.4) opens the editor again at its first press.
        pen.writeStroke("0.0.0.0", new float[][]{{1.0f, 6.4f}, {1.05f, 6.41f}});
        // Pen x 1.0, y 6.4 gives about 40.6, 260.1 page units (code / 0.3 * 8 * 1.524), inside key
        // k4's box 20..60 by 240..270, so the stroke opens the tag dialog.
        Pens.await(() -> ShadowDialog.getLatestDialog().isShowing());
        typeAndConfirm("新");
        Pens.await(() -> "新".equals(paint.mBinding.lableTv.getText().toString()));
    }

    /**
     * Adds one printed-key action to the bookActions table for book 100, on page 1 only (pages
     * ",1,"), with a 40 by 30 box whose left edge is x and top is 240 page units; as the callers
     * use it, type 2 takes a colour name, 3 takes "1" or "-1", 7 is the tag key.
     */
    private static void key(String id, int type, String param, int x) {
        JSONObject action = new JSONObject(true);
        action.put("id", id);
        action.put("relationType", 0);
        action.put("relationId", "100");
        action.put("actionType", type);
        action.put("actionParam", param);
        action.put("pages", ",1,");
        action.put("x", x);
        action.put("y", 240);
        action.put("w", 40);
        action.put("h", 30);
        action.put("isDeleted", 0);
        action.put("updateTime", System.currentTimeMillis() + 60000);
        State.add("bookActions", action);
    }

    /**
     * Writes a short stroke at pen x, y 6.4, waits for the key's toast, then clears toasts so the
     * next press cannot match an older toast with the same text.
     */
    private void press(float x, String toast) {
        pen.writeStroke("0.0.0.0", new float[][]{{x, 6.4f}, {x + 0.05f, 6.41f}});
        Pens.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void printedKeysChangeInkColourAndSizeWithinLimits() {
        // Keys printed on page 1 (page units; pen x 1.0 / 2.5 / 4.0, y 6.4): colour red, thicker, thinner.
        key("k1", 2, ZBPenColor.paint_red.getName(), 20);
        // Boxes span x 20..60, 80..120 and 140..180; pen x 1.0, 2.5 and 4.0 map to about 40.6,
        // 101.6 and 162.6 page units, one inside each.
        key("k2", 3, "1", 80);
        key("k3", 3, "-1", 140);
        BookManager.syncBookData();
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.0");
        Pens.await(() -> Pens.strokes(1).size() == 1);

        pen.writeStroke("0.0.0.0", new float[][]{{1.0f, 6.4f}, {1.05f, 6.41f}});
        Pens.await(() -> ZBPenColor.paint_red.getName().equals(PenManager.penColor()));
        // Thinner from the starting size gives 5; a second press at 5 shows a different toast and
        // leaves 5, so 5 is the floor.
        press(4.0f, paint.getString(R.string.stroke_bianxi));
        assertEquals(5, PenManager.penSize());
        press(4.0f, paint.getString(R.string.stroke_xi));
        assertEquals(5, PenManager.penSize());
        // Set to 25 so one thicker press reaches 25 + 5 = 30, and a second shows the ceiling toast
        // and stays at 30.
        PenManager.penSize(25);
        press(2.5f, paint.getString(R.string.stroke_jiacu));
        assertEquals(30, PenManager.penSize());
        press(2.5f, paint.getString(R.string.stroke_cu));
        assertEquals(30, PenManager.penSize());

        // The keys leave no ink; the next stroke is red and of size 30.
        pen.writeStroke("0.0.0.0", Pens.LINE);
        // Only one more stroke row: the four key presses were not saved as ink.
        Pens.await(() -> Pens.strokes(1).size() == 2);
        JSONObject stroke = Pens.strokes(1).get(1).getJSONObject("stroke");
        assertEquals(ZBPenColor.paint_red.getName(), stroke.getString("c"));
        assertEquals(30, stroke.getIntValue("t"));
    }

    @Test
    public void printedCollectKeyPressedAgainOnlyClosesThePicker() {
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.0");
        // Seed key a3 (收藏): 90..120 x 280..292.
        pen.writeStroke("0.0.0.0", new float[][]{{2.6f, 7.05f}, {2.65f, 7.06f}});
        // Pen 2.6, 7.05 gives about 105.7, 286.5 page units, inside the a3 box, so the first
        // stroke opens the collect picker.
        Pens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recycleview) != null);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // The same key pressed while the picker shows only closes it; awaitIdle lets any server
        // request finish before checking that no collection row or new dialog appeared.
        pen.writeStroke("0.0.0.0", new float[][]{{2.6f, 7.05f}, {2.65f, 7.06f}});
        Pens.await(() -> !picker.isShowing());
        Backend.awaitIdle();
        assertTrue(ShadowDialog.getLatestDialog() == picker && !picker.isShowing());
        assertNull(row("collections", 1));
        assertFalse(paint.isFinishing());
    }

    @Test
    public void detailsAndColourBarOpenTheirScreens() {
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.0");
        Pens.click(paint.findViewById(R.id.detail_iv));
        Intent detail = Pens.awaitStarted(InsidePageDetailActivity.class);
        assertEquals(1, detail.getIntExtra("pageNum", 0));
        assertEquals("40", detail.getStringExtra("recordId"));
        Pens.click(paint.mBinding.colorBarLl);
        Pens.awaitStarted(PenColorActivity.class);

        // While an audio note records, the details stay shut.
        Pens.click(paint.mBinding.voiceLl);
        // Tapping voice starts recording at once; while AudioTask works the details tap shows a
        // toast and starts no screen, as Pens.next returning null shows.
        assertTrue(AudioTask.getIsWorking());
        Pens.click(paint.findViewById(R.id.detail_iv));
        assertEquals("正在录音，不可点击", ShadowToast.getTextOfLatestToast());
        assertNull(Pens.next());
        Pens.click(paint.mBinding.ivCancelRecord);
    }

    @Test
    public void reopenedPageHoldsItsStrokeOnce() {
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.0");
        Pens.await(() -> Pens.strokes(1).size() == 1);
        // Closed (the screen releases the record's fetched pages) and opened again: the page fetches anew.
        CloudBookRecordBean record = PenManager.getCloudBookRecordBean();
        // The record is read before closing because the closed screen drops it; finish, destroy
        // and removing the decor view close the screen by hand.
        paint.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(paint);
        paint.getWindowManager().removeViewImmediate(paint.getWindow().getDecorView());
        PenManager.setCloudBookRecordBean(record, 1);
        AActivityBase.start2NewPaintingActivity();
        Pens.start(PaintActivity.class, Pens.awaitStarted(PaintActivity.class));
        List<List<StrokeModel>> held = new java.util.ArrayList<>();
        // getPageStroke reports page 1's strokes through its callback; a single entry shows the
        // reopened page did not add the stroke twice.
        PageStrokeUtil.getPageStroke("40", 1, (strokes, pictures) -> held.add(strokes));
        Pens.await(() -> !held.isEmpty());
        assertEquals(1, held.get(0).size());
    }

    @Test
    public void recreatedScreenShowsTheSamePage() {
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.1");
        String shown = ((TextView) paint.mBinding.viewPager.findViewWithTag(2).findViewById(R.id.tv_pageNum)).getText().toString();
        // Opened again as the app does (the closed screen forgets the record), then made anew by the system.
        CloudBookRecordBean record = PenManager.getCloudBookRecordBean();
        AActivityBase.start2NewPaintingActivity();
        PenManager.setCloudBookRecordBean(record, 2);
        ActivityController<PaintActivity> controller = Robolectric.buildActivity(PaintActivity.class, Pens.awaitStarted(PaintActivity.class)).setup();
        // recreate destroys and rebuilds the activity as the system would; the rebuilt screen must
        // still be on item 1 with the same page number text.
        controller.recreate();
        assertEquals(1, controller.get().mBinding.viewPager.getCurrentItem());
        assertEquals(shown, ((TextView) controller.get().mBinding.viewPager.findViewWithTag(2).findViewById(R.id.tv_pageNum)).getText().toString());
    }
}
