/*
 * Robolectric tests that drive the owner's member, join-request, manager and message-switch
 * screens and then check both the views and the server's tables. Each test logs in with one of the
 * fixture phones and opens a screen through fromGroupTab. It clicks inside RecyclerView items,
 * confirms dialogs, and waits for toasts or server state before asserting. Server state is read
 * back through MemberApi, QunApi and row lookups on the State tables, so each assertion sees what
 * the app sent rather than only what it shows.
 */
package com.welraria.group.group;

import static com.welraria.group.group.G.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.R;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.GroupMemberActivity;
import com.welraria.group.view.activity.GroupSubjectActivity;
import com.welraria.group.view.activity.MemberConfigurationActivity;
import com.welraria.group.view.activity.MessageConfigurationActivity;
import com.welraria.group.view.fragment.MemberFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import server.MemberApi;
import server.Server;
import server.State;

/** Members, join requests, managers and inspectors, message switches of the owner's group. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    /**
     * Runs before each test. The asserts below take OWNER as user "1", MEMBER as user "2" and
     * OUTSIDER as user "3", all against the group QUN, as the userId lookups show.
     */
    @Before
    public void setUp() throws Exception {
        G.start();
    }

    /**
     * Paired with G.start in setUp; runs after every test, including failed ones.
     */
    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Walks one member row through rename, reorder and kick. The list starts with two rows, and
     * row 1 is user "2". After the rename, notifyItemChanged makes the adapter rebind row 1, so
     * the name check reads a freshly bound view instead of the text bound before the edit.
     */
    @Test
    public void manageMembers() throws Exception {
        login(OWNER);
        GroupMemberActivity screen = open(fromGroupTab(R.id.group_member_cl, GroupMemberActivity.class));
        RecyclerView list = screen.findViewById(R.id.member_rv);
        awaitItems(list, 2);
        assertEquals("李明", ((TextView) item(list, 1).findViewById(R.id.name_tv)).getText().toString());

        clickIn(list, 1, R.id.edit_ll);
        confirmEdit("李明明");
        awaitToast("修改名称成功");
        assertEquals("李明明", MemberApi.memberName(QUN, "2"));
        list.getAdapter().notifyItemChanged(1);
        assertEquals("李明明", ((TextView) item(list, 1).findViewById(R.id.name_tv)).getText().toString());

        drag(list, 1, 0);
        // The drag from position 1 to 0 reaches the server asynchronously, so this polls until
        // user "2" heads MemberApi.members.
        Backend.await(() -> "2".equals(MemberApi.members(QUN).get(0).getString("userId")));

        // After the drag user "2" sits at position 0, so deleting row 0 kicks that user and leaves
        // one row.
        clickIn(list, 0, R.id.delete_ll);
        confirm();
        awaitToast("您已成功踢出此成员");
        assertNull(row("members", "userId", "2"));
        awaitItems(list, 1);
    }

    /**
     * A name made only of spaces is rejected. The toast is read at once without waiting, the edit
     * dialog stays open, and the server keeps the fixture name.
     */
    @Test
    public void memberNeedsAName() {
        login(OWNER);
        GroupMemberActivity screen = open(fromGroupTab(R.id.group_member_cl, GroupMemberActivity.class));
        RecyclerView list = screen.findViewById(R.id.member_rv);
        awaitItems(list, 2);
        clickIn(list, 1, R.id.edit_ll);
        confirmEdit("  ");
        assertEquals("请输入名称", toast());
        assertTrue(dialog().isShowing());
        assertEquals("李明", MemberApi.memberName(QUN, "2"));
    }

    /**
     * The outsider applies first through the server's join page, so the request list holds one
     * row. Agreeing stores dealResult 1 and gives user "3" role 3, the same role value a joined
     * member has in GroupTabTest.switchGroup.
     */
    @Test
    public void dealJoinRequests() throws Exception {
        applyToJoin(OUTSIDER);
        login(OWNER);
        GroupSubjectActivity screen = open(fromGroupTab(R.id.subject_cl, GroupSubjectActivity.class));
        // The screen is reached with the group id in the qunId extra; joinRequestsNeedAGroup shows
        // what an empty id does.
        assertEquals(QUN, screen.getIntent().getStringExtra("qunId"));
        RecyclerView list = screen.findViewById(R.id.subject_rv);
        assertEquals("王芳", ((TextView) item(list, 0).findViewById(R.id.name_tv)).getText().toString());

        clickIn(list, 0, R.id.agree_rl);
        awaitToast("处理成功");
        assertEquals(1, row("applies", "userId", "3").getIntValue("dealResult"));
        assertEquals(3, server.QunApi.role("3", QUN));
    }

    /**
     * Refusing stores dealResult 2, and user "3" keeps role -1 in the group.
     */
    @Test
    public void refuseJoinRequest() throws Exception {
        applyToJoin(OUTSIDER);
        login(OWNER);
        GroupSubjectActivity screen = open(fromGroupTab(R.id.subject_cl, GroupSubjectActivity.class));
        RecyclerView list = screen.findViewById(R.id.subject_rv);
        clickIn(list, 0, R.id.refuse_rl);
        awaitToast("处理成功");
        assertEquals(2, row("applies", "userId", "3").getIntValue("dealResult"));
        assertEquals(-1, server.QunApi.role("3", QUN));
        // The reloaded list shows the request as dealt with (no agree/refuse buttons).
        Backend.await(() -> list.getAdapter().getItemViewType(0) == 1);
    }

    /**
     * With an empty qunId the toast appears during setup itself, so it is read with no wait.
     */
    @Test
    public void joinRequestsNeedAGroup() {
        login(OWNER);
        Robolectric.buildActivity(GroupSubjectActivity.class, new Intent().putExtra("qunId", "")).setup();
        assertEquals("暂无群组", toast());
    }

    /**
     * Adding user "2" with the admin button gives role 1, and adding user "3" with the inspect
     * button gives role 2. Both then appear in the single manager list, in the order they were
     * added. Renaming row 0 writes managerName for user "2". The drag from 1 to 0 moves user "3"
     * first, so deleting row 0 removes that manager and leaves one row.
     */
    @Test
    public void manageManagersAndInspectors() throws Exception {
        login(OWNER);
        MemberConfigurationActivity screen = open(fromGroupTab(R.id.member_ll, MemberConfigurationActivity.class));
        View tab = memberTab(screen);

        addByPhone(tab, R.id.admin_bt, MEMBER);
        awaitToast("添加管理员成功");
        addByPhone(tab, R.id.inspect_bt, OUTSIDER);
        awaitToast("添加视查员成功");
        assertEquals(1, server.QunApi.role("2", QUN));
        assertEquals(2, server.QunApi.role("3", QUN));
        RecyclerView list = tab.findViewById(R.id.member_rv);
        awaitItems(list, 2);

        clickIn(list, 0, R.id.edit_ll);
        confirmEdit("李主任");
        awaitToast("修改成功");
        assertEquals("李主任", row("managers", "userId", "2").getString("managerName"));

        drag(list, 1, 0);
        Backend.await(() -> "3".equals(MemberApi.managers(QUN).get(0).getString("userId")));

        clickIn(list, 0, R.id.delete_ll);
        confirm();
        awaitToast("删除成功");
        assertNull(row("managers", "userId", "3"));
        awaitItems(list, 1);
    }

    /**
     * The phone checks come in order. A short number is refused locally with an immediate toast. A
     * well-formed but unregistered number needs a server lookup, so its toast is awaited.
     * Confirming with nobody found shows a toast and writes no manager row.
     */
    @Test
    public void managersAreAddedByAKnownPhoneAndNamed() {
        login(OWNER);
        MemberConfigurationActivity screen = open(fromGroupTab(R.id.member_ll, MemberConfigurationActivity.class));
        View tab = memberTab(screen);
        click(tab.findViewById(R.id.admin_bt));
        EditText phone = dialog().findViewById(R.id.search_et);
        phone.setText("1380000");
        click(dialog().findViewById(R.id.search_tv));
        assertEquals("请输入正确的手机号", toast());
        phone.setText("13900000009");
        click(dialog().findViewById(R.id.search_tv));
        awaitToast("该手机号未注册");
        click(dialog().findViewById(R.id.confirm_bt));
        assertEquals("未查到用户", toast());
        assertTrue(State.table("managers").isEmpty());

        addByPhone(tab, R.id.admin_bt, MEMBER);
        awaitToast("添加管理员成功");
        RecyclerView list = tab.findViewById(R.id.member_rv);
        awaitItems(list, 1);
        clickIn(list, 0, R.id.edit_ll);
        // An empty rename is refused with a toast, and the stored managerName keeps its value.
        confirmEdit("");
        assertEquals("输入不能为空", toast());
        assertEquals("李明", row("managers", "userId", "2").getString("managerName"));
    }

    @Test
    public void switchGroupMessages() {
        login(OWNER);
        MessageConfigurationActivity screen = open(fromGroupTab(R.id.permission_ll, MessageConfigurationActivity.class));
        Switch task = screen.findViewById(R.id.task_switch);
        Backend.await(task::isChecked);

        task.performClick();
        awaitToast("配置成功");
        JSONObject config = row("msgConfigs", "userId", "1");
        assertEquals(0, config.getIntValue("taskMessage"));
        assertEquals(1, config.getIntValue("optimizeMessage"));
        assertEquals(1, config.getIntValue("groupMessage"));

        screen.findViewById(R.id.notice_switch).performClick();
        Backend.await(() -> config.getIntValue("groupNotice") == 0);
    }

    /** The user asks to join the owner's group on the server's join page, as the invite link does. */
    private static void applyToJoin(String phone) throws Exception {
        // Reads the whole response so the server has handled the join request before this returns.
        // Only the applies row it creates is used afterwards.
        try (InputStream in = new URL(Server.baseUrl() + "/joinGroup?id=" + QUN + "&mobile=" + phone).openStream()) {
            in.readAllBytes();
        }
    }

    /** The 管理员 tab's view. */
    private static View memberTab(MemberConfigurationActivity screen) {
        // Returns the view of the first MemberFragment attached to the activity. If none is
        // attached it throws, rather than handing null to the findViewById calls that follow.
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof MemberFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 管理员 tab");
    }

    /** Looks the phone up in the add dialog of that button and confirms the user found. */
    private static void addByPhone(View tab, int button, String phone) {
        click(tab.findViewById(button));
        ((EditText) dialog().findViewById(R.id.search_et)).setText(phone);
        click(dialog().findViewById(R.id.search_tv));
        RecyclerView found = dialog().findViewById(R.id.admin_rv);
        // Waits for the search result to list one user before confirming. Confirming earlier would
        // take the nobody-found path tested in managersAreAddedByAKnownPhoneAndNamed.
        awaitItems(found, 1);
        click(dialog().findViewById(R.id.confirm_bt));
    }
}
