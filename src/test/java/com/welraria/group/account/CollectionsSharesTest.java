package com.welraria.group.account;

import static com.welraria.group.account.Ui.click;
import static com.welraria.group.account.Ui.clickInDialog;
import static com.welraria.group.account.Ui.clickItem;
import static com.welraria.group.account.Ui.fragment;
import static com.welraria.group.account.Ui.nextStarted;
import static com.welraria.group.account.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.model.ShareModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.support.Backend;
import com.welraria.group.support.Views;
import com.welraria.group.view.activity.WebActivity;
import com.welraria.group.view.activity.mine.MyCollectDetailActivity;
import com.welraria.group.view.activity.mine.MyCollectionActivity;
import com.welraria.group.view.activity.mine.MyShareActivity;
import com.welraria.group.view.fragment.mine.MyCollectionFragment;
import com.welraria.group.view.fragment.mine.NoteShareFragment;
import com.welraria.group.view.fragment.mine.UngroupedCollectFragment;
import com.welraria.group.view.fragment.mine.VoiceShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import server.Server;
import server.State;

/**
 * My collections (ungrouped pages and folders), one folder, my shares. The seed holds none, so
 * each test adds the owner's (user 1) rows to the server state: folders b1 "好字" and b2 "练习"; ungrouped
 * c1 (own record 40 p1) and c2 (member's record 41 p2); in b1 c3 (40 p3) and c4 (41 p3); in b2 c5 (40 p5).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsSharesTest {

    @Before
    public void setUp() {
        Backend.start();
        UserManager.logOut();
        row("bookmarks", "id", "b1", "userId", "1", "bookmarkName", "好字", "isDefault", 0, "createTime", 1L);
        row("bookmarks", "id", "b2", "userId", "1", "bookmarkName", "练习", "isDefault", 0, "createTime", 2L);
        collect("c1", "", "40", 1, 40L);
        collect("c2", "", "41", 2, 30L);
        collect("c3", "b1", "40", 3, 20L);
        collect("c4", "b1", "41", 3, 10L);
        collect("c5", "b2", "40", 5, 5L);
        Ui.loginAs("13800000001");
        // the book catalogue, as the home screen syncs it
        BookManager.syncBookData();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static void row(String table, Object... keysAndValues) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        State.add(table, row);
    }

    private static void collect(String id, String bookmarkId, String userRecordId, int page, long time) {
        row("collections", "id", id, "userId", "1", "bookmarkId", bookmarkId, "userRecordId", userRecordId,
                "pageNum", page, "createTime", time);
    }

    /** Waits until the list shows n items (the empty view stands for none). */
    private static void awaitItems(RecyclerView rv, int n) {
        Backend.await(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(n) == null
                && (n == 0 || ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(n - 1) != null));
    }

    private static CollectionModel item(RecyclerView rv, int pos) {
        return (CollectionModel) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(pos);
    }

    private static MyCollectionActivity openCollections() {
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        Backend.await(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyCollectionFragment));
        // each tab loads twice (initView, onResume)
        Backend.awaitIdle();
        return a;
    }

    private static void typeAndConfirm(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText(text);
        clickInDialog(R.id.tv_sure);
    }

    /** Picks a folder in the move dialog shown last. */
    private static void pickFolder(int pos) {
        clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.collect_rv), pos);
    }

    /** Tab 未分组: move one page to a folder, share another (up to WeChat), then un-collect it. */
    @Test
    public void organiseUngroupedPages() throws Exception {
        // The page picture as the app keeps it once downloaded, and the page's strokes as the list has fetched them.
        try (FileOutputStream out = new FileOutputStream(BookManager.getBookImagePath("100") + File.separator + "2.png")) {
            Bitmap.createBitmap(210, 297, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyCollectionActivity a = openCollections();
        AtomicBoolean fetched = new AtomicBoolean();
        PageStrokeUtil.getPageStroke("41", 2, (strokes, illustrations) -> fetched.set(true));
        Backend.await(fetched::get);
        UngroupedCollectFragment ungrouped = fragment(a, UngroupedCollectFragment.class);
        RecyclerView rv = ungrouped.getBinding().ungroupedRv;
        awaitItems(rv, 2);
        click(a.mEditTv);
        assertEquals("取消", a.mEditTv.getText().toString());

        clickItem(rv, 0);
        // the rows shown have fetched their page pictures, which every action reads
        Backend.awaitIdle();
        click(ungrouped.getBinding().moveLl);
        pickFolder(0);
        Backend.await(() -> "转移成功".equals(toast()));
        assertEquals("b1", State.find("collections", "id", "c1").getString("bookmarkId"));
        awaitItems(rv, 1);

        clickItem(rv, 0);
        click(ungrouped.getBinding().shareLl);
        clickInDialog(R.id.tv_sure);
        Backend.await(() -> !State.table("shares").isEmpty());
        JSONObject share = State.table("shares").get(0);
        assertEquals("2,", share.getString("pages"));
        assertEquals("来自" + a.getString(R.string.app_name) + "的笔记分享", share.getString("title"));
        assertEquals(1, share.getJSONArray("images").size());
        // the share dialog (WeChat friends / moments) opens next; the WeChat app is absent here

        click(ungrouped.getBinding().cancelLl);
        clickInDialog(R.id.sure_tv);
        Backend.await(() -> "取消成功".equals(toast()));
        assertNull(State.find("collections", "id", "c2"));
        awaitItems(rv, 0);
    }

    /** Tab 收藏夹: rename one folder, delete it, open the other. */
    @Test
    public void manageFolders() {
        MyCollectionActivity a = openCollections();
        MyCollectionFragment folders = fragment(a, MyCollectionFragment.class);
        RecyclerView rv = folders.getBinding().myCollectRv;
        awaitItems(rv, 2);
        a.mBinding.tabLayout.getTabAt(1).select();
        click(a.mEditTv);

        clickItem(rv, 1);
        click(folders.getBinding().editLl);
        typeAndConfirm("临摹");
        Backend.await(() -> "修改成功".equals(toast()));
        assertEquals("临摹", State.find("bookmarks", "id", "b2").getString("bookmarkName"));

        click(folders.getBinding().cancelLl);
        clickInDialog(R.id.sure_tv);
        Backend.await(() -> "删除成功".equals(toast()));
        assertNull(State.find("bookmarks", "id", "b2"));
        assertNull(State.find("collections", "id", "c5"));
        awaitItems(rv, 1);
        assertEquals("编辑", a.mEditTv.getText().toString());

        clickItem(rv, 0);
        Intent open = nextStarted();
        assertEquals(MyCollectDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("b1", ((BookmarkModel) open.getSerializableExtra("bookMarkModel")).getId());
    }

    /** A folder can be created while the folder tab's list is still loading. */
    @Test
    public void folderCreatedBeforeTheListLoaded() {
        // The stand-in server answers one request at a time, so the tabs' loads are held in the app instead, once
        // answered, where they refill the managers' folder list (the screen's own first load goes through).
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger loads = new AtomicInteger();
        CollectionManager.bookmarkModelList = new ArrayList<BookmarkModel>() {
            @Override
            public void clear() {
                try {
                    if (loads.incrementAndGet() > 1) {
                        release.await(20, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                super.clear();
            }
        };
        try {
            MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
            Backend.await(() -> a.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof MyCollectionFragment && ((MyCollectionFragment) f).getBinding() != null));
            click(fragment(a, MyCollectionFragment.class).getBinding().addLl);
            typeAndConfirm("默写");
            Backend.await(() -> "添加成功".equals(toast()));
            assertEquals("1", State.find("bookmarks", "bookmarkName", "默写").getString("userId"));
        } finally {
            release.countDown();
            Backend.awaitIdle();
            CollectionManager.bookmarkModelList = new ArrayList<>();
        }
    }

    /** Collection checks: nothing selected, rename needs exactly one folder and a name. */
    @Test
    public void collectionChecks() {
        MyCollectionActivity a = openCollections();
        UngroupedCollectFragment ungrouped = fragment(a, UngroupedCollectFragment.class);
        awaitItems(ungrouped.getBinding().ungroupedRv, 2);
        click(a.mEditTv);
        click(ungrouped.getBinding().moveLl);
        assertEquals("请先选择收藏页面", toast());
        // A page ticked, then the screen resumes: the reload keeps no tick.
        clickItem(ungrouped.getBinding().ungroupedRv, 0);
        ungrouped.onResume();
        Backend.awaitIdle();
        ShadowToast.reset();
        click(ungrouped.getBinding().moveLl);
        assertEquals("请先选择收藏页面", toast());

        MyCollectionFragment folders = fragment(a, MyCollectionFragment.class);
        RecyclerView rv = folders.getBinding().myCollectRv;
        awaitItems(rv, 2);
        a.mBinding.tabLayout.getTabAt(1).select();
        click(a.mEditTv);
        click(folders.getBinding().editLl);
        assertEquals("请选择单个收藏夹重命名", toast());
        clickItem(rv, 0);
        clickItem(rv, 1);
        ShadowToast.reset();
        click(folders.getBinding().editLl);
        assertEquals("请选择单个收藏夹重命名", toast());
        clickItem(rv, 1);
        click(folders.getBinding().editLl);
        typeAndConfirm("");
        assertEquals("收藏夹名字不能为空", toast());
        assertEquals("好字", State.find("bookmarks", "id", "b1").getString("bookmarkName"));

        // Back on the screen still in edit mode, the reload shows the check buttons with nothing ticked.
        ShadowDialog.getLatestDialog().dismiss();
        folders.onResume();
        Backend.awaitIdle();
        assertEquals(View.VISIBLE, Views.row(rv, 0).findViewById(R.id.check_iv).getVisibility());
        click(folders.getBinding().cancelLl);
        assertEquals("请选择要删除的收藏夹", toast());
    }

    /** Ungrouped pages that come after the user has left their screen, with another screen on top, break nothing. */
    @Test
    public void ungroupedPagesComingAfterLeavingTheirScreen() {
        ActivityController<MyCollectionActivity> collections = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        Backend.await(() -> collections.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UngroupedCollectFragment));
        Backend.awaitIdle();
        // the tab reloads as the screen comes back (the held empty list reads as a failed load, which posts all the same)
        Backend.answerAfterLeaving("collectionQuery", () -> collections.pause().resume());
    }

    /** A share link that comes after the user has left the screen, with another screen on top, breaks nothing. */
    @Test
    public void shareLinkComingAfterLeavingTheScreen() throws Exception {
        try (FileOutputStream out = new FileOutputStream(BookManager.getBookImagePath("100") + File.separator + "2.png")) {
            Bitmap.createBitmap(210, 297, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<MyCollectionActivity> collections = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        Backend.await(() -> collections.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UngroupedCollectFragment));
        AtomicBoolean fetched = new AtomicBoolean();
        PageStrokeUtil.getPageStroke("41", 2, (strokes, illustrations) -> fetched.set(true));
        Backend.await(fetched::get);
        UngroupedCollectFragment ungrouped = fragment(collections.get(), UngroupedCollectFragment.class);
        awaitItems(ungrouped.getBinding().ungroupedRv, 2);
        click(collections.get().mEditTv);
        clickItem(ungrouped.getBinding().ungroupedRv, 1);
        Backend.awaitIdle();
        Backend.answerAfterLeaving("createShare", () -> {
            click(ungrouped.getBinding().shareLl);
            clickInDialog(R.id.tv_sure);
            return collections;
        });
    }

    private static MyCollectDetailActivity openFolder() {
        BookmarkModel folder = new BookmarkModel();
        folder.setId("b1");
        folder.setBookmarkName("好字");
        MyCollectDetailActivity d = Robolectric.buildActivity(MyCollectDetailActivity.class,
                new Intent().putExtra("bookMarkModel", folder)).setup().get();
        // the list loads twice (initView, onResume) and the folders for the move dialog once more
        Backend.awaitIdle();
        return d;
    }

    private static void tab(MyCollectDetailActivity d, int index) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        d.mBinding.tabLayout.getTabAt(index).select();
    }

    /** The folder's tabs filter own / others' pages; a page moves to another folder. */
    @Test
    public void manageOneFolder() {
        MyCollectDetailActivity d = openFolder();
        RecyclerView rv = d.mBinding.collectRv;
        tab(d, 1);
        awaitItems(rv, 1);
        assertEquals("c3", item(rv, 0).getId());
        tab(d, 2);
        awaitItems(rv, 1);
        assertEquals("c4", item(rv, 0).getId());
        tab(d, 0);
        awaitItems(rv, 2);

        click(d.mEditTv);
        clickItem(rv, 0);
        // the rows shown have fetched their page pictures, which every action reads
        Backend.awaitIdle();
        click(d.mBinding.moveLl);
        pickFolder(1);
        Backend.await(() -> "转移成功".equals(toast()));
        assertEquals("b2", State.find("collections", "id", "c3").getString("bookmarkId"));
        awaitItems(rv, 1);
        tab(d, 1);
        awaitItems(rv, 0);
    }

    /** A page cannot move to the folder it is in. */
    @Test
    public void moveToSameFolderIsRefused() {
        MyCollectDetailActivity d = openFolder();
        click(d.mEditTv);
        clickItem(d.mBinding.collectRv, 0);
        Backend.awaitIdle();
        click(d.mBinding.moveLl);
        pickFolder(0);
        assertEquals("无法转移到该收藏夹", toast());
        assertEquals("b1", State.find("collections", "id", "c3").getString("bookmarkId"));
    }

    /** Opens My shares over a note share s1 and a voice share s2, once both tabs have loaded. */
    private static MyShareActivity openShares() {
        row("shares", "id", "s1", "userId", "1", "userRecordId", "40", "title", "语文第一页", "shareType", 3,
                "pages", "1,", "shareUrl", Server.baseUrl() + "/share?id=s1", "readCount", 0, "createTime", 1L);
        row("shares", "id", "s2", "userId", "1", "userRecordId", "40", "title", "朗读", "shareType", 2,
                "pages", "1,", "shareUrl", Server.baseUrl() + "/audioShare?id=s2", "readCount", 0, "createTime", 2L);
        MyShareActivity a = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        Backend.await(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        Backend.awaitIdle();
        return a;
    }

    /** Note and voice shares listed apart; open one, rename it, stop the other. */
    @Test
    public void manageMyShares() {
        MyShareActivity a = openShares();
        RecyclerView notes = fragment(a, NoteShareFragment.class).getBinding().noteRv;
        RecyclerView voices = fragment(a, VoiceShareFragment.class).getBinding().noteRv;
        awaitItems(notes, 1);
        awaitItems(voices, 1);

        clickItem(notes, 0);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Server.baseUrl() + "/share?id=s1", web.getStringExtra("url"));

        click(notes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_ll));
        assertEquals("语文第一页", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).getText().toString());
        typeAndConfirm("语文第1页");
        Backend.await(() -> "修改成功".equals(toast()));
        assertEquals("语文第1页", State.find("shares", "id", "s1").getString("title"));
        assertEquals("语文第1页", ((ShareModel) ((BaseQuickAdapter<?, ?>) notes.getAdapter()).getItem(0)).getTitle());

        clickItem(voices, 0);
        assertEquals(Server.baseUrl() + "/audioShare?id=s2", nextStarted().getStringExtra("url"));
        click(voices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_ll));
        clickInDialog(R.id.sure_tv);
        Backend.await(() -> "停止分享成功".equals(toast()));
        assertNull(State.find("shares", "id", "s2"));
        awaitItems(voices, 0);
    }

    /** Shares that come after the user has left their screen, with another screen on top, break nothing. */
    @Test
    public void sharesComingAfterLeavingTheirScreen() {
        Backend.answerAfterLeaving("queryMyShares", () -> Robolectric.buildActivity(MyShareActivity.class).setup());
    }

    /** Folders that come after the user has left My Collection, with another screen on top, break nothing. */
    @Test
    public void foldersComingAfterLeavingTheirScreen() {
        Backend.answerAfterLeaving("collectionQuery", () -> Robolectric.buildActivity(MyCollectionActivity.class).setup());
    }

    /** A share stopped while its list is refreshed (a newer share now stands above it) leaves the list, not that newer one. */
    @Test
    public void stopShareAfterTheListRefreshed() {
        MyShareActivity a = openShares();
        NoteShareFragment notes = fragment(a, NoteShareFragment.class);
        VoiceShareFragment voices = fragment(a, VoiceShareFragment.class);
        RecyclerView noteRv = notes.getBinding().noteRv;
        RecyclerView voiceRv = voices.getBinding().noteRv;
        awaitItems(noteRv, 1);
        awaitItems(voiceRv, 1);
        row("shares", "id", "s3", "userId", "1", "userRecordId", "40", "title", "语文第二页", "shareType", 3,
                "pages", "2,", "shareUrl", Server.baseUrl() + "/share?id=s3", "readCount", 0, "createTime", 3L);
        row("shares", "id", "s4", "userId", "1", "userRecordId", "40", "title", "背诵", "shareType", 2,
                "pages", "2,", "shareUrl", Server.baseUrl() + "/audioShare?id=s4", "readCount", 0, "createTime", 4L);

        // the list is refreshed between the tap on 停止分享 and the stop's answer
        click(Views.row(noteRv, 0).findViewById(R.id.delete_ll));
        notes.getBinding().smartRefresh.autoRefresh();
        awaitItems(noteRv, 2);
        clickInDialog(R.id.sure_tv);
        awaitItems(noteRv, 1);
        assertEquals("s3", ((ShareModel) ((BaseQuickAdapter<?, ?>) noteRv.getAdapter()).getItem(0)).getId());

        click(Views.row(voiceRv, 0).findViewById(R.id.delete_ll));
        voices.getBinding().smartRefresh.autoRefresh();
        awaitItems(voiceRv, 2);
        clickInDialog(R.id.sure_tv);
        awaitItems(voiceRv, 1);
        assertEquals("s4", ((ShareModel) ((BaseQuickAdapter<?, ?>) voiceRv.getAdapter()).getItem(0)).getId());
    }
}
