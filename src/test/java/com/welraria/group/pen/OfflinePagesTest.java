package com.welraria.group.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.common.ZBStrokeUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.OfflineStrokeManager;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.OfflineStrokeModel;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.OfflineBookActivity;
import com.welraria.group.view.activity.OfflineStrokeActivity;
import com.welraria.group.view.dialog.DialogTimingClosure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;

/** The quick sync button; review, delete and sync chosen offline pages of a book (OfflineStrokeActivity over OfflineBookActivity). */
@RunWith(RobolectricTestRunner.class)
public class OfflinePagesTest {

    @Before
    public void setUp() {
        Pens.startAs(Pens.OWNER);
    }

    @After
    public void tearDown() {
        Pens.reset();
        Backend.stop();
    }

    /** Offline strokes the pen handed over earlier, stored on the server (as OfflineSynActivity uploads them). */
    private static void uploadOffline(String bookId, String... pages) {
        List<OfflineStrokeModel> list = new ArrayList<>();
        for (String page : pages) {
            OfflineStrokeModel stroke = OfflineStrokeManager.createEmptyOfflineStroke();
            String[] at = page.split("@");
            stroke.setBookId(bookId);
            stroke.setPageAddress(at[0]);
            stroke.setN(Integer.parseInt(at[1]));
            stroke.setC("#000000");
            stroke.setT(10);
            stroke.setX1(20);
            stroke.setY1(20);
            stroke.setP("M20 20 L21 21 L23 22 L25 25");
            stroke.setPoints(ZBStrokeUtil.getPoints(stroke.getP()));
            stroke.setSt(stroke.getSt() + list.size());
            stroke.setD(100L);
            list.add(stroke);
        }
        assertTrue(OfflineStrokeManager.offlineStrokeUpload(list));
    }

    /** A second record of the book, so that quick sync leaves it to the user. */
    private static void secondRecord(String bookId) {
        assertTrue(QunRecordManager.qunRecordAdd(0, 0, 1, Arrays.asList("10"), "第二本", bookId, 0));
        BookManager.userCloudBooks();
    }

    /** Opens the offline books screen and then the book's page screen from its tile. */
    private static OfflineStrokeActivity openBook() {
        return openBookScreen().get();
    }

    private static ActivityController<OfflineStrokeActivity> openBookScreen() {
        OfflineBookActivity books = Pens.start(OfflineBookActivity.class, null);
        RecyclerView grid = books.mBinding.recyclerView;
        // (until the books have loaded the grid holds only its empty view)
        Pens.await(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getItem(0) != null);
        Pens.click(Pens.row(grid, 0));
        return Robolectric.buildActivity(OfflineStrokeActivity.class, Pens.awaitStarted(OfflineStrokeActivity.class)).setup();
    }

    private static List<JSONObject> offline(String pageAddress) {
        return State.where("offlineStrokes", "pageAddress", pageAddress);
    }

    @Test
    public void deleteOnePageThenSyncTheOtherIntoAChosenRecord() {
        secondRecord("100");
        // (page 26 first, so that page 3 must not join its tile: 0.0.0.25 contains 0.0.0.2)
        uploadOffline("100", "0.0.0.25@26", "0.0.0.2@3");
        OfflineStrokeActivity pages = openBook();
        RecyclerView grid = pages.mBinding.recyclerView;
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, pages.mBinding.tvSync.getVisibility());
        // Nothing chosen yet: 删除 and 同步 do not take a click.
        assertFalse(pages.mBinding.tvDelete.isClickable());
        assertFalse(pages.mBinding.tvSync.isClickable());

        // 全选 / 取消全选
        Pens.click(pages.mBinding.tvSelectAll);
        assertEquals(2, pages.getSelectedKeys().size());
        assertEquals("取消全选", pages.mBinding.tvSelectAll.getText().toString());
        Pens.click(pages.mBinding.tvSelectAll);
        assertEquals(0, pages.getSelectedKeys().size());
        assertEquals("全选", pages.mBinding.tvSelectAll.getText().toString());

        // Page 3 chosen and deleted, after confirming.
        Pens.click(Pens.row(grid, 0));
        Pens.click(pages.mBinding.tvDelete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Pens.click(confirm.findViewById(R.id.sure_tv));
        // (the screen clears its selection when the removal has answered, and then closes the dialog)
        Pens.await(() -> offline("0.0.0.2").isEmpty() && !confirm.isShowing());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, offline("0.0.0.25").size());

        // Page 26 synced into the chosen record: no record chosen yet → 请选择本子.
        Pens.click(Pens.row(grid, 0));
        Pens.click(pages.mBinding.tvSync);
        Dialog choose = ShadowDialog.getLatestDialog();
        Pens.click(choose.findViewById(R.id.ll_queding));
        assertEquals("请选择本子", ShadowToast.getTextOfLatestToast());
        RecyclerView records = choose.findViewById(R.id.recycler_view);
        assertEquals(2, records.getAdapter().getItemCount());
        CloudBookRecordBean second = null;
        int at = 0;
        for (int i = 0; i < 2; i++) {
            CloudBookRecordBean r = (CloudBookRecordBean) ((BaseQuickAdapter<?, ?>) records.getAdapter()).getItem(i);
            if ("第二本".equals(r.getRecordName())) {
                second = r;
                at = i;
            }
        }
        Pens.click(Pens.row(records, at));
        Pens.click(choose.findViewById(R.id.ll_queding));
        String recordId = second.getId();
        Pens.await(() -> State.where("strokes", "userRecordId", recordId).size() == 1 && offline("0.0.0.25").isEmpty());
        assertEquals(26, State.where("strokes", "userRecordId", recordId).get(0).getIntValue("pageNum"));
        // Nothing left: the screen closes.
        Pens.await(pages::isFinishing);
    }

    /** 快速同步 syncs only books with exactly one record of the user; none → 无快速同步数据. */
    @Test
    public void quickSyncButtonFillsTheBooksWithASingleRecord() {
        secondRecord("100");
        uploadOffline("100", "0.0.0.2@3");
        org.robolectric.android.controller.ActivityController<OfflineBookActivity> screen =
                org.robolectric.Robolectric.buildActivity(OfflineBookActivity.class).setup();
        OfflineBookActivity books = screen.get();
        Pens.await(() -> books.mBinding.recyclerView.getAdapter().getItemCount() == 1
                && ((BaseQuickAdapter<?, ?>) books.mBinding.recyclerView.getAdapter()).getItem(0) != null);
        Pens.click(books.mBinding.butQuickSync);
        assertEquals("无快速同步数据", ShadowToast.getTextOfLatestToast());

        // Book 101 gets one record and offline strokes; the user comes back to the screen, which reloads.
        assertTrue(QunRecordManager.qunRecordAdd(0, 0, 1, Arrays.asList("10"), "数学", "101", 0));
        uploadOffline("101", "0.0.0.33@2");
        screen.pause().resume();
        Pens.await(() -> ((BaseQuickAdapter<?, ?>) books.mBinding.recyclerView.getAdapter()).getItem(1) != null);
        Pens.click(books.mBinding.butQuickSync);
        String recordId = BookManager.mCloudBookBeanList.stream().filter(r -> "101".equals(r.getResourceId()))
                .findAny().get().getId();
        Pens.await(() -> State.where("strokes", "userRecordId", recordId).size() == 1 && offline("0.0.0.33").isEmpty()
                && ShadowDialog.getLatestDialog() instanceof DialogTimingClosure);
        assertEquals(2, State.where("strokes", "userRecordId", recordId).get(0).getIntValue("pageNum"));
        assertEquals("同步已完成", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        // The book with two records keeps its strokes.
        assertEquals(1, offline("0.0.0.2").size());
    }

    /**
     * A book the phone's catalogue does not hold yet gets a placeholder tile named 未知 (with the real
     * book id); its pages can only be deleted, so 查看 and 同步 are hidden.
     */
    @Test
    public void pagesOfAnUnknownBookCanOnlyBeDeleted() {
        JSONObject book = (JSONObject) State.get("books", "id", "101", "").clone();
        book.put("id", "102");
        book.put("bookName", "新练习本");
        book.put("startPageAddress", "0.0.2.0");
        State.add("books", book);
        assertTrue(QunRecordManager.qunRecordAdd(0, 0, 1, Arrays.asList("10"), "新本", "102", 0));
        secondRecord("102");
        uploadOffline("102", "0.0.2.1@2");

        OfflineStrokeActivity pages = openBook();
        assertEquals("102", pages.getBookModel().getId());
        assertEquals("未知", pages.getBookModel().getBookName());
        assertEquals(View.GONE, pages.mBinding.tvView.getVisibility());
        assertEquals(View.GONE, pages.mBinding.tvSync.getVisibility());
        assertEquals(View.VISIBLE, pages.mBinding.tvDelete.getVisibility());
        assertEquals(1, pages.mBinding.recyclerView.getAdapter().getItemCount());
        TextView name = Pens.row(pages.mBinding.recyclerView, 0).findViewById(R.id.tv_page_name);
        assertEquals("未知", name.getText().toString());
    }

    /** Made anew (turned) while a chosen page is previewed, the screen still holds that page. */
    @Test
    public void recreatedScreenKeepsThePreviewedPage() {
        secondRecord("100");
        uploadOffline("100", "0.0.0.2@3");
        ActivityController<OfflineStrokeActivity> screen = openBookScreen();
        Pens.click(Pens.row(screen.get().mBinding.recyclerView, 0));
        Pens.click(screen.get().mBinding.tvView);
        Pens.await(() -> screen.get().mBinding.viewpagerStroke.findViewWithTag(1) != null);
        String shown = ((TextView) screen.get().mBinding.viewpagerStroke.findViewWithTag(1).findViewById(R.id.tv_pageNum)).getText().toString();
        screen.recreate();
        View page = screen.get().mBinding.viewpagerStroke.findViewWithTag(1);
        assertEquals(shown, ((TextView) page.findViewById(R.id.tv_pageNum)).getText().toString());
    }
}
