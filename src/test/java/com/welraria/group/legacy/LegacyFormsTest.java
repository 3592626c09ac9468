/*
 * Exercises the older form screens: creating and renaming a group record from the record list, the
 * notice and task drafts, the pen battery alert, and WeChat phone binding. setUp only starts the
 * server and resets the click limit. The record tests log in themselves, while the draft, settings
 * and binding screens run without a login. Screens reached by a tap are started from the intent
 * that started() captured, through openIntent, so the extras a caller really set are what the next
 * screen receives.
 */
package com.welraria.group.legacy;

import static com.welraria.group.legacy.L.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.AddGroupNoticeActivity;
import com.welraria.group.view.activity.BindWXActivity;
import com.welraria.group.view.activity.CreateRecordActivity;
import com.welraria.group.view.activity.EmptyGroupActivity;
import com.welraria.group.view.activity.ManageQunRecordActivity;
import com.welraria.group.view.activity.SendTaskActivity;
import com.welraria.group.view.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import server.State;
import server.UserApi;

/** The older form screens: new/edit group record, the notice and task drafts, pen settings, WeChat phone binding. */
@RunWith(RobolectricTestRunner.class)
public class LegacyFormsTest {

    @Before
    public void setUp() throws Exception {
        // L.start sets ZBClickLimitUtil's last click time to -500 so the first click of this test
        // is not swallowed by the 500 ms limit left over from an earlier test.
        L.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Unlike L.open, which builds a fresh intent from name/value pairs, this reuses an intent the
     * app itself started.
     */
    private static <T extends Activity> T openIntent(Intent intent, Class<T> cls) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ManageQunRecordActivity recordList() {
        // isShow is passed as a boolean extra, because L.intent keeps Boolean values as booleans.
        return open(ManageQunRecordActivity.class, "qunId", QUN, "isShow", true);
    }

    @Test
    public void recordIsCreatedFromRecordList() {
        L.login();
        click(recordList().findViewById(R.id.tv_create_new));
        Intent intent = started(CreateRecordActivity.class);
        assertEquals(QUN, intent.getStringExtra("qunId"));
        CreateRecordActivity form = openIntent(intent, CreateRecordActivity.class);
        click(form.findViewById(R.id.publish_bt));
        // Publishing before a book type is picked is refused with a toast.
        assertEquals("请选择本子", toast());
        RecyclerView books = form.findViewById(R.id.book_type_rv);
        // Tapping the book type at position 1 also fills the name field with 数学作业本.
        click(item(books, 1));
        assertEquals("数学作业本", ((EditText) form.findViewById(R.id.book_name_et)).getText().toString());
        click(form.findViewById(R.id.publish_bt));
        awaitToast("提交成功");
        assertTrue(form.isFinishing());
        // The new record is stored with resourceId 101, tied to the book type chosen above.
        assertEquals("101", State.find("records", "recordName", "数学作业本").getString("resourceId"));
    }

    @Test
    public void recordIsRenamedFromRecordList() {
        L.login();
        QunManager.getManageQunList(); // the groups I manage, as ManageQunListFragment loads them
        RecyclerView rv = recordList().findViewById(R.id.recyclerview);
        awaitItems(rv, 1);
        click(item(rv, 0).findViewById(R.id.tv_edit));
        CreateRecordActivity form = openIntent(started(CreateRecordActivity.class), CreateRecordActivity.class);
        // Opening the form from the edit link switches its title to edit mode.
        assertEquals("修改本子", ((TextView) form.findViewById(R.id.tv_bar_title)).getText().toString());
        ((EditText) form.findViewById(R.id.book_name_et)).setText("语文练习本（上）");
        click(form.findViewById(R.id.publish_bt));
        awaitToast("提交成功");
        // The rename lands on the existing record 30 instead of creating a new one.
        assertEquals("语文练习本（上）", State.find("records", "id", "30").getString("recordName"));
    }

    @Test
    public void groupNoticeDraftChecksFields() {
        AddGroupNoticeActivity screen = open(AddGroupNoticeActivity.class);
        click(screen.findViewById(R.id.tv_send));
        // Title is checked before content: with both empty, only the title message shows.
        assertEquals("标题不能为空", toast());
        ((EditText) screen.findViewById(R.id.et_title)).setText("标题");
        click(screen.findViewById(R.id.tv_send));
        assertEquals("内容不能为空", toast());
        ((EditText) screen.findViewById(R.id.et_content)).setText("内容");
        click(screen.findViewById(R.id.tv_send));
        awaitToast("发布公告成功！");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void taskDraftTakesPictureFromGallery() throws Exception {
        SendTaskActivity screen = open(SendTaskActivity.class);
        click(screen.findViewById(R.id.tv_send));
        assertEquals("请输入内容", toast());
        GridView grid = screen.findViewById(R.id.grid_view);
        // Before any picture is taken, the grid has a single cell.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid, 0, 0);
        click(dialog().findViewById(R.id.tv_xiangce));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // External storage is reported as mounted before the result is delivered, since the screen
        // only runs under that state here.
        ShadowEnvironment.setExternalStorageState(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Environment.MEDIA_MOUNTED);
        File png = new File(screen.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 40×30 PNG is written so the picked Uri points to a file that decodes as an
            // image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the gallery request with the file's Uri, as a gallery app would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picture adds one cell: 1 becomes 2.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void penSettingsSaveLowBatteryAlert() {
        SettingsActivity screen = open(SettingsActivity.class);
        click(screen.findViewById(R.id.rl_electricity));
        ((EditText) dialog().findViewById(R.id.et_name)).setText("150");
        click(dialog().findViewById(R.id.tv_sure));
        // 150 is refused and the label still reads 20%.
        assertEquals("20%", ((TextView) screen.findViewById(R.id.tv_electricity)).getText().toString());
        // too large for an int: refused like 150
        click(screen.findViewById(R.id.rl_electricity));
        ((EditText) dialog().findViewById(R.id.et_name)).setText("99999999999");
        click(dialog().findViewById(R.id.tv_sure));
        assertEquals("20%", ((TextView) screen.findViewById(R.id.tv_electricity)).getText().toString());
        click(screen.findViewById(R.id.rl_electricity));
        ((EditText) dialog().findViewById(R.id.et_name)).setText("35");
        click(dialog().findViewById(R.id.tv_sure));
        assertEquals("35%", ((TextView) screen.findViewById(R.id.tv_electricity)).getText().toString());
        // The accepted value is saved as plain text under the electricity key of the app's private
        // files, and the screen then closes.
        assertEquals("35", ZBPrivateFileUtil.read(screen, "electricity"));
        assertTrue(screen.isFinishing());
    }

    /** Old LoginActivity.loginByWX passes the WeChat code; the WeChat app itself is absent, so the code is a made-up one. */
    @Test
    public void wechatIsBoundToNewPhone() {
        // The WeChat code is passed straight in, so no WeChat app is needed.
        BindWXActivity screen = open(BindWXActivity.class, "wxCode", "wx-code-1");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000003");
        click(screen.findViewById(R.id.tv_code));
        // Waits until the server has issued a code for this phone under bindAccount, then types
        // that same code.
        Backend.await(() -> UserApi.lastCode("13800000003", "bindAccount") != null);
        ((EditText) screen.findViewById(R.id.et_code)).setText(UserApi.lastCode("13800000003", "bindAccount"));
        // Gives the screen a focused view when bind is tapped.
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_code));
        click(screen.findViewById(R.id.bt_bind));
        Backend.await(() -> screen.isFinishing());
        // After binding, the app goes on to EmptyGroupActivity.
        started(EmptyGroupActivity.class);
        JSONObject user = State.find("users", "username", "13800000003");
        // The new user row carries the WeChat code, and the app's current user switches to the new
        // phone.
        assertEquals("wx-code-1", user.getString("wechatId"));
        assertEquals("13800000003", UserManager.currentUserInfo.getUsername());
    }
}
