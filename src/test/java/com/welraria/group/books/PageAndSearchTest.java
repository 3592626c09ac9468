/*
 * Robolectric tests that begin with a logged-in owner and a synced catalogue, drive the app's
 * managers and screens against the fake backend, then compare screen text, PenManager state or the
 * server tables in State. Some tests change State directly, such as renaming or adding rows,
 * before a sync or a screen load, and expect the client to follow. Screens that load
 * asynchronously are awaited with Backend.await on a visible condition. Books.next or
 * Books.nextClass then reads which screen a click started; each reads one started intent.
 */
package com.welraria.group.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CommentManager;
import com.welraria.group.business.OptimizeManager;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.business.ShareManager;
import com.welraria.group.business.TagManager;
import com.welraria.group.model.BookTagBean;
import com.welraria.group.model.SearchResultChildModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.ChooseRecordActivity;
import com.welraria.group.view.activity.GlobalSearchActivity;
import com.welraria.group.view.activity.ImageActivity;
import com.welraria.group.view.activity.InsidePageDetailActivity;
import com.welraria.group.view.activity.MyCloudBookActivity;
import com.welraria.group.view.activity.OtherPaintActivity;
import com.welraria.group.view.adapter.SearchResultAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import server.State;

/** My cloud books, choosing a record, page details, the picture atlas, global search, and the catalogue sync. */
@RunWith(RobolectricTestRunner.class)
public class PageAndSearchTest {

    @Before
    public void setUp() {
        // Tests that need the member's strokes log in as the member, write, and log back in as the
        // owner, so setUp always starts as the owner.
        Books.startAs(Books.OWNER);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static String screen(Intent intent) {
        // Keeps only the simple class name, using the same stripping as Books.nextClass, applied
        // to an intent that has already been taken.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The sync fills the local catalogue; a later sync updates a changed book in place. */
    @Test
    public void catalogueSyncFillsAndUpdatesTheLocalTables() {
        // These figures come from the backend's seeded book "100". The action count is compared
        // with the server table rather than a fixed number, so it tracks the seed data.
        assertEquals(32, BookManager.findBookById("100").getPageCount());
        assertEquals(State.where("bookActions", "relationId", "100").size(), BookManager.getActionList("100").size());
        assertEquals(1, BookManager.getColorPageList("100").size());
        assertEquals(2, BookManager.getMediaList("100").size());

        State.find("books", "id", "101").put("bookName", "数学作业本（新版）");
        // Moving updateTime a minute past now makes the server row newer than the local copy.
        // After the sync the renamed book replaces the local one, and the book count stays 3, so
        // no duplicate is added.
        State.find("books", "id", "101").put("updateTime", System.currentTimeMillis() + 60000);
        BookManager.syncBookData();
        assertEquals("数学作业本（新版）", BookManager.findBookById("101").getBookName());
        assertEquals(3, BookManager.getBookList().size());
    }

    /** My cloud books; a tap opens the book at its last written page. */
    @Test
    public void myCloudBookOpensForWriting() {
        // Writing on page 7 makes 7 the record's last written page, and the tap below is expected
        // to open the book there.
        Books.write("40", 7);
        // Loads the user's cloud books into BookManager before the screen is built, so row 0
        // exists to click.
        Books.mine("40");
        MyCloudBookActivity books = Robolectric.buildActivity(MyCloudBookActivity.class).setup().get();
        Books.click(Books.row(books.mBinding.bookRv, 0));

        assertEquals("PaintActivity", Books.nextClass());
        assertEquals("40", PenManager.getCloudBookRecordBean().getId());
        // The expected value is boxed so assertEquals(Object, Object) is chosen for comparison
        // with the Integer the getter returns.
        assertEquals(Integer.valueOf(7), PenManager.getCurrentPageNum());
    }

    /** A book with two records asks which one; nothing picked is refused, the pick opens it at the pen's page. */
    @Test
    public void chooseRecordForAPenPage() {
        // Adds a second record for book "100"; the size check confirms the user now has two, so
        // the chooser has to ask which one.
        QunRecordManager.qunRecordAdd(0, 0, 1, Collections.singletonList("10"), "语文练习本二", "100", 0);
        assertEquals(2, BookManager.userCloudBooks().size());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseRecordActivity.class)
                .putExtra("bookId", "100").putExtra("pageNum", 5);
        ChooseRecordActivity choose = Robolectric.buildActivity(ChooseRecordActivity.class, intent).setup().get();
        // Confirming before any row is picked only shows the refusal toast and leaves the screen
        // open.
        Books.click(choose.mBinding.tvSure);
        assertEquals("请选择本子", ShadowToast.getTextOfLatestToast());

        Books.click(Books.row(choose.mBinding.recyclerView, 1));
        Books.click(choose.mBinding.tvSure);
        // The test takes chooser row 1 to be element 1 of mCloudBookBeanList and reads the
        // expected id from there.
        String chosen = BookManager.mCloudBookBeanList.get(1).getId();
        assertEquals("PaintActivity", Books.nextClass());
        assertEquals(chosen, PenManager.getCloudBookRecordBean().getId());
        // lastWritePageMap maps a record id to its page; the pen page 5 from the intent is stored
        // under the chosen record.
        assertEquals(Integer.valueOf(5), PenManager.lastWritePageMap.get(chosen));
        assertTrue(choose.isFinishing());
    }

    /** Page details from OtherPaintActivity's detail icon: owner, page name, tag, likes, comments, recommendations, shares. */
    @Test
    public void pageDetailShowsWhatWasDoneOnThePage() {
        Books.login(Books.MEMBER);
        Books.write("41", 2);
        Books.login(Books.OWNER);
        // Each of these five calls records one action by the owner on page 2 of record "41". That
        // gives exactly one tag, like, comment, recommendation and share, which the counts below
        // expect as "(1)".
        TagManager.modifyTag(2, "重点", "41");
        CommentManager.userLikes(2, "41");
        CommentManager.addComment("写得好", "", 2, "41");
        OptimizeManager.optimize(2, "工整", "41");
        ShareManager.createShare("2,", "41", "第二页", new ArrayList<>());

        OtherPaintActivity other = OtherPaintTest.open(Books.others("41"), 2, 0);
        Books.click(other.findViewById(R.id.detail_iv));
        Intent intent = Books.next();
        assertEquals(2, intent.getIntExtra("pageNum", -1));
        InsidePageDetailActivity page = Robolectric.buildActivity(InsidePageDetailActivity.class, intent).setup().get();
        // The owner label is empty until the page detail answer arrives, so it serves as the sign
        // that loading has finished.
        Backend.await(() -> !"".equals(page.mBinding.pageBelongToTv.getText().toString()));

        assertEquals("李明", page.mBinding.pageBelongToTv.getText().toString());
        assertEquals("重点", page.mBinding.pageLableTv.getText().toString());
        // The recommendation line names the owner who recommended the page above, while the label
        // two lines up names the member who wrote it.
        assertEquals("张老师", page.mBinding.commendTv.getText().toString());
        assertEquals("(1)", page.mBinding.commentNum.getText().toString());
        assertEquals("(1)", page.mBinding.bestNumTv.getText().toString());
        assertEquals("(1)", page.mBinding.shareNumTv.getText().toString());
        assertEquals("第1页", page.mBinding.curPageTv.getText().toString());
        assertEquals(View.VISIBLE, page.mBinding.commentCl.getVisibility());

        // After the tap collapses the share section, only the share list's visibility is checked.
        Books.click(page.mBinding.shareShrink);
        assertEquals(View.GONE, page.mBinding.shareRv.getVisibility());
    }

    /** Page detail checks: isUpper "0" hides the comments; no record id loads nothing. */
    @Test
    public void pageDetailChecks() {
        // "0" hides the comment block; the value is stored before the screen is built so it is
        // read during setup.
        ZBPrivateFileUtil.save(RuntimeEnvironment.getApplication(), "isUpper", "0");
        Bundle extras = new Bundle();
        extras.putInt("pageNum", 2);
        // An empty record id, rather than a missing one, is the case under test here.
        extras.putString("recordId", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsidePageDetailActivity.class).putExtras(extras);
        InsidePageDetailActivity page = Robolectric.buildActivity(InsidePageDetailActivity.class, intent).setup().get();
        Backend.await(() -> true);

        assertEquals(View.GONE, page.mBinding.commentCl.getVisibility());
        assertEquals("", page.mBinding.pageBelongToTv.getText().toString());
        // The comment list has no adapter at all, which shows no comment request filled it.
        assertNull(page.mBinding.commentRv.getAdapter());
    }

    /** The atlas shows four pictures, then the rest on "load more". */
    @Test
    public void atlasShowsPicturesFourAtATime() {
        // After these two additions the first load shows 4 pictures and "load more" brings the
        // total to 5, at which point the button hides because everything is shown.
        State.find("bookAtlases", "bookId", "100").getJSONArray("images").add("book/100/atlas/4.png");
        State.find("bookAtlases", "bookId", "100").getJSONArray("images").add("book/100/atlas/5.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("url", "atlas1").putExtra("bookId", "100");
        ImageActivity atlas = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        RecyclerView rv = atlas.findViewById(R.id.recycler_view);
        Backend.await(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, atlas.findViewById(R.id.load_more).getVisibility());

        Books.click(atlas.findViewById(R.id.load_more));
        Backend.await(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, atlas.findViewById(R.id.load_more).getVisibility());
    }

    /** Search finds books and tags; a tag of mine opens my page; an other's book opens read-only. */
    @Test
    public void searchOpensBooksAndTags() {
        // Tags page 3 of the owner's record "40" with a name containing the search word, so the
        // results include a tag group.
        TagManager.modifyTag(3, "语文重点", "40");
        Books.mine("40");
        // Both the user's own books and other members' books are loaded into BookManager before
        // the search screen opens.
        Books.others("41");
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        search.mBinding.searchEt.setText("语文");
        Books.click(search.mBinding.searchTv);
        Backend.await(() -> search.mBinding.resultRv.getAdapter() != null);

        // Result row 0 is the books group and row 1 the tags group, and each group holds its own
        // child list.
        View books = Books.row(search.mBinding.resultRv, 0);
        View tags = Books.row(search.mBinding.resultRv, 1);
        assertEquals("云本", text(books, R.id.title_tv));
        assertEquals("标签", text(tags, R.id.title_tv));

        RecyclerView bookRows = books.findViewById(R.id.child_rv);
        assertEquals(2, Books.rows(bookRows));
        // The test does not rely on the order of the two book rows; it picks the row whose owner
        // label is the member's name. For example, if row 0 shows the owner, other becomes 1.
        int other = "李明".equals(text(Books.row(bookRows, 0), R.id.belong_tv)) ? 0 : 1;
        Books.click(Books.row(bookRows, other));
        Intent read = Books.next();
        assertEquals("OtherPaintActivity", screen(read));

        Books.click(Books.row(tags.findViewById(R.id.child_rv), 0));
        assertEquals("PaintActivity", Books.nextClass());
        // The tag sits on page 3 of the owner's own record, so opening it goes to the writing
        // screen with the pen's current page set to 3.
        assertEquals(Integer.valueOf(3), PenManager.getCurrentPageNum());
    }

    /** A tag row shown again for a tag whose book is not known here keeps no page, page picture or strokes of the tag before. */
    @Test
    public void tagRowOfAnUnknownBookKeepsNothingOfTheTagBefore() {
        // Strokes on page 3 give the tag row both a page picture and a stroke image, which are
        // awaited below before the swap.
        Books.write("40", 3);
        TagManager.modifyTag(3, "语文重点", "40");
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        search.mBinding.searchEt.setText("重点");
        Books.click(search.mBinding.searchTv);
        Backend.await(() -> search.mBinding.resultRv.getAdapter() != null);
        View tags = Books.row(search.mBinding.resultRv, 0);
        assertEquals("标签", text(tags, R.id.title_tv));
        RecyclerView tagRows = tags.findViewById(R.id.child_rv);
        View row = Books.row(tagRows, 0);
        ImageView page = row.findViewById(R.id.note_iv);
        ImageView strokes = row.findViewById(R.id.stroke_iv);
        Backend.await(() -> page.getDrawable() != null && strokes.getDrawable() != null);
        assertNotEquals("", text(row, R.id.page_num_tv));

        // The replacement tag points at resource "999", which is not a book in the synced
        // catalogue.
        BookTagBean unknown = new BookTagBean();
        unknown.setTagName("重点");
        unknown.setPageNum("3");
        unknown.setRecordId("40");
        unknown.setRecordName("未知的本子");
        unknown.setResourceId("999");
        ((SearchResultAdapter) search.mBinding.resultRv.getAdapter()).getItem(0).getModels()
                .set(0, new SearchResultChildModel(4, unknown));
        // The rows are rebound in place, and assertSame confirms the same item view is reused.
        // Anything from the earlier tag therefore stays visible unless the new binding clears it.
        tagRows.getAdapter().notifyDataSetChanged();
        assertSame(row, Books.row(tagRows, 0));
        // Lets any image loads started by the first binding finish, so a late load that refilled
        // the pictures would show up in the null checks.
        Backend.awaitIdle();
        assertEquals("", text(row, R.id.page_num_tv));
        assertNull(page.getDrawable());
        assertNull(strokes.getDrawable());
    }

    /** Search history: an empty box does not search; searched words come back as history and can be cleared. */
    @Test
    public void searchHistoryIsKeptAndCleared() {
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        // Searching with an empty box must not record anything in the server's history table.
        Books.click(search.mBinding.searchTv);
        assertTrue(State.table("searchHistory").isEmpty());
        search.mBinding.searchEt.setText("数学");
        Books.click(search.mBinding.searchTv);
        Backend.await(() -> search.mBinding.resultRv.getAdapter() != null);

        // A fresh search screen shows the word typed earlier as the first history row.
        GlobalSearchActivity again = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        Backend.await(() -> again.mBinding.historyRv.getAdapter() != null);
        assertEquals("数学", text(Books.row(again.mBinding.historyRv, 0), R.id.name_tv));

        Books.click(again.mBinding.clearHisIv);
        // Clearing empties both the visible list and the server's history table.
        Backend.await(() -> again.mBinding.historyRv.getAdapter().getItemCount() == 0);
        assertTrue(State.table("searchHistory").isEmpty());
    }
}
