/*
 * Robolectric tests of the group tab and its entry screens. They cover finding a group by code and
 * applying, switching between two groups, renaming, the avatar pick-and-crop chain, the
 * organisation web page, and the refusals a non-owner gets. Data is prepared in the State tables
 * before login, so the tab loads it on first show. Cross-screen steps are checked through the
 * intents each screen starts and the results fed back through Robolectric shadows.
 */
package com.welraria.group.group;

import static com.welraria.group.group.G.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.R;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.ClipImageActivity;
import com.welraria.group.view.activity.EmptyGroupActivity;
import com.welraria.group.view.activity.H5WebActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.WebViewActivity;
import com.welraria.group.view.fragment.GroupFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import server.Server;
import server.State;

/** The group tab itself: find and apply, switch, rename, avatar, organisation page, role checks. */
@RunWith(RobolectricTestRunner.class)
public class GroupTabTest {

    @Before
    public void setUp() throws Exception {
        G.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * The code is typed with spaces around it and still finds the group. The code field is given
     * the current focus first, as it would have while typing. The lookup is asynchronous, so the
     * dialog is awaited before its group and organisation names are read.
     */
    @Test
    public void findGroupByCodeAndApply() throws Exception {
        login(OUTSIDER);
        EmptyGroupActivity empty = Robolectric.buildActivity(EmptyGroupActivity.class).setup().get();
        EditText code = empty.findViewById(R.id.ed_qunCode);
        shadowOf(empty).setCurrentFocus(code);
        code.setText(" 100001 ");
        click(empty.findViewById(R.id.iv_search));
        Backend.await(() -> dialog() != null && dialog().isShowing());
        assertEquals("一年级一班", ((TextView) dialog().findViewById(R.id.tv_qunName)).getText().toString());
        assertEquals("示范实验学校", ((TextView) dialog().findViewById(R.id.tv_groupName)).getText().toString());

        click(dialog().findViewById(R.id.ll_queding));
        Intent web = started(WebViewActivity.class);
        assertEquals("申请入群", web.getStringExtra("title"));
        // The join page is the server's: load it as the web view would.
        Uri page = Uri.parse(web.getStringExtra("url"));
        // Rebuilds the page address on Server.baseUrl from the web view URL's path and query, then
        // reads the response. The new apply row for user "3" has dealResult 0, pending, unlike the
        // 1 and 2 set in GroupMembersTest.
        try (InputStream in = new URL(Server.baseUrl() + page.getPath() + "?" + page.getQuery()).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("已提交申请"));
        }
        JSONObject apply = row("applies", "userId", "3");
        assertEquals(QUN, apply.getString("qunId"));
        assertEquals(0, apply.getIntValue("dealResult"));
    }

    /**
     * An empty code gets an immediate toast. An unknown code gets an awaited toast, and no dialog
     * is shown: it is either null or hidden.
     */
    @Test
    public void findGroupChecksTheCode() {
        login(OUTSIDER);
        EmptyGroupActivity empty = Robolectric.buildActivity(EmptyGroupActivity.class).setup().get();
        EditText code = empty.findViewById(R.id.ed_qunCode);
        shadowOf(empty).setCurrentFocus(code);
        click(empty.findViewById(R.id.iv_search));
        assertEquals("请输入群编号", toast());

        code.setText("999999");
        click(empty.findViewById(R.id.iv_search));
        awaitToast("没有找到相关群");
        assertTrue(dialog() == null || !dialog().isShowing());
    }

    @Test
    public void switchGroup() {
        // Adds a second group, id "11", owned by user "2", and joins user "1" to it, so the owner
        // now has two groups. Item 1 of the switcher is this new group.
        JSONObject qun = new JSONObject();
        qun.put("id", "11");
        qun.put("groupId", "1");
        qun.put("qunName", "二年级二班");
        qun.put("qunCode", "100002");
        qun.put("ownerId", "2");
        State.add("quns", qun);
        server.MemberApi.join("11", "1", "张老师");
        login(OWNER);
        GroupFragment tab = groupTab();
        TextView name = tab.getView().findViewById(R.id.group_name_tv);
        assertEquals("一年级一班", name.getText().toString());

        click(tab.getView().findViewById(R.id.switch_iv));
        Dialog switcher = dialog();
        // The switcher fills its list after loading, so this polls until group_rv exists.
        Backend.await(() -> switcher.findViewById(R.id.group_rv) != null);
        click(item(switcher.findViewById(R.id.group_rv), 1));

        // After switching, the header shows the new name, the static GroupFragment.mGroupBean
        // holds role 3 there, and the server's lastQunId for user "1" becomes "11". That last
        // change is sent asynchronously, so it is awaited.
        assertEquals("二年级二班", name.getText().toString());
        assertEquals(3, GroupFragment.mGroupBean.getQunRole());
        Backend.await(() -> "11".equals(row("users", "userId", "1").getString("lastQunId")));
    }

    @Test
    public void renameGroup() {
        login(OWNER);
        GroupFragment tab = groupTab();
        click(tab.getView().findViewById(R.id.edit_iv));
        // The rename must reach both the header text and qunName in the quns table.
        confirmEdit("一年级(1)班");
        awaitToast("修改成功");
        assertEquals("一年级(1)班", ((TextView) tab.getView().findViewById(R.id.group_name_tv)).getText().toString());
        assertEquals("一年级(1)班", row("quns", "id", QUN).getString("qunName"));
    }

    @Test
    public void changeGroupAvatar() throws Exception {
        login(OWNER);
        GroupFragment tab = groupTab();
        HomeActivity home = (HomeActivity) tab.getActivity();
        // Storage permissions are granted first, so tapping the gallery option goes on to start
        // the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(tab.getView().findViewById(R.id.group_avar));
        click(dialog().findViewById(R.id.tv_xiangce));

        // The gallery answers with a picture.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The picked image is a 300 by 200 PNG written to the cache directory.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The crop screen gets the picture and the crop shape, and returns the cropped image.
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // The crop screen is started for a result with the picked Uri and a type extra. Running it
        // and pressing OK must return RESULT_OK with a non-empty file.
        assertEquals(ClipImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        assertTrue(crop.intent.hasExtra("type"));
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
        click(clip.findViewById(R.id.bt_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Intent cropped = shadowOf(clip).getResultIntent();
        assertTrue(new File(cropped.getData().getPath()).length() > 0);

        // Passing the crop result back to the home screen triggers the upload. The server stores
        // it under /annex/ plus the group id plus .png.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        awaitToast("头像上传成功");
        assertNotNull(State.files.get("/annex/" + QUN + ".png"));
    }

    @Test
    public void openOrganisationPage() {
        // appIntroduce is set on the group row before login so the tab reads it when it loads. The
        // URL only has to come back unchanged as the web view's last loaded address.
        String intro = Server.baseUrl() + "/joinGroup?id=" + QUN + "&mobile=" + OWNER;
        row("quns", "id", QUN).put("appIntroduce", intro);
        login(OWNER);
        TextView org = groupTab().getView().findViewById(R.id.org_name_tv);
        assertEquals(View.VISIBLE, org.getVisibility());
        // Tapping the organisation name starts H5WebActivity titled with the organisation name,
        // and that title reaches the bar of the opened page.
        click(org);
        Intent intent = started(H5WebActivity.class);
        assertEquals("示范实验学校", intent.getStringExtra("title"));

        H5WebActivity page = open(intent);
        assertEquals("示范实验学校", ((TextView) page.findViewById(R.id.tv_bar_title)).getText().toString());
        WebView web = page.findViewById(R.id.webview_id);
        assertEquals(intro, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void onlyTheOwnerManagesTheGroup() {
        // Logged in as the member, each of the six header controls and the first three grid items
        // must answer with the no-permission toast.
        login(MEMBER);
        GroupFragment tab = groupTab();
        for (int id : new int[]{R.id.edit_iv, R.id.group_avar, R.id.subject_cl, R.id.member_ll, R.id.permission_ll, R.id.invite_ll}) {
            // Clears earlier toasts so toast() reads the one from this click only.
            ShadowToast.reset();
            click(tab.getView().findViewById(id));
            assertEquals("暂无权限", toast());
        }
        RecyclerView grid = tab.getView().findViewById(R.id.group_manage_rv);
        for (int position = 0; position < 3; position++) {
            ShadowToast.reset();
            click(item(grid, position));
            assertEquals("暂无权限", toast());
        }
        // None of these clicks may have started an activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
