/*
 * Exercises the home activity and the fragments in its pager against the test backend, logged in
 * as the seeded owner who has a book and one group. setUp keeps the ActivityController, so tests
 * can pause and resume the screen to make fragments reload after server state or stored pen data
 * changes. Fragments are fetched with Ui.fragment, and server-filled views are awaited with
 * Backend.await. Nested RecyclerViews are measured and laid out by hand so that their view holders
 * exist before anything in them is clicked.
 */
package com.welraria.group.account;

import static com.welraria.group.account.Ui.awaitStarted;
import static com.welraria.group.account.Ui.click;
import static com.welraria.group.account.Ui.clickItem;
import static com.welraria.group.account.Ui.fragment;
import static com.welraria.group.account.Ui.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;

import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.business.PenInfoManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.AboutActivity;
import com.welraria.group.view.activity.BookDetailActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.MyCloudBookActivity;
import com.welraria.group.view.activity.MyPenActivity;
import com.welraria.group.view.activity.OfflineBookActivity;
import com.welraria.group.view.activity.OtherPaintActivity;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.PenBindActivity;
import com.welraria.group.view.activity.UserActivity;
import com.welraria.group.view.activity.WebViewActivity;
import com.welraria.group.view.activity.mine.MyCollectionActivity;
import com.welraria.group.view.activity.mine.MyCommentActivity;
import com.welraria.group.view.activity.mine.MyMomentActivity;
import com.welraria.group.view.activity.mine.MyMsgActivity;
import com.welraria.group.view.activity.mine.MyRoleActivity;
import com.welraria.group.view.activity.mine.MyShareActivity;
import com.welraria.group.view.activity.mine.MyVoiceNoteActivity;
import com.welraria.group.view.fragment.GroupFragment;
import com.welraria.group.view.fragment.HomeFragment;
import com.welraria.group.view.fragment.MineFragment;
import com.welraria.group.view.fragment.OthersBookFragment;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import server.State;

/** The five-tab home screen and its tabs (my books, group, mine). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Kept with the activity so tests can drive its lifecycle and pass it to
     * Backend.answerAfterLeaving.
     */
    private ActivityController<HomeActivity> screen;
    private HomeActivity home;

    @Before
    public void setUp() {
        Backend.start();
        UserManager.logOut();
        Ui.loginAs("13800000001");
        // The "我的点评" row of the mine menu shows only for upper users.
        ZBPrivateFileUtil.save(RuntimeEnvironment.getApplication(), "isUpper", "1");
        // The isUpper flag is saved before setup, so it is already stored when the screen and its
        // fragments are created.
        screen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = screen.get();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void tabsSwitchPages() {
        // (Robolectric's TabHost keeps the tab indicators itself, so tabs are switched through the host.)
        TabHost tabs = home.mBinding.tabHost;
        // Tab 4 is the mine tab. Setting it moves the pager to item 4, and setting pager item 2
        // moves the tab back to 2, so the two stay in step both ways.
        tabs.setCurrentTab(4);
        assertEquals(home.getString(R.string.mine), tabs.getCurrentTabTag());
        assertEquals(4, home.mBinding.homeViewpager.getCurrentItem());
        home.mBinding.homeViewpager.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentTab());
        // toGroupFragment ignores no argument here, and with null it still selects tab 3.
        home.toGroupFragment(null);
        assertEquals(3, tabs.getCurrentTab());
    }

    @Test
    public void myBookOpensPainting() {
        HomeFragment books = fragment(home, HomeFragment.class);
        // The book name comes from the server, so the test waits for it before tapping the cover.
        Backend.await(() -> "语文练习本".equals(books.getBinding().bookNameTv.getText().toString()));
        click(books.getBinding().bookPicIv);
        Intent intent = nextStarted();
        assertEquals(PaintActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void othersBookOpensTheirPainting() {
        OthersBookFragment others = fragment(home, OthersBookFragment.class);
        RecyclerView groups = others.getBinding().othersBookRv;
        // Waits until the group list holds its one seeded group.
        Backend.await(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass, the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition(0) would return null. A fixed 1080 by 4000 size is
        // enough to hold the first row.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 4000);
        // Each group row holds its own RecyclerView of books, other_rv, and clickItem taps the
        // first book in it.
        RecyclerView books = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.other_rv);
        clickItem(books, 0);
        Intent intent = nextStarted();
        assertEquals(OtherPaintActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void bookTabsOpenDetailsOfflineBooksAndGroups() {
        // My only book: its detail entry opens the book's detail as type 0.
        HomeFragment mine = fragment(home, HomeFragment.class);
        Backend.await(() -> "语文练习本".equals(mine.getBinding().bookNameTv.getText().toString()));
        click(mine.getBinding().aboutFl);
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("语文练习本", ((CloudBookRecordBean) detail.getSerializableExtra("userRecord")).getRecordName());
        // An own book opens its detail with type 0. The -1 default makes a missing extra fail the
        // check.
        assertEquals(0, detail.getIntExtra("type", -1));

        // The offline tip shows once the server holds offline strokes of that book, and opens the offline books.
        Backend.await(() -> mine.getBinding().llOfflineTip.getVisibility() == View.GONE);
        // The stroke and its row carry the same bookId, pageAddress and st. The row uses user id
        // 1, the id that LoginTest asserts for this owner.
        JSONObject stroke = new JSONObject();
        stroke.put("st", 1L);
        stroke.put("bookId", "100");
        stroke.put("pageAddress", "0.0.0.1");
        JSONObject row = new JSONObject();
        row.put("userId", "1");
        row.put("st", "1");
        row.put("pageAddress", "0.0.0.1");
        row.put("bookId", "100");
        row.put("stroke", stroke);
        State.add("offlineStrokes", row);
        // Pausing and resuming makes the fragment ask the server again, so it sees the new row and
        // shows the tip.
        screen.pause().resume();
        Backend.await(() -> mine.getBinding().llOfflineTip.getVisibility() == View.VISIBLE);
        click(mine.getBinding().tvOffline);
        assertEquals(OfflineBookActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Others' book (李明's record in 一年级一班): its detail icon opens the detail as type 1.
        OthersBookFragment others = fragment(home, OthersBookFragment.class);
        RecyclerView groups = others.getBinding().othersBookRv;
        Backend.await(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 4000);
        RecyclerView books = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.other_rv);
        // The inner list of books loads on its own, so it is awaited and laid out separately
        // before its first item's detail icon is clicked.
        Backend.await(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 1);
        books.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        books.layout(0, 0, 1080, 4000);
        click(books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_iv));
        detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("李明", ((CloudBookRecordBean) detail.getSerializableExtra("userRecord")).getUserName());
        // Another user's book opens the same detail screen, but with type 1.
        assertEquals(1, detail.getIntExtra("type", -1));

        // The group switch lists the user's groups (the seed has one) and closes on a pick.
        click(others.getBinding().getRoot().findViewById(R.id.by_book_iv));
        // The group picker opens as a dialog. Choosing its first and only group closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickItem(dialog.findViewById(R.id.group_rv), 0);
        assertEquals(false, dialog.isShowing());
    }

    /** Others' books that come after home has closed, with another screen on top, are not shown and break nothing. */
    @Test
    public void othersBooksComingAfterHomeClosed() {
        OthersBookFragment others = fragment(home, OthersBookFragment.class);
        // The first load has to finish, and the backend has to be idle, so that no earlier reply
        // is still pending when the late answer is set up.
        Backend.await(() -> others.getBinding().othersBookRv.getAdapter() != null);
        Backend.awaitIdle();
        // The refresh is started inside the lambda, and the controller is returned for the helper
        // to use. The test has no assertion: it passes as long as nothing throws when the late
        // reply lands.
        Backend.answerAfterLeaving("otherUserCloudBooks", () -> {
            others.getBinding().smartRefresh.autoRefresh();
            return screen;
        });
    }

    @Test
    public void groupTabShowsCurrentGroup() {
        GroupFragment group = fragment(home, GroupFragment.class);
        // The group name is filled from the server, so the test only waits for it to appear.
        Backend.await(() -> "一年级一班".equals(group.getBinding().groupNameTv.getText().toString()));
    }

    @Test
    public void mineTabShowsUserAndOpensItsScreens() {
        MineFragment mine = fragment(home, MineFragment.class);
        // The user's name is shown at once, with no waiting, unlike the server-filled views above.
        assertEquals("张老师", mine.getBinding().nameTv.getText().toString());
        click(mine.getBinding().settingIv);
        assertEquals(UserActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(mine.getBinding().aboutLl);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(mine.getBinding().helpLl);
        Intent help = nextStarted();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("使用帮助", help.getStringExtra("title"));
        // The rows are listed in menu order, seven of them, which includes the comment row that
        // needs isUpper. The loop taps each position in turn and checks which activity opens.
        Class<?>[] rows = {MyRoleActivity.class, MyMsgActivity.class, MyCollectionActivity.class, MyShareActivity.class,
                MyVoiceNoteActivity.class, MyMomentActivity.class, MyCommentActivity.class};
        Intent row = null;
        for (int i = 0; i < rows.length; i++) {
            clickItem(mine.getBinding().menuRv, i);
            row = nextStarted();
            assertEquals(rows[i].getName(), row.getComponent().getClassName());
        }
        // After the loop, row is the last intent, the comment screen's, and it carries recordId
        // "1".
        assertEquals("1", row.getStringExtra("recordId"));
        click(mine.getBinding().allLl);
        assertEquals(MyCloudBookActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Without a pen the card offers binding; once a pen is bound it opens that pen.
        click(mine.getBinding().bindBt);
        assertEquals(PenBindActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The pen is bound as ZB0001, and the resume makes the card reload. The pen handed to
        // MyPenActivity carries TD0001 as its TD serial.
        PenInfoManager.bindPen("智能笔", "ZB0001");
        screen.pause().resume();
        click(mine.getBinding().connectTv);
        Intent pen = nextStarted();
        assertEquals(MyPenActivity.class.getName(), pen.getComponent().getClassName());
        assertEquals("TD0001", ((PenInfoModel) pen.getSerializableExtra("pen")).getTdSerial());

        // The last connected pen is unbound while two others stay bound: the card falls back to the last one.
        PenInfoManager.penAuthApply("P0003", "TD0003", "1");
        PenInfoManager.bindPen("智能笔", "ZB0002");
        PenInfoManager.bindPen("智能笔", "ZBTD0003");
        // TD0001 is stored as the last connected pen just before ZB0001 is unbound, so on reload
        // the stored pen is no longer among the bound ones.
        ZBPrivateFileUtil.save(home, "connectSuccessPen", "TD0001");
        PenInfoManager.unBindPen("ZB0001");
        screen.pause().resume();
        // The card shows TD0003, the pen that was applied for and bound as ZBTD0003.
        assertEquals("TD0003", mine.getBinding().penSerialTv.getText().toString());
    }
}
