package com.welraria.group.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.OtherPaintActivity;
import com.welraria.group.view.activity.ShareNoteActivity;
import com.welraria.group.view.dialog.DialogShare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;

import server.State;

/** Browse someone else's record in OtherPaintActivity (tag, collect, comment, like, recommend, share, replay). */
@RunWith(RobolectricTestRunner.class)
public class OtherPaintTest {

    @Before
    public void setUp() {
        Books.startAs(Books.MEMBER);
        // The member writes page 2 of their record 41; the group owner then looks at it.
        Books.write("41", 2);
        Books.login(Books.OWNER);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Opens a record as AActivityBase.start2OthersPaintingActivity does. */
    static OtherPaintActivity open(CloudBookRecordBean record, int page, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudRecordBean", record);
        bundle.putInt("pageNum", page);
        bundle.putInt("type", type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPaintActivity.class).putExtras(bundle);
        OtherPaintActivity activity = Robolectric.buildActivity(OtherPaintActivity.class, intent).setup().get();
        Backend.await(() -> !"".equals(activity.mBinding.lableTv.getText().toString()));
        return activity;
    }

    /** Waits until the role request (getUserRole) has answered. */
    static void awaitRole(OtherPaintActivity activity) throws Exception {
        java.lang.reflect.Field role = OtherPaintActivity.class.getDeclaredField("mUserRole");
        role.setAccessible(true);
        Backend.await(() -> {
            try {
                return role.get(activity) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void typeAndConfirm(String text) {
        ((EditText) Books.dialog().findViewById(R.id.et_name)).setText(text);
        Books.click(Books.dialog().findViewById(R.id.tv_sure));
    }

    private static JSONObject row(String table, String userRecordId, int page) {
        for (JSONObject r : State.where(table, "userRecordId", userRecordId)) {
            if (r.getIntValue("pageNum") == page) return r;
        }
        return null;
    }

    /** Opens on the asked page and tags it. */
    @Test
    public void opensThePageAndTagsIt() {
        OtherPaintActivity activity = open(Books.others("41"), 2, 0);
        assertEquals(1, activity.mBinding.viewPager.getCurrentItem());
        assertEquals("+标签", activity.mBinding.lableTv.getText().toString());

        Books.click(activity.mBinding.lableTv);
        typeAndConfirm("重点");
        Backend.await(() -> "重点".equals(activity.mBinding.lableTv.getText().toString()));
        assertEquals("重点", row("tags", "41", 2).getString("tagName"));
    }

    /** Collect into the ungrouped folder, then a second tap takes it back. */
    @Test
    public void collectsAndUncollectsThePage() {
        OtherPaintActivity activity = open(Books.others("41"), 2, 0);
        Books.click(activity.mBinding.collectLl);
        Backend.await(() -> Books.dialog() != null && Books.dialog().isShowing());
        Books.click(Books.row(Books.dialog().findViewById(R.id.recycleview), 0));
        Backend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", row("collections", "41", 2).getString("bookmarkId"));

        Books.click(activity.mBinding.collectLl);
        Backend.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(row("collections", "41", 2));
    }

    /** Collect into a new folder made from the picker. */
    @Test
    public void collectsIntoANewFolder() {
        OtherPaintActivity activity = open(Books.others("41"), 2, 0);
        Books.click(activity.mBinding.collectLl);
        Backend.await(() -> Books.dialog() != null && Books.dialog().isShowing());
        Books.click(Books.dialog().findViewById(R.id.tv_add));
        typeAndConfirm("好字");
        Backend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject folder = State.find("bookmarks", "bookmarkName", "好字");
        assertEquals(folder.getString("id"), row("collections", "41", 2).getString("bookmarkId"));
    }

    /** Comment (empty text refused), then like, from the comment dialog. */
    @Test
    public void commentsAndLikesThePage() {
        OtherPaintActivity activity = open(Books.others("41"), 2, 0);
        Books.click(activity.mBinding.commentLl);
        Books.click(Books.dialog().findViewById(R.id.send_bt));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) Books.dialog().findViewById(R.id.commend_et)).setText("写得好");
        Books.click(Books.dialog().findViewById(R.id.send_bt));
        Backend.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("写得好", row("comments", "41", 2).getString("content"));
        // the list shows the comment once requeried (that answer also sets the like state the like button flips)
        RecyclerView comments = Books.dialog().findViewById(R.id.comment_rv);
        Backend.await(() -> comments.getAdapter().getItemCount() == 1);

        Books.click(Books.dialog().findViewById(R.id.like_iv));
        Backend.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", row("likes", "41", 2).getString("userId"));
    }

    /** Type 1 (from a comment list) opens the comment dialog at once. */
    @Test
    public void typeOneOpensTheCommentDialog() {
        open(Books.others("41"), 2, 1);
        assertNotNull(Books.dialog().findViewById(R.id.commend_et));
    }

    /** The group owner recommends the page once; a second time it is already recommended. */
    @Test
    public void ownerRecommendsThePageOnce() throws Exception {
        OtherPaintActivity activity = open(Books.others("41"), 2, 0);
        awaitRole(activity);
        Books.click(activity.mBinding.optimizeLl);
        typeAndConfirm("书写工整");
        Backend.await(() -> "优选成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("书写工整", row("optimizes", "41", 2).getString("reason"));

        Books.click(activity.mBinding.optimizeLl);
        typeAndConfirm("");
        Backend.await(() -> "已优选".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, State.table("optimizes").size());
    }

    /** A plain member may neither recommend nor share others' pages. */
    @Test
    public void memberMayNotRecommendOrShare() throws Exception {
        Books.login(Books.MEMBER);
        OtherPaintActivity activity = open(Books.others("40"), 1, 0);
        awaitRole(activity);
        Books.click(activity.mBinding.optimizeLl);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        Books.click(activity.mBinding.shareLl);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertNull(Books.next());
    }

    /** Replay opens the stroke player for a written page; an empty page has nothing to play. */
    @Test
    public void replaysAWrittenPageOnly() {
        OtherPaintActivity activity = open(Books.others("41"), 2, 0);
        Books.click(activity.mBinding.replayLl);
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent play = Books.next();
        assertEquals("StrokePlayActivity", play.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("41", play.getStringExtra("recordId"));
        assertEquals("100", play.getStringExtra("bookId"));
        assertEquals(2, play.getIntExtra("pageNum", -1));

        activity.mBinding.viewPager.setCurrentItem(2, false);
        Books.click(activity.mBinding.replayLl);
        Backend.await(() -> "无有效笔迹数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The owner shares two chosen pages (none chosen is refused): the share holds both pages and their pictures
     * (the page pictures from the server with the strokes on them), and the share dialog shows.
     */
    @Test
    public void ownerSharesChosenPages() throws Exception {
        Books.login(Books.MEMBER);
        Books.write("41", 3);
        Books.login(Books.OWNER);
        OtherPaintActivity activity = open(Books.others("41"), 2, 0);
        awaitRole(activity);
        Books.click(activity.mBinding.shareLl);
        Intent intent = Books.next();
        ShareNoteActivity share = Robolectric.buildActivity(ShareNoteActivity.class, intent).setup().get();
        Books.click(share.mBinding.confirmBt);
        assertEquals("至少选择一项", ShadowToast.getTextOfLatestToast());

        // the grid has fetched each page's picture and strokes
        Books.click(Books.row(share.mBinding.noteRv, 0));
        Books.click(Books.row(share.mBinding.noteRv, 1));
        Backend.awaitIdle();
        Books.click(share.mBinding.confirmBt);
        typeAndConfirm("李明的两页");
        Backend.await(() -> Books.dialog() instanceof DialogShare && Books.dialog().isShowing());
        List<JSONObject> shares = State.table("shares");
        assertEquals("2,3,", shares.get(0).getString("pages"));
        assertEquals("41", shares.get(0).getString("userRecordId"));
        assertEquals(2, shares.get(0).getJSONArray("images").size());
        for (Object url : shares.get(0).getJSONArray("images")) {
            Bitmap picture = BitmapFactory.decodeStream(new URL(url.toString()).openStream());
            assertEquals(420, picture.getWidth());
        }
    }

    /** Without a record the screen says the data is wrong. */
    @Test
    public void missingRecordIsReported() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPaintActivity.class).putExtra("pageNum", 1);
        Robolectric.buildActivity(OtherPaintActivity.class, intent).setup();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }

    /** Made anew (turned, or brought back after the app was stopped), the screen still shows the asked page. */
    @Test
    public void recreatedScreenShowsTheSamePage() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudRecordBean", Books.others("41"));
        bundle.putInt("pageNum", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPaintActivity.class).putExtras(bundle);
        ActivityController<OtherPaintActivity> controller = Robolectric.buildActivity(OtherPaintActivity.class, intent).setup();
        String shown = ((TextView) controller.get().mBinding.viewPager.findViewWithTag(2).findViewById(R.id.tv_pageNum)).getText().toString();
        controller.recreate();
        OtherPaintActivity activity = controller.get();
        assertEquals(1, activity.mBinding.viewPager.getCurrentItem());
        assertEquals(shown, ((TextView) activity.mBinding.viewPager.findViewWithTag(2).findViewById(R.id.tv_pageNum)).getText().toString());
    }

    /** The book is withdrawn from the catalogue while the page is open; made anew, the screen shows no page and closes. */
    @Test
    public void recreatedScreenWithoutItsBookStillCloses() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudRecordBean", Books.others("41"));
        bundle.putInt("pageNum", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPaintActivity.class).putExtras(bundle);
        ActivityController<OtherPaintActivity> controller = Robolectric.buildActivity(OtherPaintActivity.class, intent).setup();
        State.find("books", "id", "100").put("isDeleted", 1);
        State.find("books", "id", "100").put("updateTime", System.currentTimeMillis() + 60000);
        BookManager.syncBookData();
        controller.recreate();
        assertNull(controller.get().mBook);
        controller.pause().stop().destroy();
    }
}
