/*
 * Tests the older joined-group screen, JoinQunDetailActivity with its notice, member and record
 * tabs, and the record screens opened from it, as the logged-in owner of qun 10. Data is seeded
 * through manager classes or L.write before a screen opens. Screens are then reached by tapping
 * list rows, and each one is built from the intent started() captured. The member record with id
 * 40 receives the strokes, and its page count is what the record screens show.
 */
package com.welraria.group.legacy;

import static com.welraria.group.legacy.L.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.business.QunMemberManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.QunNoticeManager;
import com.welraria.group.model.BookMediaModel;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.CollectionActivity;
import com.welraria.group.view.activity.JoinQunDetailActivity;
import com.welraria.group.view.activity.MemberRecordActivity;
import com.welraria.group.view.activity.MultimediaActivity;
import com.welraria.group.view.activity.QunMemberDetailActivity;
import com.welraria.group.view.activity.QunMemberRecordListActivity;
import com.welraria.group.view.activity.QunRecordDetailActivity;
import com.welraria.group.view.activity.ReadNoticeActivity;
import com.welraria.group.view.activity.UserRecordActivity;
import com.welraria.group.view.adapter.MediaAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.State;

/** The older joined-group screen (JoinQunDetailActivity and its tab fragments) and the record screens opened from it. */
@RunWith(RobolectricTestRunner.class)
public class QunDetailTest {

    @Before
    public void setUp() throws Exception {
        L.start();
        L.login();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** The joined-group screen as MyTaskQunAdapter starts it. */
    private static JoinQunDetailActivity joined() {
        // Built with the extras MyTaskQunAdapter sets: tab, qunId and qunName.
        return open(JoinQunDetailActivity.class, "tab", "task", "qunId", QUN, "qunName", "一年级一班");
    }

    private static <T extends android.app.Activity> T openIntent(Intent intent, Class<T> cls) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void joinedGroupShowsLatestNoticeAndRenames() {
        // Seeds a notice whose content, not its title, is expected in the banner.
        QunNoticeManager.sendNotice(0, "明天带彩笔", "美术课", Collections.singletonList(QUN));
        JoinQunDetailActivity screen = joined();
        TextView banner = screen.findViewById(R.id.tv_first);
        // The banner is filled asynchronously by the notice tab, so it is polled.
        Backend.await(() -> "明天带彩笔".equals(banner.getText().toString()));
        click(screen.findViewById(R.id.rl_modify_name));
        ((EditText) dialog().findViewById(R.id.et_name)).setText("一年级三班");
        click(dialog().findViewById(R.id.tv_sure));
        TextView title = screen.findViewById(R.id.tv_bar_title);
        Backend.await(() -> "一年级三班".equals(title.getText().toString()));
        assertEquals("一年级三班", State.find("quns", "id", QUN).getString("qunName"));
        // A rotation rebuilds the screen: the notice tab fills the banner again, and the member tab its list.
        ActivityController<JoinQunDetailActivity> turned = Robolectric.buildActivity(JoinQunDetailActivity.class, screen.getIntent()).setup();
        Backend.awaitIdle();
        turned.recreate();
        TextView again = turned.get().findViewById(R.id.tv_first);
        Backend.await(() -> "明天带彩笔".equals(again.getText().toString()));
        // After recreate, the member fragment is read from the new activity; the old references
        // belong to the destroyed one.
        awaitItems(turned.get().qunMemberFragment.getView().findViewById(R.id.recyclerview), 2);
    }

    @Test
    public void memberTabOpensMemberRecordPages() {
        // Strokes on pages 2 and 5 of record 40 give two distinct written pages. L.write offsets
        // each stroke's start time by its page number.
        L.write("40", 2);
        L.write("40", 5);
        JoinQunDetailActivity screen = joined();
        RecyclerView members = screen.qunMemberFragment.getView().findViewById(R.id.recyclerview);
        awaitItems(members, 2);
        click(item(members, 0));
        QunMemberDetailActivity member = openIntent(started(QunMemberDetailActivity.class), QunMemberDetailActivity.class);
        assertEquals("张老师", ((TextView) member.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView records = member.findViewById(R.id.recycler_view);
        awaitItems(records, 1);
        click(item(records, 0));
        MemberRecordActivity pages = openIntent(started(MemberRecordActivity.class), MemberRecordActivity.class);
        assertEquals("语文练习本", ((TextView) pages.findViewById(R.id.tv_bar_title)).getText().toString());
        // Two written pages from the strokes above give 共2页.
        assertEquals("共2页", ((TextView) pages.findViewById(R.id.tv_pages)).getText().toString());
    }

    @Test
    public void recordTabOpensMembersRecordsAndMedia() {
        // Synced up front because the media list is read right after setup, with no wait.
        BookManager.syncBookData();
        JoinQunDetailActivity screen = joined();
        RecyclerView records = screen.qunRecordFragment.getView().findViewById(R.id.recyclerview);
        awaitItems(records, 1);
        click(item(records, 0));
        QunRecordDetailActivity detail = openIntent(started(QunRecordDetailActivity.class), QunRecordDetailActivity.class);
        // Two members have writing for this record, and the member record list below shows the
        // same two rows.
        Backend.await(() -> detail.findViewById(R.id.tv_writing_case) != null
                && "2".equals(((TextView) detail.findViewById(R.id.tv_writing_case)).getText().toString()));

        click(detail.findViewById(R.id.rl_writing_case));
        QunMemberRecordListActivity list = openIntent(started(QunMemberRecordListActivity.class), QunMemberRecordListActivity.class);
        awaitItems(list.findViewById(R.id.recycler_view), 2);

        // The detail screen is still live after the list was started, so its second row can be
        // tapped; started() has already consumed the first intent.
        click(detail.findViewById(R.id.rl_multimedia_library));
        Intent media = started(MultimediaActivity.class);
        // The media screen is given book 100 as a string extra.
        assertEquals("100", media.getStringExtra("bookId"));
        MultimediaActivity library = openIntent(media, MultimediaActivity.class);
        RecyclerView rv = library.findViewById(R.id.recycler_view);
        // Titles are read from the adapter's items rather than from row views, so rows off screen
        // count too.
        MediaAdapter shown = (MediaAdapter) rv.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < shown.getItemCount(); i++) {
            titles.add(((BookMediaModel) shown.getItem(i)).getMediaTitle());
        }
        assertTrue(titles.toString(), titles.contains("第一课 朗读"));
    }

    @Test
    public void userRecordShowsWrittenPages() {
        // A single stroke on page 3 gives 共1页.
        L.write("40", 3);
        // The first member record of user 1 in qun 10 and the first group member are passed as
        // Serializable extras, as L.intent stores any non-primitive value.
        QunMemberRecordModel record = QunMemberRecordManager.getMemberRecordList(QUN, "1").get(0);
        GroupMemberModel me = QunMemberManager.getQunMemberList(QUN).get(0);
        UserRecordActivity screen = open(UserRecordActivity.class, "userRecordModel", record, "qunMemberModel", me);
        // The title joins the record name and the member's name.
        assertEquals("语文练习本(张老师)", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals("共1页", ((TextView) screen.findViewById(R.id.tv_pages)).getText().toString());
    }

    @Test
    public void collectionListsCollectedPages() {
        // A bookmark named 好字 with one collected page of record 40, so the collection list shows
        // one row.
        BookmarkModel bookmark = CollectionManager.createBookmark("好字");
        CollectionManager.createCollection(4, bookmark.getId(), "40");
        CollectionActivity screen = open(CollectionActivity.class, "bookMarkId", bookmark.getId(), "bookMarkName", "好字");
        assertEquals("好字", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        awaitItems(screen.findViewById(R.id.recyclerview), 1);
    }

    @Test
    public void readNoticeShowsNotice() {
        QunNoticeManager.sendNotice(0, "周五放假", "通知", Collections.singletonList(QUN));
        // The notice model itself is passed as a Serializable extra; the screen shows its title
        // and content without a server call.
        ReadNoticeActivity screen = open(ReadNoticeActivity.class, "noticeModel", QunNoticeManager.getNoticeList(QUN).get(0));
        assertEquals("通知", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("周五放假", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
    }
}
