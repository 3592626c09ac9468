/*
 * Robolectric tests for the book detail screen. Each test logs in as the owner and opens record
 * "40" with the bundle the home screen would send. It waits until the menu list has an adapter,
 * then clicks rows and reads back the intent each row started. The stored "isUpper" value decides
 * whether a comment row sits at position 2, which moves every later row down by one, so the menu
 * tests expect six or seven rows. Backend.stop in tearDown pairs with the start done by
 * Books.startAs in setUp.
 */
package com.welraria.group.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.R;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.BookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.State;

/** The book detail and the lists its menu opens (menu positions 0-6). */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    @Before
    public void setUp() {
        // Starts the backend, logs in by SMS code and syncs the catalogue, so every test here
        // begins with a logged-in owner.
        Books.startAs(Books.OWNER);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Opens the detail as HomeFragment does (bundle userRecord, type) and waits for the menu. */
    static BookDetailActivity open(CloudBookRecordBean book, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userRecord", book);
        bundle.putInt("type", type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtras(bundle);
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // open returns only once the list has an adapter, and both menu and title need that
        // adapter to find their rows.
        Backend.await(() -> activity.mBinding.menuRv.getAdapter() != null);
        return activity;
    }

    /** Clicks menu row position and returns the intent of the screen it started. */
    static Intent menu(BookDetailActivity activity, int position) {
        Books.click(Books.row(activity.mBinding.menuRv, position));
        // Books.next removes the next started activity from the application shadow, so each call
        // uses up one intent; call menu once per click to keep the intents in step with the
        // clicks.
        return Books.next();
    }

    private static String title(BookDetailActivity activity, int position) {
        return ((TextView) Books.row(activity.mBinding.menuRv, position).findViewById(R.id.menu_title_tv)).getText().toString();
    }

    private static String screen(Intent intent) {
        // The greedy ".*\\." removes everything up to the last dot, so
        // ".view.activity.RecordNoteActivity" becomes "RecordNoteActivity".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Default (isUpper unset): no comment row, and every row below it opens its own list. */
    @Test
    public void detailShowsRecordAndMenuRowsOpenTheirListsWithCommentRowHidden() {
        // One stroke on page 3 is uploaded before opening, which is why the notes intent below
        // carries a record whose write-page list is exactly [3].
        Books.write("40", 3);
        BookDetailActivity activity = open(Books.mine("40"), 0);

        assertEquals("语文练习本", activity.mBinding.bookNameTv.getText().toString());
        assertEquals("张老师", activity.mBinding.belongToName.getText().toString());
        assertEquals("一年级一班", activity.mBinding.groupNameTv.getText().toString());
        assertEquals("1/32", activity.mBinding.remainPage.getText().toString());
        // With isUpper unset there are six rows, so position 5 is the last row.
        assertEquals(6, Books.rows(activity.mBinding.menuRv));
        assertEquals("有声笔记", title(activity, 5));

        Intent notes = menu(activity, 0);
        assertEquals("RecordNoteActivity", screen(notes));
        CloudBookRecordBean record = (CloudBookRecordBean) notes.getSerializableExtra("cloudRecord");
        assertEquals("40", record.getId());
        assertEquals(Arrays.asList(3), record.getWritePageList());

        Intent collects = menu(activity, 1);
        assertEquals("RecordCollectionActivity", screen(collects));
        assertEquals("40", collects.getStringExtra("recordId"));
        assertEquals(0, collects.getIntExtra("type", -1));

        // Array index i is menu position i + 2, because rows 0 and 1 are checked above; for
        // example, i = 3 clicks row 5 and expects MyVoiceNoteActivity.
        String[] next = {"RecordReViewActivity", "OptimizeActivity", "RecordShareActivity", "MyVoiceNoteActivity"};
        for (int i = 0; i < next.length; i++) {
            Intent intent = menu(activity, i + 2);
            assertEquals(next[i], screen(intent));
            assertEquals("40", intent.getStringExtra("recordId"));
        }
    }

    /** isUpper "1": the comment row is third and the rows after it keep their screens. */
    @Test
    public void menuWithCommentRowShownOpensEveryList() {
        // This is saved before open, so the value is already stored when the detail screen and its
        // menu are built.
        ZBPrivateFileUtil.save(RuntimeEnvironment.getApplication(), "isUpper", "1");
        BookDetailActivity activity = open(Books.mine("40"), 0);

        assertEquals(7, Books.rows(activity.mBinding.menuRv));
        assertEquals("点评列表", title(activity, 2));
        String[] screens = {"RecordNoteActivity", "RecordCollectionActivity", "MyCommentActivity", "RecordReViewActivity",
                "OptimizeActivity", "RecordShareActivity", "MyVoiceNoteActivity"};
        for (int i = 0; i < screens.length; i++) {
            // Every position from 0 to 6 is clicked in order, so each menu call uses up exactly
            // the intent its own click started.
            assertEquals(screens[i], screen(menu(activity, i)));
        }
    }

    /** The rename dialog only changes the shown name; nothing is sent. */
    @Test
    public void renameChangesOnlyTheShownName() {
        BookDetailActivity activity = open(Books.mine("40"), 0);
        Books.click(activity.mBinding.editIv);
        ((EditText) Books.dialog().findViewById(R.id.et_name)).setText("新名字");
        Books.click(Books.dialog().findViewById(R.id.tv_sure));

        assertEquals("新名字", activity.mBinding.bookNameTv.getText().toString());
        // The server row checked here is id "30" in the records table; its recordName still
        // holding the old value shows the rename was never sent.
        assertEquals("语文练习本", State.find("records", "id", "30").getString("recordName"));
        // No started activity is pending either, so confirming the dialog opened no screen.
        assertNull(Books.next());
    }
}
