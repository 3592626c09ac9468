/*
 * Drives the mentor–apprentice pairing tab of the owner's member configuration screen against the
 * test backend, checking both the screen and the server's teachers and students tables. Each test
 * opens the screen lazily through masterTab and keeps it in the screen field for the rest of that
 * test. A pairing runs through two selection dialogs in fixed order: first the mentor, then the
 * apprentice. Before tapping, choose waits for the dialog with the expected title. Dialog
 * positions 0 and 1 are the members with userId 1 and 2, as the table assertions show.
 */
package com.welraria.group.group;

import static com.welraria.group.group.G.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.MemberConfigurationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MemberApi;
import server.State;

/** The 师徒结对 tab of the owner's member configuration. */
@RunWith(RobolectricTestRunner.class)
public class MentorsTest {

    @Before
    public void setUp() throws Exception {
        G.start();
        // Adds a third member with userId 3, so each selection dialog lists three people;
        // awaitDialog waits for exactly that count.
        MemberApi.join(QUN, "3", "王芳");
        login(OWNER);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void pairMentorsAndApprentices() {
        RecyclerView teachers = masterTab().findViewById(R.id.tea_rv);
        awaitItems(teachers, 0);

        // 新增师傅: 张老师, then his apprentice 李明
        click(masterTab().findViewById(R.id.add_bt));
        // Position 0 is 张老师; confirming this dialog leads on to the apprentice dialog.
        choose(TEACHER, 0);
        click(dialog().findViewById(R.id.confirm_bt));
        choose(APPRENTICE, 1);
        click(dialog().findViewById(R.id.confirm_bt));
        awaitToast("添加成功");
        // The mentor is stored with userId 1 and the apprentice with userId 2, matching dialog
        // positions 0 and 1.
        assertEquals("1", State.table("teachers").get(0).getString("userId"));
        assertEquals("2", State.table("students").get(0).getString("userId"));
        awaitItems(teachers, 1);
        assertEquals("张老师", ((TextView) item(teachers, 0).findViewById(R.id.name_tv)).getText().toString());
        RecyclerView students = item(teachers, 0).findViewById(R.id.stu_rv);
        assertEquals("李明", ((TextView) item(students, 0).findViewById(R.id.name_tv)).getText().toString());

        // the row's add entry adds 王芳 to the same mentor
        clickIn(students, 1, R.id.add_ll);
        // With one apprentice shown, position 1 of the inner list is the add row. Choosing
        // position 2 puts 王芳 under the same mentor, so students grows to two while teachers keeps
        // one row.
        choose(APPRENTICE, 2);
        click(dialog().findViewById(R.id.confirm_bt));
        // Polled rather than asserted at once, because the table is only checked after the
        // screen's request has landed.
        Backend.await(() -> State.table("students").size() == 2);
        assertEquals(1, State.table("teachers").size());

        // delete one apprentice, then the mentor
        students = awaitStudents(teachers, 2);
        clickIn(students, 0, R.id.delete_iv);
        confirm();
        Backend.await(() -> State.table("students").size() == 1);
        awaitStudents(teachers, 1);
        // Deleting the mentor also clears its remaining apprentice from the students table, as the
        // next check expects.
        clickIn(teachers, 0, R.id.delete_iv);
        confirm();
        Backend.await(() -> State.table("teachers").isEmpty());
        assertTrue(State.table("students").isEmpty());
        awaitItems(teachers, 0);
    }

    @Test
    public void choicesAreChecked() {
        RecyclerView teachers = masterTab().findViewById(R.id.tea_rv);
        awaitItems(teachers, 0);
        click(masterTab().findViewById(R.id.add_bt));
        awaitDialog(TEACHER);
        click(dialog().findViewById(R.id.confirm_bt));
        // Confirming with nothing picked only shows a toast, and the dialog stays up for the next
        // choose; the apprentice dialog below keeps the same rule.
        assertEquals("至少选择一项", toast());

        choose(TEACHER, 0);
        click(dialog().findViewById(R.id.confirm_bt));
        awaitDialog(APPRENTICE);
        click(dialog().findViewById(R.id.confirm_bt));
        assertEquals("至少选择一项", toast());
        choose(APPRENTICE, 0);
        // Picking the mentor himself as apprentice is refused when tapped, before any confirm.
        assertEquals("师徒不能是同一人", toast());
        choose(APPRENTICE, 1);
        click(dialog().findViewById(R.id.confirm_bt));
        awaitToast("添加成功");

        // 李明 is his apprentice already
        awaitItems(teachers, 1);
        RecyclerView students = awaitStudents(teachers, 1);
        // Position 1 is the add row after the one existing apprentice; picking 李明 again is refused
        // and no row is written.
        clickIn(students, 1, R.id.add_ll);
        choose(APPRENTICE, 1);
        assertEquals("不能重复选择徒弟", toast());
        assertEquals(1, State.table("students").size());
    }

    /**
     * Set on first use by masterTab. JUnit makes a new test instance per test, so no screen
     * carries over between tests.
     */
    private MemberConfigurationActivity screen;

    /** The 师徒结对 tab's view (the screen opened from the group tab on first use). */
    private View masterTab() {
        if (screen == null) {
            screen = open(fromGroupTab(R.id.member_ll, MemberConfigurationActivity.class));
        }
        // Waits for the fragment's view, because it may not exist yet right after the screen is
        // opened.
        Backend.await(() -> screen.mMasterFragment.getView() != null);
        return screen.mMasterFragment.getView();
    }

    /**
     * Dialog titles; both dialogs use the same view ids, so only the title tells them apart.
     */
    private static final String TEACHER = "新增师傅";
    private static final String APPRENTICE = "新增徒弟";

    /** Waits until the selection dialog with this title shows the group's three members. */
    private static void awaitDialog(String title) {
        // Matching the title as well keeps a dialog from the previous step from passing for the
        // next one.
        Backend.await(() -> dialog() != null && dialog().isShowing()
                && title.equals(((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString()));
        awaitItems(dialog().findViewById(R.id.admin_rv), 3);
    }

    /** Taps the member at position in the selection dialog with this title. */
    private static void choose(String title, int position) {
        awaitDialog(title);
        click(item(dialog().findViewById(R.id.admin_rv), position));
    }

    /** The apprentice list of the first mentor row once it shows n apprentices (and its add row). */
    private static RecyclerView awaitStudents(RecyclerView teachers, int n) {
        Backend.await(() -> {
            RecyclerView students = item(teachers, 0).findViewById(R.id.stu_rv);
            // The inner adapter counts one extra row for the add entry, hence n + 1. A null
            // adapter means the row is not bound yet.
            return students.getAdapter() != null && students.getAdapter().getItemCount() == n + 1;
        });
        return item(teachers, 0).findViewById(R.id.stu_rv);
    }
}
