/*
 * Covers the older group-management screens reached from ManageQunDetailActivity for qun 10 while
 * logged in as its owner. fromDetail opens the detail screen, waits until the group's data has
 * arrived, taps one row, and returns the intent the app started. openIntent then builds the child
 * screen from that intent, so the extras under test are the ones the detail screen set. Each test
 * changes the screen and then checks the server's State tables, or seeds data through a manager
 * class or the server first and reads it back on screen.
 */
package com.welraria.group.legacy;

import static com.welraria.group.legacy.L.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;
import com.welraria.group.business.QunNoticeManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.CreateNoticeActivity;
import com.welraria.group.view.activity.GroupManagerInformationActivity;
import com.welraria.group.view.activity.ManageQunApplyActivity;
import com.welraria.group.view.activity.ManageQunDetailActivity;
import com.welraria.group.view.activity.ManageQunMemberActivity;
import com.welraria.group.view.activity.ManageQunNoticeActivity;
import com.welraria.group.view.activity.ManageQunRecordActivity;
import com.welraria.group.view.activity.ManageQunTaskActivity;
import com.welraria.group.view.activity.ManageQunTraceActivity;
import com.welraria.group.view.activity.QunRecordDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import server.Server;
import server.State;

/** The older group-management screens (ManageQun*, group info, notice form), started as ManageQunDetailActivity starts them. */
@RunWith(RobolectricTestRunner.class)
public class ManageQunTest {

    @Before
    public void setUp() throws Exception {
        L.start();
        L.login();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Opens the management screen of qun 10 and starts the child screen behind the row with this id. */
    private static Intent fromDetail(int rowId, Class<?> expected) {
        // A fresh detail screen is opened on every call, so two calls in one test would start two
        // screens.
        ManageQunDetailActivity detail = open(ManageQunDetailActivity.class, "qunId", QUN);
        // 100001 is the group code; once it shows, the detail data is loaded and the row click has
        // something to act on.
        Backend.await(() -> "100001".equals(((TextView) detail.findViewById(R.id.tv_qun_code)).getText().toString()));
        click(detail.findViewById(rowId));
        // Fails unless the tapped row started exactly the expected screen.
        return started(expected);
    }

    @SuppressWarnings("unchecked")
    private static <T extends android.app.Activity> T openIntent(Intent intent, Class<T> cls) {
        // Mirrors the helper in the other legacy tests; the intent is used as captured.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void detailShowsGroupCounts() {
        ManageQunDetailActivity detail = open(ManageQunDetailActivity.class, "qunId", QUN);
        Backend.await(() -> "一年级一班".equals(((TextView) detail.findViewById(R.id.tv_qun_name)).getText().toString()));
        // Counts read from the seeded group: two members, one record, and no notice, which shows
        // as 无.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_member)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_record)).getText().toString());
        assertEquals("无", ((TextView) detail.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals("张老师", ((TextView) detail.findViewById(R.id.tv_qun_name_my)).getText().toString());
    }

    @Test
    public void groupInfoRenamesGroup() {
        GroupManagerInformationActivity info = openIntent(fromDetail(R.id.ll_information, GroupManagerInformationActivity.class),
                GroupManagerInformationActivity.class);
        TextView name = info.findViewById(R.id.tv_qun_name);
        Backend.await(() -> "一年级一班".equals(name.getText().toString()));
        click(info.findViewById(R.id.rl_qun_name));
        ((EditText) dialog().findViewById(R.id.et_name)).setText("一年级二班");
        click(dialog().findViewById(R.id.tv_sure));
        Backend.await(() -> "一年级二班".equals(name.getText().toString()));
        assertEquals("一年级二班", State.find("quns", "id", QUN).getString("qunName"));
    }

    @Test
    public void applyIsAgreed() throws Exception {
        // Files a join request for phone 13800000003 with a raw GET to the server, so the apply
        // list has a pending row before the screen opens.
        try (InputStream in = new URL(Server.baseUrl() + "/joinGroup?id=" + QUN + "&mobile=13800000003").openStream()) {
            in.readAllBytes();
        }
        ManageQunApplyActivity apply = openIntent(fromDetail(R.id.rl_apply, ManageQunApplyActivity.class), ManageQunApplyActivity.class);
        RecyclerView rv = apply.findViewById(R.id.recyclerview);
        awaitItems(rv, 1);
        android.view.View row = item(rv, 0);
        assertEquals("王芳", text(row, R.id.tv_name));
        click(row.findViewById(R.id.tv_agree));
        // The same row view is polled, because the agree tap updates it in place.
        Backend.await(() -> "已同意".equals(text(row, R.id.tv_state)));
        // Agreeing adds the applicant as the group's third member.
        assertEquals(3, State.where("members", "qunId", QUN).size());
        // A rebind of the list still draws the row as agreed.
        rv.getAdapter().notifyDataSetChanged();
        // Idling the main looper lets the rebind run before the row is read again.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View again = item(rv, 0);
        assertEquals("已同意", text(again, R.id.tv_state));
        // After a rebind only the state label shows; both agree and reject are hidden.
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.tv_state).getVisibility());
        assertEquals(android.view.View.GONE, again.findViewById(R.id.tv_agree).getVisibility());
        assertEquals(android.view.View.GONE, again.findViewById(R.id.tv_reject).getVisibility());
    }

    @Test
    public void memberIsKickedOut() {
        ManageQunMemberActivity members = openIntent(fromDetail(R.id.rl_member, ManageQunMemberActivity.class), ManageQunMemberActivity.class);
        RecyclerView rv = members.findViewById(R.id.recyclerview);
        awaitItems(rv, 2);
        // Position 1 is 李明, the member with userId 2; position 0 is the owner.
        assertEquals("李明", text(item(rv, 1), R.id.name_tv));
        click(item(rv, 1).findViewById(R.id.delete_ll));
        click(dialog().findViewById(R.id.ll_qveding));
        awaitToast("您已成功踢出此成员");
        awaitItems(rv, 1);
        // Kicking out removes the member row on the server, not only the list item.
        assertNull(State.find("members", "userId", "2"));
    }

    @Test
    public void noticeIsCreatedFromNoticeList() {
        ManageQunNoticeActivity notices = openIntent(fromDetail(R.id.rl_notice, ManageQunNoticeActivity.class), ManageQunNoticeActivity.class);
        click(notices.findViewById(R.id.tv_create_new));
        Intent create = started(CreateNoticeActivity.class);
        // The notice list passes its group under the plural extra name qunIds.
        assertEquals(QUN, create.getStringExtra("qunIds"));
        CreateNoticeActivity form = openIntent(create, CreateNoticeActivity.class);
        ((EditText) form.findViewById(R.id.et_title)).setText("运动会");
        click(form.findViewById(R.id.btn_submit));
        // Content is checked only after a title is set; an empty content is refused with this
        // toast.
        assertEquals("请输入公告内容", toast());
        ((EditText) form.findViewById(R.id.et_content)).setText("周三上午");
        // The switch marks the notice as pinned, which the server stores as isTop 1.
        click(form.findViewById(R.id.but_switch));
        click(form.findViewById(R.id.btn_submit));
        awaitToast("提交成功");
        assertTrue(form.isFinishing());
        assertEquals("运动会", State.find("notices", "qunId", QUN).getString("noticeTitle"));
        assertEquals(1, State.find("notices", "qunId", QUN).getIntValue("isTop"));
    }

    @Test
    public void noticeIsEditedAndDeleted() {
        // Seeded through QunNoticeManager with content 旧内容 and title 旧标题, so the list has one row
        // to edit.
        QunNoticeManager.sendNotice(0, "旧内容", "旧标题", Collections.singletonList(QUN));
        ManageQunNoticeActivity notices = openIntent(fromDetail(R.id.rl_notice, ManageQunNoticeActivity.class), ManageQunNoticeActivity.class);
        RecyclerView rv = notices.findViewById(R.id.recyclerview);
        awaitItems(rv, 1);
        click(item(rv, 0).findViewById(R.id.tv_edit));
        CreateNoticeActivity form = openIntent(started(CreateNoticeActivity.class), CreateNoticeActivity.class);
        assertEquals("旧标题", ((EditText) form.findViewById(R.id.et_title)).getText().toString());
        ((EditText) form.findViewById(R.id.et_content)).setText("新内容");
        click(form.findViewById(R.id.btn_submit));
        awaitToast("提交成功");
        assertEquals("新内容", State.find("notices", "qunId", QUN).getString("noticeContent"));

        // The list screen is still open after the form closes, so its row 0 is used again for the
        // delete.
        click(item(rv, 0).findViewById(R.id.tv_delete));
        click(dialog().findViewById(R.id.ll_qveding));
        awaitToast("删除成功");
        assertNull(State.find("notices", "qunId", QUN));
    }

    @Test
    public void recordIsArchivedFromRecordDetail() {
        ManageQunRecordActivity records = openIntent(fromDetail(R.id.rl_record, ManageQunRecordActivity.class), ManageQunRecordActivity.class);
        RecyclerView rv = records.findViewById(R.id.recyclerview);
        awaitItems(rv, 1);
        assertEquals("语文练习本", text(item(rv, 0), R.id.tv_name));
        click(item(rv, 0));
        Intent intent = started(QunRecordDetailActivity.class);
        assertEquals("30", intent.getStringExtra("qunRecordId"));
        QunRecordDetailActivity detail = openIntent(intent, QunRecordDetailActivity.class);
        // The archive view may not exist until the detail has loaded, hence the null check before
        // reading its text.
        Backend.await(() -> detail.findViewById(R.id.tv_archive) != null
                && "去归档".equals(((TextView) detail.findViewById(R.id.tv_archive)).getText().toString()));
        // Two members have writing for record 30.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_writing_case)).getText().toString());
        click(detail.findViewById(R.id.tv_archive));
        click(dialog().findViewById(R.id.ll_qveding));
        awaitToast("归档成功");
        // Archiving sets isStoraged to 1 on the record, and the button flips to its undo text.
        assertEquals(1, State.find("records", "id", "30").getIntValue("isStoraged"));
        Backend.await(() -> "取消归档".equals(((TextView) detail.findViewById(R.id.tv_archive)).getText().toString()));
    }

    @Test
    public void taskIsDeleted() {
        long now = System.currentTimeMillis();
        // A task for qun 10 and record 30 running from now for one day (86,400,000 ms); its title
        // 第一课 is what the list shows.
        QunTaskManager.addQunTask(now, now + 86400000L, "", "", QUN, "30", "抄写课文", "第一课", new ArrayList<>());
        ManageQunTaskActivity tasks = openIntent(fromDetail(R.id.rl_task, ManageQunTaskActivity.class), ManageQunTaskActivity.class);
        RecyclerView rv = tasks.findViewById(R.id.recyclerview);
        awaitItems(rv, 1);
        assertEquals("第一课", text(item(rv, 0), R.id.tv_title));
        click(item(rv, 0).findViewById(R.id.delete_ll));
        click(dialog().findViewById(R.id.ll_qveding));
        awaitItems(rv, 0);
        assertTrue(State.where("tasks", "qunId", QUN).isEmpty());
    }

    @Test
    public void traceListsGroupActions() {
        QunNoticeManager.sendNotice(0, "内容", "春游", Collections.singletonList(QUN));
        ManageQunTraceActivity trace = openIntent(fromDetail(R.id.rl_qun_trace, ManageQunTraceActivity.class), ManageQunTraceActivity.class);
        RecyclerView rv = trace.findViewById(R.id.recyclerview);
        // BaseQuickAdapter shows an empty-view row when there is no data, so a count above zero
        // alone is not enough; the first row must be a real item.
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0
                && rv.getAdapter().getItemViewType(0) != com.chad.library.adapter.base.BaseQuickAdapter.EMPTY_VIEW);
        assertTrue(text(item(rv, 0), R.id.tv_content).contains("春游"));
        assertFalse(trace.isFinishing());
    }
}
