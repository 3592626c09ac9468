/*
 * Tests the owner's group cloud book screens and the group task list against the test backend. The
 * G helpers log in, open screens from the group tab or its manage grid, click, and read toasts.
 * Each test logs in as the owner and either acts through the UI or seeds data directly through
 * QunRecordManager and QunTaskManager. It then checks the matching rows in the server State tables
 * and what the lists show. setUp starts the backend and tearDown stops it around every test.
 */
package com.welraria.group.group;

import static com.welraria.group.group.G.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.R;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.model.GroupRecordModel;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.GroupCloudBookActivity;
import com.welraria.group.view.activity.GroupTaskActivity;
import com.welraria.group.view.activity.PublishCloudBookActivity;
import com.welraria.group.view.activity.PublishTaskActivity;
import com.welraria.group.view.activity.StoreRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import server.State;

/** The owner's group cloud books (create, edit, archive, delete) and the group's task list. */
@RunWith(RobolectricTestRunner.class)
public class GroupCloudBooksTest {

    /** The seed's cloud book of the group. */
    private static final String RECORD = "30";

    /**
     * G.start also clears the group tab's selection left by an earlier test, so groupTab waits for
     * a fresh one.
     */
    @Before
    public void setUp() throws Exception {
        G.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void createCloudBook() {
        login(OWNER);
        PublishCloudBookActivity screen = open(fromManageGrid(2, PublishCloudBookActivity.class));
        // Waits until the form list and both book types have loaded, so item(books, 1) exists
        // before it is clicked.
        awaitItems(screen.findViewById(R.id.form_rv), 1);
        RecyclerView books = screen.findViewById(R.id.book_type_rv);
        awaitItems(books, 2);
        // Picks the second book type. The saved record is then expected to have resourceId "101"
        // and resourceType 0.
        click(item(books, 1));
        ((EditText) screen.findViewById(R.id.book_name_et)).setText("数学云本");
        // One click turns sharing on, which the record must store as isShare 1.
        click(screen.findViewById(R.id.share_switch));

        click(screen.findViewById(R.id.publish_bt));
        awaitToast("创建云本成功");
        JSONObject record = row("records", "recordName", "数学云本");
        assertEquals(QUN, record.getString("qunId"));
        assertEquals("101", record.getString("resourceId"));
        assertEquals(0, record.getIntValue("resourceType"));
        assertEquals(1, record.getIntValue("isShare"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cloudBookNeedsNameAndBook() {
        login(OWNER);
        PublishCloudBookActivity screen = open(fromManageGrid(2, PublishCloudBookActivity.class));
        // Validation order: the name is checked first, then the book or form type. Each failure
        // shows its own toast and saves nothing.
        click(screen.findViewById(R.id.publish_bt));
        assertEquals("请输入云本名称", toast());
        ((EditText) screen.findViewById(R.id.book_name_et)).setText("数学云本");
        click(screen.findViewById(R.id.publish_bt));
        assertEquals("请选择云本或表单类型", toast());
        // Only the seed record exists, so neither failed publish added a row.
        assertEquals(1, State.table("records").size());
    }

    @Test
    public void editCloudBook() {
        login(OWNER);
        GroupCloudBookActivity list = open(fromGroupTab(R.id.group_book_cl, GroupCloudBookActivity.class));
        RecyclerView books = list.findViewById(R.id.book_rv);
        awaitItems(books, 1);
        clickIn(books, 0, R.id.edit_iv);
        Intent intent = started(PublishCloudBookActivity.class);
        // The edit button passes the seed record as a serialized GroupRecordModel under
        // "qunRecordModel".
        assertEquals(RECORD, ((GroupRecordModel) intent.getSerializableExtra("qunRecordModel")).getId());

        PublishCloudBookActivity screen = open(intent);
        EditText name = screen.findViewById(R.id.book_name_et);
        assertEquals("语文练习本", name.getText().toString());
        // The seed record is shared, so the single click further down turns sharing off, giving
        // isShare 0.
        assertTrue(((Switch) screen.findViewById(R.id.share_switch)).isChecked());
        // This name is 31 characters, one over the 30-character limit, so publishing is refused
        // with a toast.
        name.setText("1234567890123456789012345678901");
        click(screen.findViewById(R.id.publish_bt));
        assertEquals("标题长度不可超过30", toast());

        name.setText("语文云本");
        click(screen.findViewById(R.id.share_switch));
        click(screen.findViewById(R.id.publish_bt));
        awaitToast("修改云本成功");
        JSONObject record = row("records", "id", RECORD);
        assertEquals("语文云本", record.getString("recordName"));
        assertEquals(0, record.getIntValue("isShare"));
    }

    @Test
    public void archiveAndDeleteCloudBooks() {
        login(OWNER);
        // Adds a second record through the manager. The list shows it first, which leaves the seed
        // record at index 1.
        assertTrue(QunRecordManager.qunRecordAdd(0, 0, 0, Collections.singletonList(QUN), "数学云本", "101", 0));
        GroupCloudBookActivity list = open(fromGroupTab(R.id.group_book_cl, GroupCloudBookActivity.class));
        RecyclerView books = list.findViewById(R.id.book_rv);
        awaitItems(books, 2);
        assertEquals("数学云本", ((TextView) item(books, 0).findViewById(R.id.tv_title)).getText().toString());

        // Archiving the seed record sets isStoraged to 1 and drops it from the list, leaving one
        // row.
        clickIn(books, 1, R.id.archive_ll);
        awaitToast("归档成功");
        assertEquals(1, row("records", "id", RECORD).getIntValue("isStoraged"));
        awaitItems(books, 1);

        // Deleting asks for confirmation through the common dialog before the row is removed.
        clickIn(books, 0, R.id.delete_ll);
        confirm();
        awaitToast("删除成功");
        assertNull(row("records", "recordName", "数学云本"));
        awaitItems(books, 0);
    }

    @Test
    public void manageArchivedCloudBooks() {
        login(OWNER);
        assertTrue(QunRecordManager.qunRecordAdd(0, 0, 0, Collections.singletonList(QUN), "数学云本", "101", 0));
        // The id of the added record, needed later to check that it was deleted.
        String other = row("records", "recordName", "数学云本").getString("id");
        // Both records are archived so the archive screen lists two rows.
        assertTrue(QunRecordManager.storageQunRecord(RECORD));
        assertTrue(QunRecordManager.storageQunRecord(other));
        GroupCloudBookActivity books = open(fromGroupTab(R.id.group_book_cl, GroupCloudBookActivity.class));
        click(books.findViewById(R.id.store_record_iv));
        StoreRecordActivity store = open(started(StoreRecordActivity.class));
        RecyclerView list = store.findViewById(R.id.store_rv);
        awaitItems(list, 2);
        TextView unarchive = item(list, 1).findViewById(R.id.archive_tv);
        assertEquals("取消归档", unarchive.getText().toString());

        // Row 1 is the seed record, since un-archiving it sets RECORD's isStoraged back to 0. One
        // row is left afterwards.
        click(item(list, 1).findViewById(R.id.archive_ll));
        awaitToast("取消成功");
        assertEquals(0, row("records", "id", RECORD).getIntValue("isStoraged"));
        awaitItems(list, 1);

        clickIn(list, 0, R.id.delete_ll);
        confirm();
        awaitToast("删除成功");
        assertNull(row("records", "id", other));
        awaitItems(list, 0);
    }

    @Test
    public void cloudBooksNeedAGroup() {
        login(OWNER);
        // Built with an empty Intent after G.start has cleared the group selection. With no group
        // chosen, the screen only shows a toast.
        Robolectric.buildActivity(GroupCloudBookActivity.class, new Intent()).setup();
        assertEquals("暂无群组", toast());
    }

    @Test
    public void seeEditAndDeleteGroupTasks() {
        login(OWNER);
        // Rounds the start down to a whole minute: 1,000,123,456 ms becomes 16,668 × 60,000 =
        // 1,000,080,000. The end is one day of 86,400,000 ms later.
        long begin = System.currentTimeMillis() / 60000 * 60000;
        assertTrue(QunTaskManager.addQunTask(begin, begin + 86400000L, "1", null, QUN, RECORD, "抄写课文", "第一课作业", new ArrayList<>()));
        String id = row("tasks", "qunId", QUN).getString("id");
        GroupTaskActivity list = open(fromGroupTab(R.id.group_task_cl, GroupTaskActivity.class));
        RecyclerView tasks = list.findViewById(R.id.task_rv);
        awaitItems(tasks, 1);
        assertEquals("第一课作业", ((TextView) item(tasks, 0).findViewById(R.id.tv_title)).getText().toString());

        clickIn(tasks, 0, R.id.edit_ll);
        Intent intent = started(PublishTaskActivity.class);
        assertEquals(id, intent.getStringExtra("qunTaskId"));
        PublishTaskActivity edit = open(intent);
        EditText title = edit.findViewById(R.id.task_title_et);
        TextView reviewers = edit.findViewById(R.id.subject_tv);
        // Waits until both the loaded title and the reviewer text are shown before the title is
        // edited.
        Backend.await(() -> "第一课作业".equals(title.getText().toString()) && reviewers.getText().length() > 0);
        title.setText("第一课作业(改)");
        click(edit.findViewById(R.id.publish_task_bt));
        awaitToast("创建修改成功");
        assertEquals("第一课作业(改)", row("tasks", "id", id).getString("taskTitle"));

        // Back on the task list, which is still alive, the same task is deleted and its row must
        // disappear.
        clickIn(tasks, 0, R.id.delete_ll);
        confirm();
        awaitToast("删除成功");
        assertNull(row("tasks", "id", id));
        awaitItems(tasks, 0);
    }
}
