/*
 * Builds HomeActivity for each account and reads the to-do and history lists inside its
 * TaskFragment tab. In setUp the owner publishes two tasks, the member hands in the second one,
 * and the owner reviews it with status 2, which leaves one open user task and one passed user
 * task. The tests find each list's RecyclerView by walking the fragment managers and wait through
 * Backend.await for its item count. Then they click rows and check the detail activity that was
 * started, along with its qunTaskId extra.
 */
package com.welraria.group.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.HistoryTaskDetailActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.ToDoTaskDetailActivity;
import com.welraria.group.view.fragment.TaskFragment;
import com.welraria.group.view.fragment.TaskListHistoryFragment;
import com.welraria.group.view.fragment.TaskListToDoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.State;

/** The task tab of HomeActivity: 待办任务 and 历史任务 (TaskListToDoFragment, TaskListHistoryFragment). */
@RunWith(RobolectricTestRunner.class)
public class TaskListsTest {

    /**
     * These hold user task ids, taken from the userTasks table by position after both publishes,
     * not task ids.
     */
    private String openTask;
    private String doneTask;

    /** Two tasks for the member: 背诵第一课 still open, 抄写生字 handed in and passed. */
    @Before
    public void setUp() {
        Steps.appStarted();
        Backend.start();
        Steps.login("13800000001");
        QunTaskManager.addQunTask(1704067200000L, 4102444800000L, "1", null, "10", "30", "背诵并默写第一课", "背诵第一课", new ArrayList<>());
        QunTaskManager.addQunTask(1704067200000L, 4102444800000L, "1", null, "10", "30", "抄写第一课生字", "抄写生字", new ArrayList<>());
        openTask = State.table("userTasks").get(0).getString("id");
        doneTask = State.table("userTasks").get(1).getString("id");
        // Each QunTaskManager call acts as the account logged in at that moment, so the member
        // hands the work in and the owner reviews it.
        Steps.login("13800000002");
        QunTaskManager.finishQunTask(doneTask, "41", "2,");
        Steps.login("13800000001");
        QunTaskManager.qunTaskReview(doneTask, 2, "", new ArrayList<>());
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Looks in the top-level fragments for TaskFragment, then in its child fragments for the page
     * of class cls. This needs that page's view to exist already, which setup() provides.
     */
    private static RecyclerView list(HomeActivity home, Class<? extends Fragment> cls) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TaskFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(page)) {
                        return page.getView().findViewById(R.id.rv_task);
                    }
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String title(RecyclerView rv, int position) {
        return ((TextView) Steps.row(rv, position).findViewById(R.id.task_title_tv)).getText().toString();
    }

    /**
     * Takes the next started activity off the shadow's queue, so each call consumes exactly one
     * click's start.
     */
    private static String opened(HomeActivity home, Class<?> cls) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("qunTaskId");
    }

    /** The member sees the open task to do and the passed one in the history, and opens each. */
    @Test
    public void memberSeesToDoAndDone() {
        // The member logs in before HomeActivity is built, so both lists load for that account.
        Steps.login("13800000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView todo = list(home, TaskListToDoFragment.class);
        RecyclerView history = list(home, TaskListHistoryFragment.class);
        // Steps.count gives -1 until an adapter is set, so this waits for real data in both lists.
        Backend.await(() -> Steps.count(todo) == 1 && Steps.count(history) == 1);
        assertEquals("背诵第一课", title(todo, 0));
        assertEquals("抄写生字", title(history, 0));

        Steps.click(Steps.row(todo, 0));
        assertEquals(openTask, opened(home, ToDoTaskDetailActivity.class));
        // The earlier intent was already taken by opened, so this one belongs to the history
        // click.
        Steps.click(Steps.row(history, 0));
        assertEquals(doneTask, opened(home, HistoryTaskDetailActivity.class));
    }

    /** Work handed in shows in the reviewer's to-do list with who handed it in. */
    @Test
    public void reviewerSeesWorkToReview() {
        Steps.login("13800000002");
        // The member now hands in the open task, which puts it in the reviewer's to-do list.
        QunTaskManager.finishQunTask(openTask, "41", "3,");
        Steps.login("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView todo = list(home, TaskListToDoFragment.class);
        Backend.await(() -> Steps.count(todo) == 1);
        View row = Steps.row(todo, 0);
        assertEquals("背诵第一课", title(todo, 0));
        // The row shows the name of the member who handed the work in.
        assertEquals("李明", ((TextView) row.findViewById(R.id.task_belong_to_tv)).getText().toString());
        // The review button is visible in the reviewer's row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.to_subject_bt).getVisibility());

        Steps.click(row);
        assertEquals(openTask, opened(home, ToDoTaskDetailActivity.class));
    }
}
