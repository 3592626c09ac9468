package com.welraria.group.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.welraria.group.R;
import com.welraria.group.business.BeanStroke;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.PenColorActivity;
import com.welraria.group.view.activity.PenDetailActivity;
import com.welraria.group.view.activity.StrokePlayActivity;
import com.welraria.group.view.activity.ChooseRecordActivity;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.QunRecordManager;
import com.welraria.standin.TqlStandInPen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.State;

/** Write on a book page with the pen (drawn, saved, uploaded), ink, replay, pages, eraser, choosing the record. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PenWriteTest {
    /**
     * Four points, so a stroke written with it stores n 4 and a four-point path.
     */
    static final float[][] LINE = {{20, 20}, {21, 21}, {23, 22}, {25, 25}};

    private TqlStandInPen pen;

    @Before
    public void setUp() {
        Pens.startAs(Pens.OWNER);
        pen = Pens.pen();
        Pens.bindPen("ZB0002");
        Pens.start(PenDetailActivity.class, null);
        // Each test begins with ZB0002 bound to the owner and connected while PenDetailActivity is
        // open.
        Pens.connect(pen);
    }

    @After
    public void tearDown() {
        Pens.reset();
        Backend.stop();
    }

    static List<JSONObject> strokes(int pageNum) {
        List<JSONObject> rows = new java.util.ArrayList<>();
        for (JSONObject row : State.where("strokes", "userRecordId", "40")) {
            if (row.getIntValue("pageNum") == pageNum) rows.add(row);
        }
        return rows;
    }

    static int inked(PaintActivity paint, int pageNum) {
        // Fragments are held in page order from index 0, so page n is at n - 1; a page whose frame
        // is not built yet counts as 0.
        ZBCanvasFrame frame = paint.mDrawPaintFragmentsList.get(pageNum - 1).getZBCanvasFrame();
        return frame == null ? 0 : Pens.inked(frame);
    }

    @Test
    public void writingOpensTheBookPageDrawsSavesAndUploads() {
        pen.writeStroke("0.0.0.3", LINE);
        // The book (语文练习本, start 0.0.0.0) has one record of this user: it opens at page 4.
        PaintActivity paint = Pens.start(PaintActivity.class, Pens.awaitStarted(PaintActivity.class));
        assertEquals(3, paint.mBinding.viewPager.getCurrentItem());
        Pens.await(() -> strokes(4).size() == 1);
        JSONObject stroke = strokes(4).get(0).getJSONObject("stroke");
        // Without a chosen ink the stroke is black with size 10.
        assertEquals("#000000", stroke.getString("c"));
        assertEquals(10, stroke.getIntValue("t"));
        assertEquals(4, stroke.getIntValue("n"));
        assertEquals(4, com.welraria.common.ZBStrokeUtil.getPoints(stroke.getString("p")).size());
        // The local row (BeanStroke) goes once the server has it.
        Pens.await(() -> SQLite.select().from(BeanStroke.class).queryList().isEmpty());
        Pens.await(() -> inked(paint, 4) > 0);

        // A second stroke on page 6 turns the pager and is drawn there, live.
        int before = inked(paint, 6);
        // The page 6 count taken just above lets the wait see ink added by this stroke, not ink
        // already shown.
        pen.writeStroke("0.0.0.5", LINE);
        Pens.await(() -> paint.mBinding.viewPager.getCurrentItem() == 5 && inked(paint, 6) > before);
        Pens.await(() -> strokes(6).size() == 1);
        // Page 6 is kept among the record's written pages.
        assertTrue(paint.mCurrentRecord.getWritePageList().contains(6));
    }

    @Test
    public void chosenInkColourAndSizeGoIntoTheNextStroke() {
        // The colour screen is built directly; its taps set the ink for strokes written
        // afterwards.
        PenColorActivity colors = org.robolectric.Robolectric.buildActivity(PenColorActivity.class).setup().get();
        Pens.click(colors.findViewById(R.id.rl_pen_color_red));
        Pens.click(colors.findViewById(R.id.rl_pen_size_20));
        pen.writeStroke("0.0.0.0", LINE);
        Pens.await(() -> strokes(1).size() == 1);
        JSONObject stroke = strokes(1).get(0).getJSONObject("stroke");
        assertEquals(ZBPenColor.paint_red.getName(), stroke.getString("c"));
        assertEquals(20, stroke.getIntValue("t"));
    }

    @Test
    public void replayMovePagesAndEraseAPage() {
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.0");
        Pens.await(() -> strokes(1).size() == 1);
        // Replay opens StrokePlayActivity for record 40 on the open page, 1.
        Pens.click(paint.mBinding.replayLl);
        Intent replay = Pens.awaitStarted(StrokePlayActivity.class);
        assertEquals("40", replay.getStringExtra("recordId"));
        assertEquals(1, replay.getIntExtra("pageNum", 0));

        // Swiping to page 2, which has no ink: nothing to erase there.
        paint.mBinding.viewPager.setCurrentItem(1);
        Pens.idle();
        assertEquals(2, paint.currentPageNum());
        Pens.click(paint.mBinding.eraserLl);
        Pens.await(() -> "暂无笔迹可擦除".equals(ShadowToast.getTextOfLatestToast()));

        // Back on page 1 the eraser opens and 清空 removes the page's strokes on the server too.
        paint.mBinding.viewPager.setCurrentItem(0);
        Pens.idle();
        Pens.click(paint.mBinding.eraserLl);
        Pens.await(() -> paint.mBinding.rlEraser.getVisibility() == View.VISIBLE);
        Pens.click(paint.mBinding.eraserClearAll);
        Pens.click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        // Clearing keeps the server row and marks it with e 1.
        Pens.await(() -> strokes(1).get(0).getIntValue("e") == 1);
        assertEquals(View.GONE, paint.mBinding.rlEraser.getVisibility());
    }

    @Test
    public void aBookWithSeveralRecordsAsksWhichOneToWriteIn() {
        // Adds a second record, 第二本, on book 100 and reloads the user's cloud books, so the book
        // now has two records.
        assertTrue(QunRecordManager.qunRecordAdd(0, 0, 1, Arrays.asList("10"), "第二本", "100", 0));
        BookManager.userCloudBooks();
        pen.writeStroke("0.0.0.4", LINE);
        Intent ask = Pens.awaitStarted(ChooseRecordActivity.class);
        assertEquals("100", ask.getStringExtra("bookId"));
        assertEquals(5, ask.getIntExtra("pageNum", 0));
        ChooseRecordActivity choose = Pens.start(ChooseRecordActivity.class, ask);
        Pens.click(choose.mBinding.tvSure);
        // Confirming before picking a row only shows a toast.
        assertEquals("请选择本子", ShadowToast.getTextOfLatestToast());
        RecyclerView list = choose.mBinding.recyclerView;
        // The two rows' order is not assumed; the row is found by its name.
        int second = -1;
        for (int i = 0; i < 2; i++) {
            if (((TextView) Pens.row(list, i).findViewById(R.id.tv_name)).getText().toString().equals("第二本")) second = i;
        }
        Pens.click(Pens.row(list, second));
        Pens.click(choose.mBinding.tvSure);
        Pens.start(PaintActivity.class, Pens.awaitStarted(PaintActivity.class));
        // Once the new screen opens, PenManager holds the chosen record.
        String chosen = PenManager.getCloudBookRecordBean().getId();
        assertEquals("第二本", PenManager.getCloudBookRecordBean().getRecordName());
        pen.writeStroke("0.0.0.4", LINE);
        // The next stroke is stored under the chosen record's id, not record 40.
        Pens.await(() -> !State.where("strokes", "userRecordId", chosen).isEmpty());
    }
}
