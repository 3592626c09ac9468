/*
 * Robolectric tests of the profile screen and its account actions, each run as OWNER, logged in
 * during setUp against a fresh backend. A test opens UserActivity through openProfile, which keeps
 * it in the user field, then taps rows and dialog buttons and checks both the screen text and the
 * server-side State. The avatar test plays out the gallery and crop activity results by hand, and
 * the WeChat tests use the Ui helpers that register the SDK and deliver an auth reply through it.
 * The logout and cancel tests build HomeActivity first, so they can check that it is closed.
 */
package com.welraria.group.account;

import static com.welraria.group.account.Ui.awaitStarted;
import static com.welraria.group.account.Ui.click;
import static com.welraria.group.account.Ui.clickInDialog;
import static com.welraria.group.account.Ui.nextStarted;
import static com.welraria.group.account.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.ClipImageActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.UserActivity;
import com.welraria.group.view.activity.login.LoginActivity;
import com.welraria.group.view.dialog.AccountCancelDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import server.State;

/** The profile screen (avatar, nickname, WeChat bind/unbind, log out, cancel the account). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * This account has user id "1", as the avatar path /user/head/1.png shows.
     */
    private static final String OWNER = "13800000001";
    /**
     * Set by openProfile, so each test and its await conditions read the screen from here.
     */
    private UserActivity user;

    @Before
    public void setUp() {
        Backend.start();
        UserManager.logOut();
        // Logs in after the logout above, so each test starts as OWNER.
        Ui.loginAs(OWNER);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private UserActivity openProfile() {
        user = Robolectric.buildActivity(UserActivity.class).setup().get();
        return user;
    }

    @Test
    public void changeAvatarThroughGalleryAndCrop() throws Exception {
        // Both storage permissions are granted before the screen opens, so choosing the gallery
        // goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openProfile();
        click(user.mBinding.ivHead);
        clickInDialog(R.id.tv_xiangce);
        // The gallery pick is started for a result, and its intent is kept so that the result can
        // be handed back to it.
        ShadowActivity.IntentForResult pick = shadowOf(user).getNextStartedActivityForResult();
        File picture = new File(user.getCacheDir(), "picked.png");
        // A real 200x200 PNG is written so that the returned Uri points at a file that can be
        // decoded.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(user).receiveResult(pick.intent, Activity.RESULT_OK,
                new android.content.Intent().setData(Uri.fromFile(picture)));

        // The picked image then goes to the crop screen with request code 102.
        ShadowActivity.IntentForResult crop = shadowOf(user).getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(102, crop.requestCode);
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
        click(clip.mBinding.btOk);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // The crop screen's own result code and intent are passed back, so the profile screen gets
        // exactly what the crop produced, and it then uploads the image.
        shadowOf(user).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        Backend.await(() -> "头像上传成功".equals(toast()));
        // The uploaded image is stored under the owner's id.
        assertNotNull(State.files.get("/user/head/1.png"));
    }

    @Test
    public void changeNickname() {
        openProfile();
        click(user.mBinding.rlNicheng);
        clickInDialog(R.id.tv_sure);
        // Empty input is rejected with a toast, and the same dialog is then filled and confirmed.
        assertEquals("输入不能为空", toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("王老师");
        clickInDialog(R.id.tv_sure);
        Backend.await(() -> "王老师".equals(user.mBinding.tvName.getText().toString()));
        assertEquals("王老师", State.find("users", "username", OWNER).getString("nickName"));
    }

    @Test
    public void bindWechatStopsAtMissingWechatAppAndBindsWithTheReturnedCode() {
        // The WeChat API must be registered before the profile opens.
        Ui.registerWechat();
        openProfile();
        assertEquals(user.getString(R.string.not_bound), user.mBinding.tvWechat.getText().toString());
        click(user.mBinding.rlWeixin);
        // The test environment has no WeChat app, so the tap stops at this toast; the bind is then
        // finished by delivering the auth code through the SDK.
        assertEquals(user.getString(R.string.wechat_uninstalled), toast());
        Ui.deliverWechatAuth("wx-owner");
        Backend.await(() -> user.getString(R.string.is_binding).equals(user.mBinding.tvWechat.getText().toString()));
        // The delivered code is what the server stores as wechatId.
        assertEquals("wx-owner", State.find("users", "username", OWNER).getString("wechatId"));
    }

    @Test
    public void unbindWechat() {
        State.find("users", "username", OWNER).put("wechatId", "wx-owner");
        // setUp logged in before wechatId was set, so logging in again refreshes the user info
        // that the screen reads.
        Ui.loginAs(OWNER);
        openProfile();
        assertEquals(user.getString(R.string.is_binding), user.mBinding.tvWechat.getText().toString());
        click(user.mBinding.rlWeixin);
        clickInDialog(R.id.ll_qveding);
        Backend.await(() -> user.getString(R.string.not_bound).equals(user.mBinding.tvWechat.getText().toString()));
        // Unbinding leaves an empty wechatId on the server.
        assertEquals("", State.find("users", "username", OWNER).getString("wechatId"));
    }

    @Test
    public void logOutOpensLoginAndClosesHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drains the launch that HomeActivity made, so the next nextStarted sees only the login
        // screen started by logout.
        nextStarted();
        openProfile();
        click(user.mBinding.loginOutBt);
        clickInDialog(R.id.sure_tv);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(UserManager.token);
        // Logout clears the token both in memory and in the private file.
        assertEquals("", ZBPrivateFileUtil.read(user, "token"));
    }

    /** The account-cancel dialog shows the cancel button it is given, and a tap on it calls the cancel listener. */
    @Test
    public void accountCancelDialogShowsItsCancelButton() {
        openProfile();
        // Both buttons store their which value, so the check can tell a cancel tap
        // (BUTTON_NEGATIVE) from a confirm tap.
        AtomicInteger pressed = new AtomicInteger();
        AccountCancelDialog dialog = new AccountCancelDialog.Builder(user).setTitle("提示").setMessage("确定注销账号吗?")
                .setPositiveButton("确定", (d, which) -> pressed.set(which))
                .setNegativeButton("取消", (d, which) -> pressed.set(which)).create();
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.cancel_tv);
        assertEquals("取消", cancel.getText().toString());
        click(cancel);
        assertEquals(DialogInterface.BUTTON_NEGATIVE, pressed.get());
    }

    @Test
    public void cancelAccountRemovesUserAndOpensLogin() {
        // HomeActivity is built first so that the test can check the cancel closes it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openProfile();
        click(user.mBinding.rlCancelAccount);
        clickInDialog(R.id.sure_tv);
        // The cancel reply is asynchronous, so the test waits on its toast before checking the
        // server and the screens.
        Backend.await(() -> "注销成功!".equals(toast()));
        assertNull(State.find("users", "username", OWNER));
        assertTrue(home.isFinishing());
        assertTrue(user.isFinishing());
        assertNull(UserManager.currentUserInfo);
        // The login launch may come later than the toast, so the test waits for it and leaves it
        // in the queue.
        awaitStarted(LoginActivity.class);
    }
}
