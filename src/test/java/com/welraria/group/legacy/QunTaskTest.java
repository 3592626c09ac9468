/*
 * Tests for the older group-task screens, run under Robolectric: each test clicks views, follows
 * the intents those clicks start, and checks both the screen text and the task records read back
 * through State. The helpers build a shared fixture. task publishes one task on record 30.
 * memberFinishes then has the member finish it with page 2 of record 41. task must come first,
 * because memberFinishes takes the first task on the member's to-do list. Tests that need a begun
 * task start it one second in the past; a not-begun task starts one day ahead.
 */
package com.welraria.group.legacy;

import static com.welraria.group.legacy.L.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.ChooseStrokeActivity;
import com.welraria.group.view.activity.CreateTaskActivity;
import com.welraria.group.view.activity.ManageQunTaskActivity;
import com.welraria.group.view.activity.QunTaskFinishActivity;
import com.welraria.group.view.activity.QunTaskFinishCountActivity;
import com.welraria.group.view.activity.QunTaskInfoActivity;
import com.welraria.group.view.activity.QunTaskReviewActivity;
import com.welraria.group.view.fragment.TaskDoneFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import server.State;

/** The older task screens: task list and form, task info, finish count, review, finish with chosen pages. */
@RunWith(RobolectricTestRunner.class)
public class QunTaskTest {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000). It sets each task's end one day after its
     * begin, or pushes a begin into the future.
     */
    private static final long DAY = 86400000L;

    @Before
    public void setUp() throws Exception {
        L.start();
        L.login();
    }

    @After
    public void tearDown() {
        // Runs after every test, so each test's setUp starts again from L.start and the owner's
        // login.
        Backend.stop();
    }

    /**
     * setup() drives the activity through create, start and resume until visible, so its views
     * exist when this returns.
     */
    private static <T extends android.app.Activity> T openIntent(Intent intent, Class<T> cls) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The task list as ManageQunDetailActivity opens it for a manager with the task authority. */
    private static ManageQunTaskActivity taskList() {
        // isShow true is the extra that opens the list the way a manager with task authority sees
        // it.
        return open(ManageQunTaskActivity.class, "qunId", QUN, "isShow", true);
    }

    /** The owner publishes a task on record 30 beginning at begin; returns its id. */
    private static String task(long begin) {
        // The task ends one DAY after begin. "第一课" is the title the screens later show, and
        // "抄写第一课" is the content. The assert fails the test at once if the manager reports
        // failure.
        assertTrue(QunTaskManager.addQunTask(begin, begin + DAY, "", "", QUN, "30", "抄写第一课", "第一课", new ArrayList<>()));
        // The lookup by qunId finds the test's task only because each test publishes a single task
        // in QUN.
        return State.find("tasks", "qunId", QUN).getString("id");
    }

    /** The member finishes the task with page 2 of their record 41 (the current to-do API), then the owner logs back in. */
    private static void memberFinishes() {
        L.login("13800000002");
        L.write("41", 2);
        // get(0) assumes the member's to-do list holds just the task made by task(), so task must
        // be called first.
        GroupTaskModel mine = QunTaskManager.taskListOnMy().get(0);
        // Record 41 and page "2" match the page just written, so the finish hands in exactly one
        // page.
        assertTrue(QunTaskManager.finishQunTask(mine.getId(), "41", "2"));
        L.login();
    }

    @Test
    public void taskIsCreatedFromTaskList() {
        ManageQunTaskActivity list = taskList();
        click(list.findViewById(R.id.tv_create_new));
        Intent intent = started(CreateTaskActivity.class);
        // The list passes its qunId on, so the form publishes into the same group.
        assertEquals(QUN, intent.getStringExtra("qunId"));
        CreateTaskActivity form = openIntent(intent, CreateTaskActivity.class);
        ((EditText) form.findViewById(R.id.task_title_et)).setText("背诵");
        ((EditText) form.findViewById(R.id.task_content_et)).setText("背诵古诗两首");
        click(form.findViewById(R.id.publish_task_bt));
        // Publishing with no start time is refused with this toast before anything reaches the
        // server.
        assertEquals("请选择开始时间", toast());
        // The times are written straight into the text views in this pattern: start now, end one
        // DAY later.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        ((TextView) form.findViewById(R.id.start_time_tv)).setText(f.format(new Date()));
        ((TextView) form.findViewById(R.id.end_time_tv)).setText(f.format(new Date(System.currentTimeMillis() + DAY)));
        // Waits for the group's records to load, or the book dialog would open with no rows.
        Backend.await(() -> !form.getQunRecordList().isEmpty());
        click(form.findViewById(R.id.book_select_tv));
        RecyclerView books = dialog().findViewById(R.id.recycler_view);
        click(item(books, 0));
        click(dialog().findViewById(R.id.ll_queding));
        assertEquals("语文练习本", ((TextView) form.findViewById(R.id.book_select_tv)).getText().toString());
        click(form.findViewById(R.id.publish_task_bt));
        awaitToast("提交成功");
        JSONObject task = State.find("tasks", "qunId", QUN);
        assertEquals("背诵", task.getString("taskTitle"));
        assertEquals("30", task.getString("qunRecordId"));
    }

    @Test
    public void taskIsEditedFromTaskList() {
        String id = task(System.currentTimeMillis());
        ManageQunTaskActivity list = taskList();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        awaitItems(rv, 1);
        click(item(rv, 0).findViewById(R.id.edit_ll));
        CreateTaskActivity form = openIntent(started(CreateTaskActivity.class), CreateTaskActivity.class);
        // Waits until the form has loaded the existing task, so the edit lands on a filled form
        // rather than being overwritten by the load.
        Backend.await(() -> "语文练习本".equals(((TextView) form.findViewById(R.id.book_select_tv)).getText().toString()));
        ((EditText) form.findViewById(R.id.task_title_et)).setText("第一课（改）");
        click(form.findViewById(R.id.publish_task_bt));
        awaitToast("提交成功");
        // The same id now holds the new title, so the task was edited in place and no second task
        // was made.
        assertEquals("第一课（改）", State.find("tasks", "id", id).getString("taskTitle"));
    }

    @Test
    public void notBegunTaskOpensInfo() {
        // Beginning a day ahead, the task has not begun, so its row opens the info screen instead
        // of the finish count.
        task(System.currentTimeMillis() + DAY);
        RecyclerView rv = taskList().findViewById(R.id.recyclerview);
        awaitItems(rv, 1);
        click(item(rv, 0));
        QunTaskInfoActivity info = openIntent(started(QunTaskInfoActivity.class), QunTaskInfoActivity.class);
        Backend.await(() -> info.findViewById(R.id.tv_title) != null);
        assertEquals("第一课", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("语文练习本", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void begunTaskOpensFinishCount() {
        // One second in the past, the task has begun, so its row opens the finish count screen.
        task(System.currentTimeMillis() - 1000);
        memberFinishes();
        RecyclerView rv = taskList().findViewById(R.id.recyclerview);
        awaitItems(rv, 1);
        click(item(rv, 0));
        ActivityController<QunTaskFinishCountActivity> screen = Robolectric.buildActivity(QunTaskFinishCountActivity.class, started(QunTaskFinishCountActivity.class)).setup();
        QunTaskFinishCountActivity count = screen.get();
        Backend.await(() -> "第一课".equals(((TextView) count.findViewById(R.id.tv_task_title)).getText().toString()));
        // Member count of the group. The statistics row at index 1 then reads 1人 after the single
        // finish.
        assertEquals("2人", ((TextView) count.findViewById(R.id.tv_member_count)).getText().toString());
        RecyclerView stats = count.findViewById(R.id.recycler_view_statistical);
        assertEquals("1人", text(item(stats, 1), R.id.tv_count));
        androidx.fragment.app.Fragment doneTab = null;
        for (androidx.fragment.app.Fragment f : count.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskDoneFragment) {
                doneTab = f;
            }
        }
        RecyclerView done = doneTab.getView().findViewById(R.id.recycler_view);
        awaitItems(done, 1);
        click(item(done, 0));
        Intent review = started(QunTaskReviewActivity.class);
        // The done row opens the review for the member who finished, user 2.
        assertEquals("2", review.getStringExtra("userId"));
        // A rotation rebuilds the screen, and its three tabs are filled again.
        screen.recreate();
        // After recreate every tab must get a list adapter again; the await times out on any tab
        // that is left empty.
        for (androidx.fragment.app.Fragment tab : screen.get().getSupportFragmentManager().getFragments()) {
            RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
            Backend.await(() -> list.getAdapter() != null);
        }
    }

    @Test
    public void reviewCommentIsSaved() {
        String id = task(System.currentTimeMillis() - 1000);
        memberFinishes();
        // Opened directly with the extras the done tab would pass: the task id and user 2.
        QunTaskReviewActivity review = open(QunTaskReviewActivity.class, "qunTaskId", id, "userId", "2");
        Backend.await(() -> review.findViewById(R.id.tv_write_page_num) != null);
        // One page was handed in by memberFinishes, hence 共1页.
        assertEquals("共1页", ((TextView) review.findViewById(R.id.tv_write_page_num)).getText().toString());
        click(review.findViewById(R.id.tv_btn_review_comment));
        click(review.findViewById(R.id.tv_submit_comment));
        // An empty comment is refused with this toast; only the second submit, with text, is
        // saved.
        assertEquals("请输入批阅备注", toast());
        ((EditText) review.findViewById(R.id.et_review_comment)).setText("字迹工整");
        click(review.findViewById(R.id.tv_submit_comment));
        TextView comment = review.findViewById(R.id.tv_review_comment);
        Backend.await(() -> "字迹工整".equals(comment.getText().toString()));
        // The comment is stored on the member's userTasks record, not on the task itself.
        assertEquals("字迹工整", State.find("userTasks", "userId", "2").getString("reviewComment"));
    }

    /** Made anew (turned) while a handed-in page is previewed, the review screen rebuilds that page. */
    @Test
    public void recreatedReviewKeepsThePreviewedPage() {
        String id = task(System.currentTimeMillis() - 1000);
        memberFinishes();
        ActivityController<QunTaskReviewActivity> screen = Robolectric.buildActivity(QunTaskReviewActivity.class,
                intent(QunTaskReviewActivity.class, "qunTaskId", id, "userId", "2")).setup();
        Backend.await(() -> screen.get().findViewById(R.id.recycler_view) != null);
        // Tapping the first handed-in page adds one preview fragment. The await confirms that
        // before recreate.
        click(item(screen.get().findViewById(R.id.recycler_view), 0));
        Backend.await(() -> screen.get().getSupportFragmentManager().getFragments().size() == 1);
        screen.recreate();
        Backend.await(() -> screen.get().findViewById(R.id.recycler_view) != null);
        androidx.fragment.app.Fragment page = screen.get().getSupportFragmentManager().getFragments().get(0);
        // After recreate the single fragment is still the preview, labelled by its position among
        // handed-in pages (第1页), not by its page number in the record.
        assertEquals("第1页", ((TextView) page.getView().findViewById(R.id.tv_pageNum)).getText().toString());
    }

    /** The member's finish screen, as the review screen's 修改 link starts it, runs up to the submit. */
    @Test
    public void finishScreenTakesChosenPages() {
        // memberFinishes is not used here, since this screen performs the finishing itself. The
        // member logs in and writes page 2 of record 41 by hand.
        String id = task(System.currentTimeMillis() - 1000);
        L.login("13800000002");
        L.write("41", 2);
        // as the old MyRecordFragment loads them: the joined quns, then my records in them
        QunManager.getJoinQunList();
        QunMemberRecordManager.getMyRecordList();
        QunTaskFinishActivity finish = open(QunTaskFinishActivity.class, "qunTaskId", id);
        Backend.await(() -> finish.findViewById(R.id.tv_start_select) != null);
        // Finishing with no pages chosen is refused with this toast.
        click(finish.findViewById(R.id.tv_finish));
        assertEquals("请选择书写笔迹", toast());
        click(finish.findViewById(R.id.tv_start_select));
        // The chooser starts only after an asynchronous load, so the test waits for a started
        // activity before reading it.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = started(ChooseStrokeActivity.class);
        // The chooser is handed the task's record 30, not the member's record 41.
        assertEquals("30", ((com.welraria.group.model.QunRecordModel) intent.getSerializableExtra("qunRecordModel")).getId());
        ChooseStrokeActivity choose = openIntent(intent, ChooseStrokeActivity.class);
        assertEquals("共1页", ((TextView) choose.findViewById(R.id.tv_pages)).getText().toString());
        // the one written page is chosen at the start
        assertEquals("已选择：1页", ((TextView) choose.findViewById(R.id.tv_selected_page_num)).getText().toString());
        // Confirming closes the chooser and hands the choice back, so the finish screen shows the
        // same page count.
        click(choose.findViewById(R.id.tv_sure));
        assertTrue(choose.isFinishing());
        assertEquals("已选择：1页", ((TextView) finish.findViewById(R.id.tv_selected_page_num)).getText().toString());
        // The test stops short of submitting; it only checks that the finish button is still
        // there.
        assertNotNull(finish.findViewById(R.id.tv_finish));
    }
}
