/*
 * Drives the task screens end to end under Robolectric against the Backend, reading and editing
 * the server State directly to set up and check the server side. setUp starts the app and backend,
 * logs in as the owner to publish one task, keeps the id of the first userTasks row, then logs in
 * as the member and uploads one stroke on each of pages 3 and 7. Each test starts from that state,
 * and tearDown stops the backend. Screens open either from an explicit Intent or through next(),
 * which takes the intent the previous screen started. Asynchronous loads are waited on with
 * Backend.await before asserting, and Steps.login switches which side acts, so one test can hand
 * work in as the member and review it as the owner.
 */
package com.welraria.group.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.databinding.ActivityHistoryTaskDetailBinding;
import com.welraria.group.databinding.ActivityNoteListBinding;
import com.welraria.group.databinding.ActivityReviewBinding;
import com.welraria.group.databinding.ActivityTaskDetailBinding;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.ZBPenEventEnum;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.ChooseStrokeActivity;
import com.welraria.group.view.activity.HistoryTaskDetailActivity;
import com.welraria.group.view.activity.NoteListActivity;
import com.welraria.group.view.activity.ReViewActivity;
import com.welraria.group.view.activity.StrokeCommonActivity;
import com.welraria.group.view.activity.ToDoTaskDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.State;

/**
 * A member does a task and a reviewer reviews it: ToDoTaskDetailActivity, NoteListActivity, ReViewActivity,
 * StrokeCommonActivity, HistoryTaskDetailActivity, ChooseStrokeActivity. The owner (13800000001) publishes a task on the qun's book
 * naming himself reviewer; the member (13800000002) has written pages 3 and 7 of that book.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskWorkTest {

    private static final String OWNER = "13800000001";
    private static final String MEMBER = "13800000002";

    /** The member's user-task: the id the lists pass on as qunTaskId. */
    private String userTaskId;

    @Before
    public void setUp() {
        Steps.appStarted();
        Backend.start();
        Steps.login(OWNER);
        QunTaskManager.addQunTask(1704067200000L, 4102444800000L, "1", null, "10", "30", "背诵并默写第一课", "背诵第一课", new ArrayList<>());
        // The id is read while the owner is still logged in, straight from the userTasks table,
        // and row 0 is taken as the member's user-task; every screen below receives it as the
        // qunTaskId extra.
        userTaskId = State.table("userTasks").get(0).getString("id");
        Steps.login(MEMBER);
        // The two uploads give the member exactly two written pages, which the note list, the page
        // picker and the review pager all expect to count as 2.
        write(3);
        write(7);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** A stroke in the member's book (user record 41), uploaded as the pen page work does. */
    private static void write(int page) {
        List<StrokeModel> strokes = new ArrayList<>();
        strokes.add(stroke(MEMBER, page));
        StrokeManager.uploadStroke("41", page, strokes);
    }

    private static StrokeModel stroke(String phone, int page) {
        StrokeModel stroke = StrokeManager.createUploadStroke(phone);
        // The start time is offset by the page number so the two strokes differ: page 3 starts at
        // now minus 59997 ms and page 7 at now minus 59993 ms.
        stroke.setSt(System.currentTimeMillis() - 60000 + page);
        stroke.setD(300L);
        stroke.setN(page);
        stroke.setX1(800);
        stroke.setY1(800);
        stroke.setP("M800 800 L900 900");
        return stroke;
    }

    /** What the home tab loads: the book catalogue (synced on pull-to-refresh) and my cloud books. */
    private static void homeLoaded() {
        // The catalogue is synced only while book 100 is missing, so calling this twice in one
        // test, as openReview does after a hand-in, does not sync again.
        if (BookManager.findBookById("100") == null) {
            BookManager.syncBookData();
        }
        BookManager.userCloudBooks();
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the last screen started something else, then builds the new screen
        // from that same intent so it receives the extras the previous screen put in.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private ToDoTaskDetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToDoTaskDetailActivity.class).putExtra("qunTaskId", userTaskId);
        ToDoTaskDetailActivity activity = Robolectric.buildActivity(ToDoTaskDetailActivity.class, intent).setup().get();
        ActivityTaskDetailBinding ui = activity.mBinding;
        // Waiting for the title ensures the asynchronous task-detail load has filled the binding
        // before any caller reads its fields.
        Backend.await(() -> "背诵第一课".equals(ui.titleTv.getText().toString()));
        return activity;
    }

    private JSONObject userTask() {
        return State.find("userTasks", "id", userTaskId);
    }

    /** The member opens the task, picks pages 7 and 3 of the book and hands them in. */
    @Test
    public void finishTaskByPickingPages() {
        homeLoaded();
        ToDoTaskDetailActivity todo = detail();
        assertEquals("语文练习本", todo.mBinding.bookTv.getText().toString());
        Steps.click(todo.mBinding.finishBt);
        NoteListActivity notes = next(todo, NoteListActivity.class);
        ActivityNoteListBinding ui = notes.mBinding;
        // Two rows, one for each page written in setUp.
        assertEquals(2, Steps.count(ui.noteRv));

        Steps.click(ui.confirmBt);
        // Confirming with nothing ticked only shows this toast; the task status on the server
        // stays 0.
        assertEquals("请选择笔记", ShadowToast.getTextOfLatestToast());
        assertEquals(0, userTask().getIntValue("status"));

        // Row 1 is ticked before row 0, and the stored pages are expected to be "7,3", so the
        // hand-in keeps the order of the ticks, with row 1 holding page 7.
        Steps.click(Steps.row(ui.noteRv, 1).findViewById(R.id.check_fl));
        Steps.click(Steps.row(ui.noteRv, 0).findViewById(R.id.check_fl));
        Steps.click(ui.confirmBt);
        Backend.await(notes::isFinishing);

        assertEquals("完成任务", ShadowToast.getTextOfLatestToast());
        // Handing in also closes the task detail screen underneath, not only the note list.
        assertTrue(todo.isFinishing());
        assertEquals(1, userTask().getIntValue("status"));
        assertEquals("7,3", userTask().getString("pages"));
    }

    /** A task that ended 2 days, 3 hours and 30 minutes ago shows its time as negative parts. */
    @Test
    public void endedTaskShowsNegativeRemainingTime() {
        // (2*24+3) hours and 30 minutes is 3090 minutes, or 185400000 ms; the extra 30000 ms puts
        // the end halfway into a minute, so the test's running time cannot push the shown minutes
        // across 30.
        long ago = ((2 * 24 + 3) * 60 + 30) * 60000L + 30000L;
        // The end time is rewritten on the server before the screen opens, so the detail load
        // reads the ended task.
        State.table("tasks").get(0).put("endTime", System.currentTimeMillis() - ago);
        ActivityTaskDetailBinding ui = detail().mBinding;
        assertEquals("-2", ui.dayTv.getText().toString());
        assertEquals("-3", ui.hourTv.getText().toString());
        assertEquals("-30", ui.minuteTv.getText().toString());
    }

    /**
     * The older hand-in screen's page picker (ChooseStrokeActivity, extra qunRecordModel as QunTaskFinishActivity
     * passes it): it lists the pages written in the task's book and asks for at least one.
     */
    @Test
    public void chooseWrittenPages() {
        // These two loads run before QunRecordManager.allList("10") is read; its first entry is
        // what the picker receives as qunRecordModel.
        QunManager.getJoinQunList();
        QunMemberRecordManager.getMyRecordList();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseStrokeActivity.class)
                .putExtra("qunRecordModel", QunRecordManager.allList("10").get(0));
        ChooseStrokeActivity choose = Robolectric.buildActivity(ChooseStrokeActivity.class, intent).setup().get();
        assertEquals("共2页", ((TextView) choose.findViewById(R.id.tv_pages)).getText().toString());
        // the pages of the last record written in are chosen at the start
        assertEquals("[3, 7]", choose.getSelectedPages().toString());
        assertEquals("已选择：2页", ((TextView) choose.findViewById(R.id.tv_selected_page_num)).getText().toString());
        View book = Steps.row((RecyclerView) choose.findViewById(R.id.recyclerView_Pages), 0);
        // Unticking the first page of the first book, page 3, leaves only page 7 chosen.
        Steps.click(Steps.row((RecyclerView) book.findViewById(R.id.recycler_view), 0).findViewById(R.id.iv_checkbox));
        assertEquals("[7]", choose.getSelectedPages().toString());
        // The book row is looked up again after each click rather than reused, because a click can
        // rebind the list.
        book = Steps.row((RecyclerView) choose.findViewById(R.id.recyclerView_Pages), 0);
        // Unticking page 7 as well leaves nothing chosen, so the sure button below must refuse.
        Steps.click(Steps.row((RecyclerView) book.findViewById(R.id.recycler_view), 1).findViewById(R.id.iv_checkbox));
        book = Steps.row((RecyclerView) choose.findViewById(R.id.recyclerView_Pages), 0);

        Steps.click(choose.findViewById(R.id.tv_sure));
        assertEquals("请选择笔迹页", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());

        // Ticking page 7 again gives one chosen page, and the sure button then closes the picker.
        Steps.click(Steps.row((RecyclerView) book.findViewById(R.id.recycler_view), 1).findViewById(R.id.iv_checkbox));
        assertEquals("[7]", choose.getSelectedPages().toString());
        assertEquals("已选择：1页", ((TextView) choose.findViewById(R.id.tv_selected_page_num)).getText().toString());
        Steps.click(choose.findViewById(R.id.tv_sure));
        assertTrue(choose.isFinishing());
    }

    /** Made anew (turned) while a chosen page is previewed, the picker still shows that page, and its box still unchooses it. */
    @Test
    public void recreatedPickerKeepsThePreviewedPage() {
        QunManager.getJoinQunList();
        QunMemberRecordManager.getMyRecordList();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseStrokeActivity.class)
                .putExtra("qunRecordModel", QunRecordManager.allList("10").get(0));
        ActivityController<ChooseStrokeActivity> screen = Robolectric.buildActivity(ChooseStrokeActivity.class, intent).setup();
        // Tapping the first chosen page opens its preview; the pager page tagged 1 shows it once
        // it has loaded.
        Steps.click(Steps.row((RecyclerView) screen.get().findViewById(R.id.recyclerView_Selected), 0));
        Backend.await(() -> screen.get().viewpager.findViewWithTag(1) != null);
        String shown = ((TextView) screen.get().viewpager.findViewWithTag(1).findViewById(R.id.tv_pageNum)).getText().toString();
        // Recreating the activity stands in for a rotation; the page under tag 1 must come back
        // with the same page number.
        screen.recreate();
        View page = screen.get().viewpager.findViewWithTag(1);
        assertEquals(shown, ((TextView) page.findViewById(R.id.tv_pageNum)).getText().toString());
        Steps.click(page.findViewById(R.id.iv_checkbox));
        // Only 7 is left, so the previewed page was page 3, the first of the initial choice [3,
        // 7].
        assertEquals("[7]", screen.get().getSelectedPages().toString());
    }

    private ReViewActivity openReview() {
        // The member hands in through the manager directly, passing "7,3," in the order the picker
        // would store it, before the owner logs in to review.
        QunTaskManager.finishQunTask(userTaskId, "41", "7,3,");
        Steps.login(OWNER);
        homeLoaded();
        ToDoTaskDetailActivity todo = detail();
        ActivityTaskDetailBinding ui = todo.mBinding;
        // The owner is the reviewer of this task, so the finish button reads as the way to review
        // instead of to hand in.
        assertEquals("去批阅", ui.finishBt.getText().toString());
        // The two handed-in pages must be listed before the button is pressed.
        Backend.await(() -> Steps.count(ui.commitRv) == 2);
        Steps.click(ui.finishBt);
        ReViewActivity review = next(todo, ReViewActivity.class);
        Backend.await(() -> review.mBinding.viewPager.getAdapter() != null);
        return review;
    }

    /**
     * Fills the text field of the dialog shown by the last click and presses its confirm view; an
     * empty text tests the no-reason path.
     */
    private static void answer(String text) {
        Dialog dialog = Steps.dialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(text);
        Steps.click(dialog.findViewById(R.id.tv_sure));
    }

    /** The reviewer marks the first page in red and returns the work with a reason; the member sees it returned. */
    @Test
    public void reviewAndReturn() {
        ReViewActivity review = openReview();
        ActivityReviewBinding ui = review.mBinding;
        assertEquals(2, ui.viewPager.getAdapter().getCount());
        StrokeModel mark = stroke(OWNER, 0);
        // The stroke is fed in as a pen event with page number 0; the check further down expects
        // it stored under page 7, the page first in the pager.
        review.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPageStrokeChanged, new StrokeModel[]{mark}));

        // returning without a reason only closes the dialog
        Steps.click(ui.refuseRl);
        answer("");
        // An empty reason only dismisses the dialog: nothing is sent, and reviewStatus stays 0.
        assertFalse(Steps.dialog().isShowing());
        assertEquals(0, userTask().getIntValue("reviewStatus"));

        Steps.click(ui.refuseRl);
        answer("第二段没有默写");
        Backend.await(review::isFinishing);

        assertEquals("批阅成功", ShadowToast.getTextOfLatestToast());
        JSONObject ut = userTask();
        // A return sets reviewStatus 1 and puts status back to 0, so the member has to do the task
        // again.
        assertEquals(1, ut.getIntValue("reviewStatus"));
        assertEquals(0, ut.getIntValue("status"));
        assertEquals("第二段没有默写", ut.getString("reviewComment"));
        // the mark goes with the page it was written on (page 7, handed in first)
        assertEquals(7, ut.getJSONArray("reviewStrokeList").getJSONObject(0).getIntValue("pageNum"));

        Steps.login(MEMBER);
        ActivityTaskDetailBinding back = detail().mBinding;
        // The member's detail screen counts one return and shows the reviewer's reason.
        assertEquals("1次", back.returnCountTv.getText().toString());
        assertEquals("第二段没有默写", back.returnIdeaTv.getText().toString());
    }

    /** The reviewer passes it without a note; the member finds it done, with its pages, and opens page 3. */
    @Test
    public void reviewPassThenSeePages() {
        ReViewActivity review = openReview();
        Steps.click(review.mBinding.agreeRl);
        answer("");
        Backend.await(review::isFinishing);
        // Passing, even with an empty note, sets reviewStatus 2 and closes the review screen.
        assertEquals(2, userTask().getIntValue("reviewStatus"));

        Steps.login(MEMBER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryTaskDetailActivity.class).putExtra("qunTaskId", userTaskId);
        HistoryTaskDetailActivity done = Robolectric.buildActivity(HistoryTaskDetailActivity.class, intent).setup().get();
        ActivityHistoryTaskDetailBinding ui = done.mBinding;
        Backend.await(() -> Steps.count(ui.commitRv) == 2);
        assertEquals("已审批", ui.statusTv.getText().toString());
        // The empty note is shown as the placeholder text on the member's history screen.
        assertEquals("无", ui.commentTv.getText().toString());

        Steps.click(Steps.row(ui.commitRv, 1));
        StrokeCommonActivity pages = next(done, StrokeCommonActivity.class);
        Backend.await(() -> pages.mBinding.viewPager.getAdapter() != null);
        // pages are shown in the order handed in (7, 3), at the one tapped
        assertEquals(2, pages.mBinding.viewPager.getAdapter().getCount());
        // Tapping row 1 opens the pager at item 1, so the pager's position matches the row in the
        // list.
        assertEquals(1, pages.mBinding.viewPager.getCurrentItem());
    }
}
