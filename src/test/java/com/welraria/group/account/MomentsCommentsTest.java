/*
 * Robolectric tests of the moments list, which groups written pages by day and filters them with a
 * date-range dialog, and of the comment list, whose rows open the commented page. Each test logs
 * in and seeds strokes or server records through Books, CommentManager or BookManager, builds the
 * screen, and waits for the adapter contents with Backend.await. The private helpers open
 * MyCommentActivity with a record id, build fixed local timestamps, fire a CalendarView's own date
 * listener through reflection, and fetch laid-out rows. Which cloud books are loaded into the
 * managers before a screen opens decides whether tapping a row opens a page or does nothing.
 */
package com.welraria.group.account;

import static com.welraria.group.account.Ui.click;
import static com.welraria.group.account.Ui.nextStarted;
import static com.welraria.group.account.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;
import com.welraria.group.books.Books;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CommentManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.pen.PenManager;
import com.welraria.group.support.Backend;
import com.welraria.group.support.Views;
import com.welraria.group.view.activity.MomentStrokeActivity;
import com.welraria.group.view.activity.OtherPaintActivity;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.mine.MyCommentActivity;
import com.welraria.group.view.activity.mine.MyMomentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

import server.State;

/** My moments by date, and the comments and likes on my pages. */
@RunWith(RobolectricTestRunner.class)
public class MomentsCommentsTest {

    @Before
    public void setUp() {
        // Started before any login, because the logins and the seeding calls below talk to this
        // backend.
        Backend.start();
        // Clears the static session left in UserManager by an earlier test.
        UserManager.logOut();
    }

    @After
    public void tearDown() {
        // Stops the backend so that each test starts against fresh server state.
        Backend.stop();
    }

    @Test
    public void myMomentsByDate() throws Exception {
        Ui.loginAs("13800000001");
        // The books are loaded so that the moment can be matched to a known book;
        // momentOfAnUnknownBookIsNotOpened skips this step and gets the deleted-book toast
        // instead.
        BookManager.syncBookData();
        // Two pages of record "40" written on different days become two day rows, which is why the
        // wait below expects a count of 2.
        Books.write("40", 2, time(2026, 3, 10));
        Books.write("40", 5, time(2026, 3, 20));
        MyMomentActivity moments = Robolectric.buildActivity(MyMomentActivity.class).setup().get();
        RecyclerView rv = moments.mBinding.momentRv;
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Rows are newest first, so row 0 is the day of the second write.
        assertEquals("2026-03-20", date(rv, 0));

        // The range chosen below runs from one day before to one day after the first write, so
        // only that day is left in the list.
        click(moments.mBinding.timeLl);
        pick(R.id.drp_calStartDate, 2026, 3, 9);
        pick(R.id.drp_calEndDate, 2026, 3, 11);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.drp_btnPositive));
        // Both ends of the range appear in the label, as year, month and day joined by a hyphen.
        assertEquals("2026年03月09日-2026年03月11日", moments.mBinding.timeTv.getText().toString());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("2026-03-10", date(rv, 0));

        // Each day row holds its own nested list of pages, and tapping the first page's content
        // area starts the replay.
        RecyclerView pages = row(rv, 0).findViewById(R.id.time_rv);
        click(row(pages, 0).findViewById(R.id.content_cl));
        Intent replay = nextStarted();
        assertEquals(MomentStrokeActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("40", replay.getStringExtra("userRecordId"));
        // The resourceId is the book's resource, "100", not the record id, and pageNum is 2, the
        // page passed to Books.write.
        assertEquals("100", replay.getStringExtra("resourceId"));
        assertEquals(2, replay.getIntExtra("pageNum", -1));
        // "until" is the exact time that was passed to Books.write, which only matches because
        // time() clears the seconds and milliseconds.
        assertEquals(time(2026, 3, 10), replay.getLongExtra("until", -1));

        click(moments.mBinding.deleteFl);
        // After deleteFl is tapped both days are back in the list, so the date filter no longer
        // applies.
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void momentOfAnUnknownBookIsNotOpened() {
        Ui.loginAs("13800000001");
        // No book data is loaded in this test, so record "40" cannot be matched to a book when its
        // page is tapped.
        Books.write("40", 2, time(2026, 3, 10));
        MyMomentActivity moments = Robolectric.buildActivity(MyMomentActivity.class).setup().get();
        RecyclerView rv = moments.mBinding.momentRv;
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        click(row(row(rv, 0).<RecyclerView>findViewById(R.id.time_rv), 0).findViewById(R.id.content_cl));
        assertEquals("该云本已删除", toast());
        // The tap only shows the toast; no activity is started.
        assertNull(nextStarted());
    }

    @Test
    public void commentsAndLikesOnMyPagesOpenMyPage() {
        Ui.loginAs("13800000002");
        // The second account comments on page 2 and likes page 3 of record "40"; then the owner
        // logs in to see them.
        CommentManager.addComment("写得好", "", 2, "40");
        CommentManager.userLikes(3, "40");
        // Fixed createTime values put the like (the larger value) before the comment, so the
        // comment is row 1.
        State.find("comments", "userRecordId", "40").put("createTime", 1700000001000L);
        State.find("likes", "userRecordId", "40").put("createTime", 1700000002000L);
        Ui.loginAs("13800000001");
        // The owner's cloud books are loaded so that tapping a row can find record "40" and open
        // it.
        BookManager.userCloudBooks();
        MyCommentActivity comments = open("1");
        RecyclerView rv = comments.findViewById(R.id.comment_rv);
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // newest first: the like, then the comment
        View comment = row(rv, 1);
        assertEquals("写得好", ((TextView) comment.findViewById(R.id.title_tv)).getText().toString());
        // The name shown is the commenting account's, not the owner's.
        assertEquals("李明", ((TextView) comment.findViewById(R.id.name_tv)).getText().toString());

        click(comment);
        Intent paint = nextStarted();
        assertEquals(PaintActivity.class.getName(), paint.getComponent().getClassName());
        assertEquals(1, paint.getIntExtra("type", -1));
        // The tap does not pass the page in the intent; it sets the record and page on PenManager,
        // opens PaintActivity with type 1 and closes the comment list.
        assertEquals("40", PenManager.getCloudBookRecordBean().getId());
        assertEquals(Integer.valueOf(2), PenManager.getCurrentPageNum());
        assertTrue(comments.isFinishing());
    }

    @Test
    public void commentsOnAnothersRecordOpenTheirPage() {
        Ui.loginAs("13800000001");
        // User "1" comments on page 4 of record "41"; othersCloudBooks loads other users' books,
        // so the tap can find that record.
        CommentManager.addComment("请重写", "", 4, "41");
        BookManager.othersCloudBooks();
        MyCommentActivity comments = open("41");
        RecyclerView rv = comments.findViewById(R.id.comment_rv);
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        click(row(rv, 0));
        Intent paint = nextStarted();
        assertEquals(OtherPaintActivity.class.getName(), paint.getComponent().getClassName());
        // For another user's record, the tap passes the record bean and the page number as extras
        // to OtherPaintActivity instead.
        assertEquals("41", ((CloudBookRecordBean) paint.getSerializableExtra("cloudRecordBean")).getId());
        assertEquals(4, paint.getIntExtra("pageNum", -1));
        assertEquals(1, paint.getIntExtra("type", -1));
    }

    @Test
    public void aPageOfNoLoadedBookStays() {
        Ui.loginAs("13800000002");
        // No book list is loaded before the screen opens, so the tap below finds no record to
        // open.
        CommentManager.addComment("写得好", "", 2, "40");
        Ui.loginAs("13800000001");
        MyCommentActivity comments = open("1");
        RecyclerView rv = comments.findViewById(R.id.comment_rv);
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        click(row(rv, 0));
        assertNull(nextStarted());
        // Nothing starts and the list stays open.
        assertFalse(comments.isFinishing());
    }

    /** MyCommentActivity with the bundle its callers pass ("1" from MineFragment, else a record id). */
    private static MyCommentActivity open(String recordId) {
        // setup() runs create, start and resume, so the list request is already sent when this
        // returns.
        return Robolectric.buildActivity(MyCommentActivity.class, new Intent().putExtra("recordId", recordId)).setup().get();
    }

    /** 10:00 of that day (month 1-12), local time. */
    private static long time(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, seconds and milliseconds included, so the same arguments
        // always give the same millis.
        c.clear();
        // Calendar months count from 0, so month 3 is passed as 2.
        c.set(year, month - 1, day, 10, 0);
        return c.getTimeInMillis();
    }

    /** A day tapped on a calendar of the date range dialog: the calendar's own date listener runs. */
    private static void pick(int calendarId, int year, int month, int day) throws Exception {
        CalendarView calendar = ShadowDialog.getLatestDialog().findViewById(calendarId);
        // CalendarView keeps its listener on an internal delegate object, and neither has a
        // getter, so both fields are read by reflection.
        Field delegateField = CalendarView.class.getDeclaredField("mDelegate");
        delegateField.setAccessible(true);
        Object delegate = delegateField.get(calendar);
        Field listenerField = delegate.getClass().getDeclaredField("mOnDateChangeListener");
        listenerField.setAccessible(true);
        ((CalendarView.OnDateChangeListener) listenerField.get(delegate)).onSelectedDayChange(calendar, year, month - 1, day);
    }

    /** The item view of a list row, once the list holds it (the list laid out tall enough). */
    private static View row(RecyclerView rv, int position) {
        // Delegates to Views.row, which lays the list out when needed so that the row's view
        // holder exists.
        return Views.row(rv, position);
    }

    private static String date(RecyclerView rv, int position) {
        // Reads the date label of the given day row.
        return ((TextView) row(rv, position).findViewById(R.id.date_tv)).getText().toString();
    }
}
