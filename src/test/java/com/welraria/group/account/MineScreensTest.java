/*
 * Robolectric tests that drive the "mine" screens against a local backend and check both what the
 * screens show and what the server-side State records. Each test logs a user in through
 * Ui.loginAs, builds the activity, taps views and dialog buttons through the Ui helpers, and uses
 * Backend.await to wait for asynchronous replies before it asserts. setUp starts the backend and
 * then logs out, so each test begins with no user and must log in itself.
 */
package com.welraria.group.account;

import static com.welraria.group.account.Ui.click;
import static com.welraria.group.account.Ui.clickInDialog;
import static com.welraria.group.account.Ui.clickItem;
import static com.welraria.group.account.Ui.fragment;
import static com.welraria.group.account.Ui.nextStarted;
import static com.welraria.group.account.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.AboutActivity;
import com.welraria.group.view.activity.MyPenActivity;
import com.welraria.group.view.activity.WebViewActivity;
import com.welraria.group.view.activity.mine.MyCollectionActivity;
import com.welraria.group.view.activity.mine.MyCommentActivity;
import com.welraria.group.view.activity.mine.MyMsgActivity;
import com.welraria.group.view.activity.mine.MyRoleActivity;
import com.welraria.group.view.fragment.mine.BusinessMsgFragment;
import com.welraria.group.view.fragment.mine.MyCollectionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import server.NoticeApi;
import server.State;

/** The "mine" screens (my pen, roles, messages, collections, about). */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Before
    public void setUp() {
        // Started first because every login in these tests goes through UserManager and reads the
        // sent code back from the server's UserApi.
        Backend.start();
        // UserManager keeps the session in static fields, so a user logged in by an earlier test
        // would otherwise carry over.
        UserManager.logOut();
    }

    @After
    public void tearDown() {
        // Stops the backend so that the next test's setUp starts a fresh one.
        Backend.stop();
    }

    /**
     * Pen ZB0001 is given to user "1" before the login, because the pen list is read from
     * currentUserInfo, which that login fills; done the other way round, get(0) would not find
     * this pen.
     */
    private MyPenActivity openMyPen() {
        State.find("pens", "zbSerial", "ZB0001").put("userId", "1");
        Ui.loginAs("13800000001");
        Intent intent = new Intent().putExtra("pen", UserManager.currentUserInfo.getPenInfos().get(0));
        // The pen object goes in as the "pen" extra, and setup() runs the activity through create,
        // start and resume.
        return Robolectric.buildActivity(MyPenActivity.class, intent).setup().get();
    }

    @Test
    public void renameMyPen() {
        MyPenActivity pen = openMyPen();
        TextView name = pen.findViewById(R.id.name_tv);
        // The starting name is checked so that the wait on the new text below cannot pass by
        // chance.
        assertEquals("智能笔0001", name.getText().toString());
        click(pen.findViewById(R.id.edit_iv));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("我的笔");
        clickInDialog(R.id.tv_sure);
        // The rename reply is asynchronous, so the test waits on the label and only then checks
        // the toast and the penName stored on the server.
        Backend.await(() -> "我的笔".equals(name.getText().toString()));
        assertEquals(pen.getString(R.string.name_success), toast());
        assertEquals("我的笔", State.find("pens", "zbSerial", "ZB0001").getString("penName"));

        // 电量预警 opens at 20% and, confirmed as shown, keeps 20.
        click(pen.findViewById(R.id.more_iv));
        // Position 2 of the popup list is the entry that opens the warning dialog confirmed next.
        clickItem(shadowOf(pen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_rv), 2);
        clickInDialog(R.id.confirm_bt);
        // The warning level is written to a local private file through ZBPrivateFileUtil, not to
        // the server.
        assertEquals("20", ZBPrivateFileUtil.read(pen, "electricity"));
    }

    @Test
    public void unbindMyPen() {
        MyPenActivity pen = openMyPen();
        click(pen.findViewById(R.id.unbind_ll));
        clickInDialog(R.id.sure_tv);
        // A successful unbind closes the screen, so the test waits on isFinishing before it reads
        // the toast.
        Backend.await(pen::isFinishing);
        assertEquals("解绑成功", toast());
        // After unbinding, the pen's userId on the server is an empty string, not a removed field.
        assertEquals("", State.find("pens", "zbSerial", "ZB0001").getString("userId"));
    }

    @Test
    public void myRolesListMyGroups() {
        // The second account is used here, and the count of 1 is the number of groups the backend
        // state holds for it.
        Ui.loginAs("13800000002");
        MyRoleActivity roles = Robolectric.buildActivity(MyRoleActivity.class).setup().get();
        // The adapter is set only once the reply arrives, so a null adapter means the list is
        // still loading.
        Backend.await(() -> roles.mBinding.roleRv.getAdapter() != null);
        assertEquals(1, roles.mBinding.roleRv.getAdapter().getItemCount());
    }

    @Test
    public void readOneMessageThenClearAll() {
        // Both messages go to user "1" and point at record "30"; types 9 and 11 are used to find
        // them again below.
        NoticeApi.message("1", null, 9, "李明点评了你的本子", "30");
        NoticeApi.message("1", null, 11, "你的页面被优选", "30");
        // createTime is fixed so that the order is certain: 1700000002000 is larger than
        // 1700000001000, so the type 9 message sorts first.
        State.find("messages", "type", 9).put("createTime", 1700000002000L);
        State.find("messages", "type", 11).put("createTime", 1700000001000L);
        Ui.loginAs("13800000001");
        MyMsgActivity msg = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        // fragment() throws an AssertionError if the fragment is absent, so the test waits until
        // the activity has added it.
        Backend.await(() -> msg.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BusinessMsgFragment));
        BusinessMsgFragment business = fragment(msg, BusinessMsgFragment.class);
        // newest first: the comment message (type 9)
        clickItem(business.getBinding().msgRv, 0);
        // Tapping the comment message starts MyCommentActivity with the message's record id.
        Intent comment = nextStarted();
        assertEquals(MyCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("30", comment.getStringExtra("recordId"));
        // Marking a message read is a server call, so the test waits until exactly one of the two
        // is read.
        Backend.await(() -> State.where("messages", "isRead", 1).size() == 1);

        click(msg.findViewById(R.id.clear_iv));
        clickInDialog(R.id.sure_tv);
        // Clearing all marks the remaining message read as well, which brings the count to 2.
        Backend.await(() -> State.where("messages", "isRead", 1).size() == 2);
    }

    /** Messages that come after the user has left their screen, with another screen on top, are not shown and break nothing. */
    @Test
    public void messagesComingAfterLeavingTheirScreen() {
        Ui.loginAs("13800000001");
        // The test has no assertion of its own: it fails only if this run throws while the late
        // reply to the myQunList request is handled.
        Backend.answerAfterLeaving("myQunList", () -> Robolectric.buildActivity(MyMsgActivity.class).setup());
    }

    @Test
    public void createCollectionFolder() {
        Ui.loginAs("13800000001");
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // Same wait as for the messages screen, for the same reason: fragment() would throw before
        // the fragment is added.
        Backend.await(() -> collections.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyCollectionFragment));
        MyCollectionFragment folders = fragment(collections, MyCollectionFragment.class);
        click(folders.getBinding().addLl);
        // An empty folder name is rejected with a toast, and the same dialog stays the latest one,
        // so its field can be filled and confirmed again.
        clickInDialog(R.id.tv_sure);
        assertEquals("收藏夹名字不能为空", toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("好字");
        clickInDialog(R.id.tv_sure);
        // The add reply is asynchronous, so the test waits on the success toast, then checks that
        // the new folder on the server belongs to user "1".
        Backend.await(() -> "添加成功".equals(toast()));
        assertEquals("1", State.find("bookmarks", "bookmarkName", "好字").getString("userId"));
    }

    @Test
    public void aboutShowsVersionAndOpensPolicy() {
        Ui.loginAs("13800000001");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label is already filled after setup, so no wait is needed.
        assertEquals("v1.0", about.mBinding.tvCode.getText().toString());
        click(about.mBinding.rlXieyi);
        // The policy row starts WebViewActivity, with the privacy-policy string as its "title"
        // extra.
        Intent policy = nextStarted();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(about.getString(R.string.privacy_policy), policy.getStringExtra("title"));
    }
}
