/*
 * Drives each record sub-list reached from the book detail menu and checks the rows it shows and
 * what a tap on a row starts. Each test first seeds the backend through the business managers:
 * written pages, collections, reviewed tasks, recommendations, shares or comments. It then opens
 * BookDetailActivity for a record, takes the intent one menu row would start, and builds that
 * screen from it. Assertions read the list rows, the next started intent, PenManager's current
 * record and page, toasts, and the server State tables.
 */
package com.welraria.group.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.business.CommentManager;
import com.welraria.group.business.OptimizeManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.business.ShareManager;
import com.welraria.group.pen.PenManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.BookDetailActivity;
import com.welraria.group.view.activity.MomentStrokeActivity;
import com.welraria.group.view.activity.OptimizeActivity;
import com.welraria.group.view.activity.RecordCollectionActivity;
import com.welraria.group.view.activity.RecordNoteActivity;
import com.welraria.group.view.activity.RecordReViewActivity;
import com.welraria.group.view.activity.RecordShareActivity;
import com.welraria.group.view.activity.mine.MyCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.State;

/** The record sub-lists opened from BookDetailActivity and the page replay they lead to. */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest {

    /**
     * Every test begins logged in as the owner. The review test switches users itself with
     * Books.login.
     */
    @Before
    public void setUp() {
        Books.startAs(Books.OWNER);
    }

    /**
     * Runs after every test, also a failing one, so the backend started in setUp is stopped each
     * time.
     */
    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Opens menu row position of my record 40's detail and starts the screen it asks for. */
    private static <T extends Activity> T fromDetail(int position, Class<T> screen) {
        // Shorthand for the owner's record "40", which most tests seed.
        return fromDetail("40", position, screen);
    }

    /**
     * Opens the detail screen of the chosen record and reads the intent that the menu row at
     * position would start. It then builds the target screen from that same intent, so the screen
     * gets exactly the extras the detail screen passes.
     */
    private static <T extends Activity> T fromDetail(String recordId, int position, Class<T> screen) {
        BookDetailActivity detail = BookDetailTest.open(Books.mine(recordId), 0);
        Intent intent = BookDetailTest.menu(detail, position);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds a screen straight from hand-made extras, without the detail menu. The argument checks
     * use it to pass an empty or mismatched record.
     */
    private static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The written pages in page order; a tap opens my page for writing. */
    @Test
    public void writtenPagesOpenMyPage() {
        // Pages are written out of order, 5 then 3. The first row is then expected to open page 3,
        // which shows the list is in page order.
        Books.write("40", 5);
        Books.write("40", 3);
        RecordNoteActivity notes = fromDetail(0, RecordNoteActivity.class);
        RecyclerView rv = list(notes, R.id.note_rv);
        assertEquals(2, Books.rows(rv));

        // A tap sets PenManager's current record and page and starts PaintActivity. Both are
        // checked below.
        Books.click(Books.row(rv, 0));
        assertEquals("PaintActivity", Books.nextClass());
        assertEquals("40", PenManager.getCloudBookRecordBean().getId());
        assertEquals(Integer.valueOf(3), PenManager.getCurrentPageNum());
    }

    /** My collected pages of the record; a tap opens the page for writing. */
    @Test
    public void collectedPagesOpenMyPage() {
        // Collects page 4 of record 40, so the one row below should set the current page to 4.
        CollectionManager.createCollection(4, "", "40");
        RecordCollectionActivity collects = fromDetail(1, RecordCollectionActivity.class);
        RecyclerView rv = list(collects, R.id.collect_rv);
        Books.click(Books.row(rv, 0));

        assertEquals(1, Books.rows(rv));
        assertEquals("PaintActivity", Books.nextClass());
        assertEquals(Integer.valueOf(4), PenManager.getCurrentPageNum());
    }

    /** Collection and review list checks: no record id, and a record missing from the cached book list of its kind. */
    @Test
    public void collectionAndReviewListsCheckTheirRecord() {
        // An empty recordId is given to both screens, and each answers with its own toast text.
        Bundle noId = new Bundle();
        noId.putString("recordId", "");
        start(RecordCollectionActivity.class, noId);
        assertEquals("记录id为空", ShadowToast.getTextOfLatestToast());
        start(RecordReViewActivity.class, noId);
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());

        // Type 1 looks the record up among others' books, where my own record is not.
        CollectionManager.createCollection(4, "", "40");
        // Fills the cached list of others' books. The type 1 lookup then runs against a list that
        // lacks the owner's record 40.
        BookManager.othersCloudBooks();
        Bundle mine = new Bundle();
        mine.putString("recordId", "40");
        mine.putInt("type", 1);
        RecordCollectionActivity collects = start(RecordCollectionActivity.class, mine);
        Books.click(Books.row(list(collects, R.id.collect_rv), 0));
        // The tap only shows the error toast; no screen is started.
        assertEquals("记录异常", ShadowToast.getTextOfLatestToast());
        assertNull(Books.next());
    }

    /** A reviewed task of my record is listed; a tap opens the review. */
    @Test
    public void reviewsOfMyRecordOpenTheReview() {
        // The task runs from one second ago to one hour ahead, so it is open when the member
        // finishes it.
        long now = System.currentTimeMillis();
        QunTaskManager.addQunTask(now - 1000, now + 3600000, "1", "", "10", "30", "抄写课文", "抄写", new ArrayList<>());
        // The user task that the backend created for the member, whose userId is "2".
        String userTaskId = State.where("userTasks", "userId", "2").get(0).getString("id");
        // The member finishes the task with record 41 and the owner reviews it. The member then
        // logs back in to see the reviews of their own record.
        Books.login(Books.MEMBER);
        QunTaskManager.finishQunTask(userTaskId, "41", "2");
        Books.login(Books.OWNER);
        QunTaskManager.qunTaskReview(userTaskId, 2, "很好", new ArrayList<>());
        Books.login(Books.MEMBER);

        RecordReViewActivity reviews = fromDetail("41", 2, RecordReViewActivity.class);
        RecyclerView rv = list(reviews, R.id.review_rv);
        Books.click(Books.row(rv, 0));
        Intent review = Books.next();
        // Strips the package part of the component name, leaving only the simple class name to
        // compare.
        assertEquals("StrokeCommonActivity", review.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(userTaskId, review.getStringExtra("taskId"));
    }

    /** The record's recommended pages; a tap replays the page, cancel removes it. */
    @Test
    public void recommendedPagesReplayAndCancel() {
        Books.write("40", 3);
        // Recommends page 3, which was written just above, so the list has one row for it.
        OptimizeManager.optimize(3, "书写工整", "40");
        OptimizeActivity optimizes = fromDetail(3, OptimizeActivity.class);
        RecyclerView rv = list(optimizes, R.id.optimize_rv);
        Books.click(Books.row(rv, 0));
        // The replay intent must carry the record id, its resource id and the page number.
        Intent replay = Books.next();
        assertEquals("40", replay.getStringExtra("userRecordId"));
        assertEquals("100", replay.getStringExtra("resourceId"));
        assertEquals(3, replay.getIntExtra("pageNum", -1));

        MomentStrokeActivity moment = Robolectric.buildActivity(MomentStrokeActivity.class, replay).setup().get();
        // The pager's adapter appears only after the replay data loads, so the test waits for it
        // before counting pages.
        Backend.await(() -> moment.mBinding.viewPager.getAdapter() != null);
        assertEquals(1, moment.mBinding.viewPager.getAdapter().getCount());

        // Cancelling needs two clicks: the row's cancel button, then the confirm button of the
        // dialog it opens. The table is checked only after the success toast.
        Books.click(Books.row(rv, 0).findViewById(R.id.cancel_tv));
        Books.click(Books.dialog().findViewById(R.id.sure_tv));
        Backend.await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(State.table("optimizes").isEmpty());
    }

    /** Replay check: without a page nothing is loaded. */
    @Test
    public void replayWithoutPageLoadsNothing() {
        // Only the record id is given and pageNum is left out, which is the case where the pager
        // must stay without an adapter.
        Bundle extras = new Bundle();
        extras.putString("userRecordId", "40");
        MomentStrokeActivity moment = start(MomentStrokeActivity.class, extras);
        Backend.await(() -> true);
        assertNull(moment.mBinding.viewPager.getAdapter());
    }

    /** The record's shares; a tap opens the share page. */
    @Test
    public void sharesOpenTheSharePage() {
        // The returned url is what the share row must later open in WebActivity.
        String url = ShareManager.createShare("3,", "40", "第三页", new ArrayList<>());
        RecordShareActivity shares = fromDetail(4, RecordShareActivity.class);
        RecyclerView rv = list(shares, R.id.share_rv);
        Books.click(Books.row(rv, 0));

        Intent web = Books.next();
        assertEquals("WebActivity", web.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(url, web.getStringExtra("url"));
        assertEquals("我的分享", web.getStringExtra("title"));
    }

    /** Comments and likes on the record (menu row 点评列表); a tap opens my page with the comments. */
    @Test
    public void commentsOfTheRecordOpenMyPage() {
        // A comment on page 6 of record 40. The tap below must make 6 the current page.
        CommentManager.addComment("很好", "", 6, "40");
        ZBPrivateFileUtil.save(RuntimeEnvironment.getApplication(), "isUpper", "1");
        MyCommentActivity comments = fromDetail(2, MyCommentActivity.class);
        RecyclerView rv = list(comments, R.id.comment_rv);
        Books.click(Books.row(rv, 0));

        Intent paint = Books.next();
        assertEquals("PaintActivity", paint.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The PaintActivity started from a comment row carries type 1.
        assertEquals(1, paint.getIntExtra("type", -1));
        assertEquals(Integer.valueOf(6), PenManager.getCurrentPageNum());
    }
}
