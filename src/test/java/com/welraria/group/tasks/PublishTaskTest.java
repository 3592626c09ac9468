/*
 * Runs PublishTaskActivity against the test backend and checks which rows a publish or an edit
 * writes into the server State tables and which toast it shows. Each test logs in the first
 * account, passes that account's first qun as the group extra, and waits for the screen's member
 * list to load before touching any field. Books and reviewers are picked through the dialogs the
 * screen opens, and every click goes through Steps.click so the screen's click limit never drops
 * one.
 */
package com.welraria.group.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;


import com.alibaba.fastjson.JSONObject;
import com.welraria.group.R;
import com.welraria.group.business.GroupManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.databinding.ActivityPublishTaskBinding;
import com.welraria.group.model.GroupBean;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.PublishTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.State;

/** Publishing and editing a task (PublishTaskActivity, from GroupFragment and GroupTaskActivity). */
@RunWith(RobolectricTestRunner.class)
public class PublishTaskTest {

    /**
     * Set in setUp from the logged-in account's first qun, and put into every opened screen's
     * intent.
     */
    private GroupBean group;

    @Before
    public void setUp() {
        Steps.appStarted();
        // The backend runs before login, because the SMS code and the login calls below go to it.
        Backend.start();
        Steps.login("13800000001");
        group = GroupManager.myQunList().get(0);
    }

    @After
    public void tearDown() {
        // Stops the backend that setUp started, once per test.
        Backend.stop();
    }

    /**
     * A null qunTaskId opens the screen for a new task; an id opens it for editing that task, as
     * editTask shows by the changed button text.
     */
    private PublishTaskActivity open(String qunTaskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTaskActivity.class)
                .putExtra("groupBean", group);
        if (qunTaskId != null) {
            intent.putExtra("qunTaskId", qunTaskId);
        }
        PublishTaskActivity activity = Robolectric.buildActivity(PublishTaskActivity.class, intent).setup().get();
        // Returns only once mMemberBeanList, read by reflection, has an entry, so the later steps
        // do not race the screen's background load.
        Backend.await(() -> ((List<?>) Steps.field(activity, "mMemberBeanList")).size() > 0);
        return activity;
    }

    private static ActivityPublishTaskBinding ui(PublishTaskActivity activity) {
        return activity.mBinding;
    }

    /** Picks the first entry of the dialog's list (book or reviewer) and confirms where the dialog asks. */
    private static void pickFirst(int listId) {
        // Steps.dialog runs the main looper first, so the dialog opened by the previous click
        // already exists here.
        Dialog dialog = Steps.dialog();
        Steps.click(Steps.row((RecyclerView) dialog.findViewById(listId), 0));
        // Only dialogs that have a confirm button need one; in the others the row click alone
        // makes the choice.
        if (dialog.findViewById(R.id.confirm_bt) != null) {
            Steps.click(dialog.findViewById(R.id.confirm_bt));
        }
    }

    @Test
    public void publishTask() {
        PublishTaskActivity activity = open(null);
        ActivityPublishTaskBinding ui = ui(activity);
        ui.taskTitleEt.setText("背诵第一课");
        ui.taskContentEt.setText("背诵并默写第一课");
        // Setting the time texts directly skips the date pickers; the screen reads whatever text
        // they hold.
        ui.startTimeTv.setText("2024-01-01 08:00");
        ui.endTimeTv.setText("2099-12-31 18:00");
        Steps.click(ui.bookSelectTv);
        pickFirst(R.id.book_rv);
        assertEquals("语文练习本", ui.bookSelectTv.getText().toString());
        Steps.click(ui.subjectTv);
        pickFirst(R.id.group_rv);
        assertEquals("张老师", ui.subjectTv.getText().toString());

        Steps.click(ui.publishTaskBt);
        // The screen finishing is the sign that the publish call has answered.
        Backend.await(activity::isFinishing);

        assertEquals("创建任务成功", ShadowToast.getTextOfLatestToast());
        JSONObject task = State.table("tasks").get(0);
        assertEquals("背诵第一课", task.getString("taskTitle"));
        // The record id of the first book in the dialog, as the backend stores it.
        assertEquals("30", task.getString("qunRecordId"));
        // The reviewer picked from group_rv is stored as the task's reviewUsers.
        assertEquals("1", task.getString("reviewUsers"));
        // the member (not the publisher) gets it to do
        assertEquals("2", State.where("userTasks", "taskId", task.getString("id")).get(0).getString("userId"));
    }

    /** The fields are checked top to bottom; only the first missing one is told, and nothing is sent. */
    @Test
    public void publishChecksFieldsInOrder() {
        PublishTaskActivity activity = open(null);
        ActivityPublishTaskBinding ui = ui(activity);
        // Collects the latest toast after each press, so the list shows what every press said.
        List<String> told = new ArrayList<>();
        Runnable press = () -> {
            Steps.click(ui.publishTaskBt);
            told.add(ShadowToast.getTextOfLatestToast());
        };
        // The first press has no field filled at all.
        press.run();
        ui.taskTitleEt.setText("背诵第一课");
        press.run();
        ui.taskContentEt.setText("背诵并默写第一课");
        press.run();
        ui.startTimeTv.setText("2024-01-01 08:00");
        press.run();
        ui.endTimeTv.setText("2099-12-31 18:00");
        press.run();
        Steps.click(ui.bookSelectTv);
        pickFirst(R.id.book_rv);
        press.run();

        // Six presses give six messages, and each names only the first empty field: title,
        // content, start time, end time, book, then reviewer.
        assertEquals("[请输入标题, 请输入任务内容, 请选择开始时间, 请选择结束时间, 请选择任务本子, 请选择批阅人员]", told.toString());
        assertTrue(State.table("tasks").isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void editTask() {
        // Creates the task straight through QunTaskManager with record "30" and reviewer "1", so
        // the edit screen has a stored task to load.
        QunTaskManager.addQunTask(1704067200000L, 4102444800000L, "1", null, "10", "30", "背诵并默写第一课", "背诵第一课", new ArrayList<>());
        String id = State.table("tasks").get(0).getString("id");

        PublishTaskActivity activity = open(id);
        ActivityPublishTaskBinding ui = ui(activity);
        // The title and the reviewer name load on their own, so each gets its own wait.
        Backend.await(() -> "背诵第一课".equals(ui.taskTitleEt.getText().toString()));
        Backend.await(() -> "张老师".equals(ui.subjectTv.getText().toString()));
        assertEquals("修改任务", ui.publishTaskBt.getText().toString());
        assertEquals("语文练习本", ui.bookSelectTv.getText().toString());
        ui.taskTitleEt.setText("背诵第二课");

        // the book is not asked again when editing
        Steps.click(ui.publishTaskBt);
        // No book dialog comes up in between; the edit is sent straight from this press.
        Backend.await(activity::isFinishing);

        assertEquals("创建修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject task = State.table("tasks").get(0);
        assertEquals("背诵第二课", task.getString("taskTitle"));
        // The book stays unchanged through the edit.
        assertEquals("30", task.getString("qunRecordId"));
    }
}
