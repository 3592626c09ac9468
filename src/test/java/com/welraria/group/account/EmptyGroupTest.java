/*
 * Drives the screen shown to a logged-in user who belongs to no group, using the test backend that
 * is started before each test and stopped after it. Each test logs out, logs in as the seeded user
 * who has no group, and builds the screen fresh. It then taps views through the Ui helpers and
 * uses Backend.await for server replies before checking toasts, dialogs and the next activity
 * started.
 */
package com.welraria.group.account;

import static com.welraria.group.account.Ui.awaitStarted;
import static com.welraria.group.account.Ui.click;
import static com.welraria.group.account.Ui.clickInDialog;
import static com.welraria.group.account.Ui.nextStarted;
import static com.welraria.group.account.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.EmptyGroupActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.WebViewActivity;
import com.welraria.group.view.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MemberApi;

/** A user in no group finds a group by code, refreshes into the home screen, or logs out. */
@RunWith(RobolectricTestRunner.class)
public class EmptyGroupTest {

    private EmptyGroupActivity empty;

    @Before
    public void setUp() {
        Backend.start();
        // Any session is cleared before the login, so the screen always starts from this one user
        // rather than one left over from another test.
        UserManager.logOut();
        Ui.loginAs("13800000003");
        empty = Robolectric.buildActivity(EmptyGroupActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void findGroupByCodeOpensJoinPage() {
        assertEquals("王芳", empty.mBinding.tvNickName.getText().toString());
        shadowOf(empty).setCurrentFocus(empty.mBinding.edQunCode);
        // The code is typed with spaces on both sides, and the lookup still finds the group, as
        // the dialog's name check below shows.
        empty.mBinding.edQunCode.setText(" 100001 ");
        click(empty.mBinding.ivSearch);
        // The search answer arrives asynchronously, so the test polls until a dialog is showing
        // instead of reading it right after the click.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView qunName = ShadowDialog.getLatestDialog().findViewById(R.id.tv_qunName);
        assertEquals("一年级一班", qunName.getText().toString());
        clickInDialog(R.id.ll_queding);
        Intent join = nextStarted();
        assertEquals(WebViewActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("申请入群", join.getStringExtra("title"));
        // The join URL carries the found group's id 10, not the typed code 100001, together with
        // the logged-in phone.
        assertTrue(join.getStringExtra("url").contains("joinGroup?id=10&mobile=13800000003"));
    }

    @Test
    public void findGroupChecksCode() {
        click(empty.mBinding.ivSearch);
        // An empty field is rejected at once: the toast is read without waiting, so no server
        // reply is involved.
        assertEquals("请输入群编号", toast());
        shadowOf(empty).setCurrentFocus(empty.mBinding.edQunCode);
        empty.mBinding.edQunCode.setText("999999");
        click(empty.mBinding.ivSearch);
        Backend.await(() -> "没有找到相关群".equals(toast()));
        // An unknown code gives only a toast, and no dialog is ever opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refreshAfterJoiningOpensHome() {
        // The membership changes on the server without the screen knowing; only the
        // pull-to-refresh below makes it reload and move on to home.
        MemberApi.join("10", "3", "王芳");
        empty.mBinding.smart.autoRefresh();
        awaitStarted(HomeActivity.class);
    }

    @Test
    public void logOutOpensLogin() {
        click(empty.mBinding.looutLl);
        clickInDialog(R.id.sure_tv);
        // Logging out asks for confirmation. After sure_tv is tapped, login opens, this screen
        // finishes and the stored token reads as empty.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(empty.isFinishing());
        assertEquals("", ZBPrivateFileUtil.read(empty, "token"));
    }
}
