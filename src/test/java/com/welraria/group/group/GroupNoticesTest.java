/*
 * Tests the notice screens: the publish form's checks and file picking, reading by a member, and
 * editing and deleting by the owner. Attachments are written to the app cache directory and handed
 * back through a shadowed ACTION_PICK result. The publish helper creates notices directly through
 * QunMsgManager, so tests that only need an existing notice skip the form. The stored result is
 * checked in the notices table, including its fileList entries.
 */
package com.welraria.group.group;

import static com.welraria.group.group.G.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunMsgManager;
import com.welraria.group.model.FileModel;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.GroupNoticeActivity;
import com.welraria.group.view.activity.NoticeDetailActivity;
import com.welraria.group.view.activity.PublishNoticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import server.State;

/** Publish, read, edit and delete the notices of the owner's group, with attached files. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticesTest {

    @Before
    public void setUp() throws Exception {
        G.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void publishNoticeWithFile() throws Exception {
        login(OWNER);
        // Item 0 of the manage grid opens the publish form.
        PublishNoticeActivity screen = open(fromManageGrid(0, PublishNoticeActivity.class));
        ((EditText) screen.findViewById(R.id.notice_title_et)).setText("家长会");
        ((EditText) screen.findViewById(R.id.notice_content_et)).setText("周五下午三点");
        // Turning on the top switch is what makes the stored isTop equal 1 below.
        click(screen.findViewById(R.id.top_switch));
        pickFile(screen, file("安排.txt", "议程"));
        // The counter shows the picked count over the cap of six.
        assertEquals("(1/6)", ((TextView) screen.findViewById(R.id.file_num_tv)).getText().toString());

        click(screen.findViewById(R.id.publish_notice_bt));
        awaitToast("创建公告成功");
        // A successful publish also finishes the form.
        assertTrue(screen.isFinishing());
        JSONObject notice = row("notices", "qunId", QUN);
        assertEquals("家长会", notice.getString("noticeTitle"));
        assertEquals("周五下午三点", notice.getString("noticeContent"));
        assertEquals(1, notice.getIntValue("isTop"));
        assertEquals("安排.txt", notice.getJSONArray("fileList").getJSONObject(0).getString("fileName"));
    }

    /**
     * The form checks the title first and the content second, and each toast is read immediately.
     * An .mp4 pick is refused and leaves the file list empty, so the loop starts from zero and six
     * picks fill it to the cap. The seventh pick is refused and the counter stays at "(6/6)".
     * Nothing reaches the notices table.
     */
    @Test
    public void noticeNeedsTitleContentAndNoVideo() throws Exception {
        login(OWNER);
        PublishNoticeActivity screen = open(fromManageGrid(0, PublishNoticeActivity.class));
        click(screen.findViewById(R.id.publish_notice_bt));
        assertEquals("请输入公告标题", toast());
        ((EditText) screen.findViewById(R.id.notice_title_et)).setText("家长会");
        click(screen.findViewById(R.id.publish_notice_bt));
        assertEquals("公告内容", toast());

        pickFile(screen, file("课堂.mp4", "video"));
        assertEquals("不支持的文件", toast());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.file_rv)).getAdapter().getItemCount());
        // at most six files
        for (int i = 1; i <= 6; i++) {
            pickFile(screen, file("安排" + i + ".txt", "议程"));
        }
        assertEquals("(6/6)", ((TextView) screen.findViewById(R.id.file_num_tv)).getText().toString());
        pickFile(screen, file("安排7.txt", "议程"));
        assertEquals("(6/6)", ((TextView) screen.findViewById(R.id.file_num_tv)).getText().toString());
        assertEquals("最多上传6个文件", toast());
        assertTrue(State.table("notices").isEmpty());
    }

    /**
     * The owner creates the notice and the member reads it. Tapping the list item starts
     * NoticeDetailActivity, and that intent is then opened. The title fills in asynchronously, so
     * it is awaited before the other checks.
     */
    @Test
    public void readNotice() throws Exception {
        login(OWNER);
        publish("家长会", file("安排.txt", "议程"));
        login(MEMBER);
        GroupNoticeActivity list = open(fromGroupTab(R.id.group_notice_cl, GroupNoticeActivity.class));
        click(item(list.findViewById(R.id.notice_rv), 0));
        Intent intent = started(NoticeDetailActivity.class);

        NoticeDetailActivity detail = open(intent);
        TextView title = detail.findViewById(R.id.title_tv);
        Backend.await(() -> "家长会".equals(title.getText().toString()));
        assertEquals("周五下午三点", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());
        RecyclerView files = detail.findViewById(R.id.file_rv);
        assertEquals("安排.txt", ((TextView) item(files, 0).findViewById(R.id.file_name_tv)).getText().toString());
        // The attachment is saved under its own name in MyApp.DataPath.
        File saved = new File(MyApp.DataPath(), "安排.txt");
        // Compares bytes, not characters. The two-character text encodes to 6 bytes in UTF-8, so
        // the wait ends only when the whole download has been written.
        Backend.await(() -> saved.length() == "议程".getBytes(StandardCharsets.UTF_8).length);
        assertEquals("议程", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // Tapping a downloaded file starts an ACTION_VIEW intent.
        click(item(files, 0));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
    }

    /**
     * The edit button starts the publish form with the notice id in the qunNoticeId extra. The
     * form fills from the server, so the title is awaited. Deleting file row 0 and picking one new
     * file must leave exactly one fileList entry under the same id.
     */
    @Test
    public void editNotice() throws Exception {
        login(OWNER);
        publish("家长会", file("安排.txt", "议程"));
        GroupNoticeActivity list = open(fromGroupTab(R.id.group_notice_cl, GroupNoticeActivity.class));
        clickIn(list.findViewById(R.id.notice_rv), 0, R.id.edit_ll);
        Intent intent = started(PublishNoticeActivity.class);
        String id = row("notices", "qunId", QUN).getString("id");
        assertEquals(id, intent.getStringExtra("qunNoticeId"));

        PublishNoticeActivity screen = open(intent);
        EditText title = screen.findViewById(R.id.notice_title_et);
        Backend.await(() -> "家长会".equals(title.getText().toString()));
        title.setText("家长会改期");
        clickIn(screen.findViewById(R.id.file_rv), 0, R.id.delete_iv);
        pickFile(screen, file("新安排.txt", "新议程"));
        click(screen.findViewById(R.id.publish_notice_bt));
        awaitToast("修改成功");

        JSONObject notice = row("notices", "id", id);
        assertEquals("家长会改期", notice.getString("noticeTitle"));
        JSONArray files = notice.getJSONArray("fileList");
        assertEquals(1, files.size());
        assertEquals("新安排.txt", files.getJSONObject(0).getString("fileName"));
    }

    @Test
    public void deleteNotice() throws Exception {
        login(OWNER);
        publish("家长会", file("安排.txt", "议程"));
        GroupNoticeActivity list = open(fromGroupTab(R.id.group_notice_cl, GroupNoticeActivity.class));
        // The delete click alone removes nothing; the row stays until the dialog is confirmed.
        clickIn(list.findViewById(R.id.notice_rv), 0, R.id.delete_ll);
        assertEquals(1, State.table("notices").size());
        confirm();
        awaitToast("删除成功");
        assertTrue(State.table("notices").isEmpty());
    }

    /** A file of the phone's storage. */
    private static File file(String name, String text) throws Exception {
        // Writes the text as UTF-8 into the cache directory, replacing any earlier file of the
        // same name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Taps the upload icon and answers the picker with this file. */
    private static void pickFile(PublishNoticeActivity screen, File f) {
        click(screen.findViewById(R.id.upload_iv));
        // Checks that the upload icon started ACTION_PICK with request code 2. It then delivers
        // RESULT_OK with the file's Uri as data, which is the route a real picker's answer takes.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** A notice published by the app's notice manager, as the publish screen sends it. */
    private static void publish(String title, File f) {
        // Size "1KB" and type "txt" are fixed whatever the file. The content matches
        // publishNoticeWithFile, so readNotice can compare it. assertTrue stops the test early if
        // creation fails.
        FileModel model = new FileModel(f.getName(), "1KB", "txt", f.getPath());
        assertTrue(QunMsgManager.createNotice(0, "周五下午三点", title, QUN, Collections.singletonList(model)));
    }
}
