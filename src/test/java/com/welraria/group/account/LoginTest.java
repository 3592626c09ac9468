/*
 * Covers the login screen, the phone-binding screen that follows WeChat, and the password-reset
 * screen against the test backend, starting every test logged out. Two seeded phones are used:
 * OWNER, whose login lands on home in group 1, and LONER, who has no group and lands on the
 * empty-group screen. SMS codes are never guessed: tests read the code the server issued through
 * UserApi.lastCode, keyed by phone and purpose. Field checks made on the device are read from the
 * toast at once, while server refusals are awaited.
 */
package com.welraria.group.account;

import static com.welraria.group.account.Ui.awaitStarted;
import static com.welraria.group.account.Ui.click;
import static com.welraria.group.account.Ui.nextStarted;
import static com.welraria.group.account.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityLoginBinding;
import com.welraria.group.support.Backend;
import com.welraria.group.util.AESUtils;
import com.welraria.group.view.activity.EmptyGroupActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.WebActivity;
import com.welraria.group.view.activity.login.BindPhoneActivity;
import com.welraria.group.view.activity.login.ForgetPwdActivity;
import com.welraria.group.view.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;
import server.UserApi;

/** Log in by SMS code, by password, by WeChat; read the policy; reset the password; bind a phone after WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Seeded user with id 1, whose last group is 1.
     */
    private static final String OWNER = "13800000001";
    /**
     * Seeded user who belongs to no group.
     */
    private static final String LONER = "13800000003";

    @Before
    public void setUp() {
        Backend.start();
        UserManager.logOut();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private LoginActivity openLogin() {
        // Each call builds and runs a new login activity through its full setup.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps 发送验证码 and waits for the server's code. */
    private String sendCode(LoginActivity login, String phone) {
        login.mBinding.phoneEt.setText(phone);
        click(login.mBinding.sendCodeTv);
        Backend.await(() -> login.getString(R.string.send_code_success).equals(toast()));
        return UserApi.lastCode(phone, "login_register");
    }

    @Test
    public void codeLoginOpensHome() {
        LoginActivity login = openLogin();
        String code = sendCode(login, OWNER);
        login.mBinding.codeEt.setText(code);
        login.mBinding.agreeCb.setChecked(true);
        click(login.mBinding.registerLoginBt);
        awaitStarted(HomeActivity.class);
        // A successful login sets the in-memory user and last group, and stores both the phone,
        // compared after filterPhone, and the same token that UserManager holds.
        assertEquals("1", UserManager.currentUserInfo.getUserId());
        assertEquals("1", UserManager.lastGroupId);
        assertEquals(OWNER, LoginActivity.filterPhone(ZBPrivateFileUtil.read(login, "userPhone")));
        assertEquals(UserManager.token, ZBPrivateFileUtil.read(login, "token"));
    }

    @Test
    public void codeLoginOfUserWithoutGroupOpensEmptyGroup() {
        LoginActivity login = openLogin();
        login.mBinding.codeEt.setText(sendCode(login, LONER));
        login.mBinding.agreeCb.setChecked(true);
        click(login.mBinding.registerLoginBt);
        awaitStarted(EmptyGroupActivity.class);
        // When login ends on the empty-group screen, the stored phone stays empty, unlike in the
        // owner's login.
        assertEquals("", ZBPrivateFileUtil.read(login, "userPhone"));
    }

    @Test
    public void codeLoginWithNewPhoneRegisters() {
        LoginActivity login = openLogin();
        login.mBinding.codeEt.setText(sendCode(login, "13900000009"));
        login.mBinding.agreeCb.setChecked(true);
        click(login.mBinding.registerLoginBt);
        awaitStarted(EmptyGroupActivity.class);
        // A phone the server does not know is registered by the code login. The new user is stored
        // with that phone and, having no group, lands on the empty-group screen.
        assertEquals("13900000009", State.find("users", "username", "13900000009").getString("phone"));
    }

    @Test
    public void wrongSmsCodeShowsServerMessageAndStays() {
        LoginActivity login = openLogin();
        String code = sendCode(login, OWNER);
        // Adds one modulo 1000000 and pads the result to six digits, so the wrong code keeps a
        // valid shape and reaches the server. For example, 123456 becomes 123457, and 999999
        // becomes 000000.
        login.mBinding.codeEt.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        login.mBinding.agreeCb.setChecked(true);
        click(login.mBinding.registerLoginBt);
        Backend.await(() -> "验证码错误".equals(toast()));
        assertNull(nextStarted());
        // A refused code starts no activity and leaves no current user.
        assertNull(UserManager.currentUserInfo);
    }

    @Test
    public void codeLoginChecksFieldsInOrder() {
        LoginActivity login = openLogin();
        ActivityLoginBinding b = login.mBinding;
        // The checks run in a fixed order: empty phone, short phone, missing code, five-digit
        // code, then the agreement. Fixing each field in turn brings up the next message.
        b.phoneEt.setText("");
        click(b.registerLoginBt);
        assertEquals(login.getString(R.string.phone_not_empty), toast());
        b.phoneEt.setText("1380000");
        click(b.registerLoginBt);
        assertEquals(login.getString(R.string.phone_number_correct), toast());
        b.phoneEt.setText(OWNER);
        click(b.registerLoginBt);
        assertEquals(login.getString(R.string.input_verification_code), toast());
        b.codeEt.setText("12345");
        click(b.registerLoginBt);
        assertEquals(login.getString(R.string.correct_verification_code), toast());
        b.codeEt.setText("123456");
        click(b.registerLoginBt);
        assertEquals(login.getString(R.string.check_and_agree_to_privacy_policy), toast());
        // sending a code needs a phone too
        b.phoneEt.setText("");
        click(b.sendCodeTv);
        assertEquals(login.getString(R.string.phone_not_empty), toast());
        // None of these taps reached the server or opened a screen.
        assertNull(nextStarted());
    }

    @Test
    public void passwordLoginOpensHome() throws Exception {
        // The password is stored as the AES text of secret1 with its newlines removed, the same
        // form the reset test later finds stored.
        State.find("users", "username", OWNER).put("password", AESUtils.encryptAES("secret1").replaceAll("\n", ""));
        LoginActivity login = openLogin();
        click(login.mBinding.byPwdLl);
        login.mBinding.phoneEt.setText(OWNER);
        login.mBinding.pwdEt.setText("secret1");
        login.mBinding.agreeCb.setChecked(true);
        click(login.mBinding.loginBt);
        awaitStarted(HomeActivity.class);
        assertEquals("1", UserManager.currentUserInfo.getUserId());
    }

    @Test
    public void passwordLoginErrors() throws Exception {
        State.find("users", "username", OWNER).put("password", AESUtils.encryptAES("secret1").replaceAll("\n", ""));
        LoginActivity login = openLogin();
        ActivityLoginBinding b = login.mBinding;
        b.agreeCb.setChecked(true);
        click(b.byPwdLl);
        // switching the mode unchecks the agreement
        b.phoneEt.setText(OWNER);
        b.pwdEt.setText("secret1");
        click(b.loginBt);
        assertEquals(login.getString(R.string.check_and_agree_to_privacy_policy), toast());
        b.agreeCb.setChecked(true);
        // Five characters fail the length check on the device, before any request is sent.
        b.pwdEt.setText("12345");
        click(b.loginBt);
        assertEquals(login.getString(R.string.password_length_six), toast());
        b.pwdEt.setText("secret2");
        click(b.loginBt);
        // A six-character wrong password is refused by the server, so its toast has to be awaited.
        Backend.await(() -> "账号或密码错误".equals(toast()));
        assertNull(nextStarted());
    }

    @Test
    public void wechatLoginStopsAtMissingWechatApp() {
        Ui.registerWechat();
        LoginActivity login = openLogin();
        click(login.mBinding.wxLl);
        // The agreement is checked before WeChat is tried.
        assertEquals(login.getString(R.string.check_and_agree_to_privacy_policy), toast());
        login.mBinding.agreeCb.setChecked(true);
        click(login.mBinding.wxLl);
        // With the agreement checked, WeChat is registered but its app is not present, so the tap
        // stops at a toast and opens nothing.
        assertEquals(login.getString(R.string.wechat_uninstalled), toast());
        assertNull(nextStarted());
    }

    @Test
    public void wechatAuthOfBoundWechatOpensHome() {
        // The owner's record is given the WeChat id wx-owner, which is then delivered to the open
        // login screen, so the server matches the owner.
        State.find("users", "username", OWNER).put("wechatId", "wx-owner");
        Ui.registerWechat();
        LoginActivity login = openLogin();
        Ui.deliverWechatAuth("wx-owner");
        awaitStarted(HomeActivity.class);
        assertEquals("1", UserManager.currentUserInfo.getUserId());
        // kept for the next start, as the other logins keep it
        assertEquals("1", JSON.parseObject(ZBPrivateFileUtil.read(login, "userInfo")).getString("userId"));
    }

    @Test
    public void wechatAuthOfUnboundWechatOpensBindPhone() {
        Ui.registerWechat();
        openLogin();
        Ui.deliverWechatAuth("wx-new");
        awaitStarted(BindPhoneActivity.class);
        // The unbound WeChat id is passed on to the binding screen as the wxCode extra.
        assertEquals("wx-new", nextStarted().getStringExtra("wxCode"));
        assertEquals("该微信未绑定手机号", toast());
    }

    @Test
    public void bindPhoneAfterWechatOpensHome() {
        // The binding screen is built directly with the wxCode extra, as the WeChat step passes
        // it.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtra("wxCode", "wx-new")).setup().get();
        bind.mBinding.phoneEt.setText(OWNER);
        click(bind.mBinding.sendCodeTv);
        // Waits until the server has issued a bindAccount code for this phone, then enters that
        // code.
        Backend.await(() -> UserApi.lastCode(OWNER, "bindAccount") != null);
        bind.mBinding.codeEt.setText(UserApi.lastCode(OWNER, "bindAccount"));
        click(bind.mBinding.bindBt);
        awaitStarted(HomeActivity.class);
        // After binding, the owner's record carries the WeChat id that was passed in.
        assertEquals("wx-new", State.find("users", "username", OWNER).getString("wechatId"));
    }

    @Test
    public void bindPhoneWithWrongCodeStays() {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtra("wxCode", "wx-new")).setup().get();
        click(bind.mBinding.sendCodeTv);
        // Asking for a code without a phone is refused on the device.
        assertEquals(bind.getString(R.string.phone_not_empty), toast());
        bind.mBinding.phoneEt.setText(OWNER);
        // No bindAccount code was ever issued for this phone here, so 000000 cannot match.
        bind.mBinding.codeEt.setText("000000");
        click(bind.mBinding.bindBt);
        Backend.await(() -> "验证码错误".equals(toast()));
        assertNull(nextStarted());
        // The refused bind leaves the owner's wechatId as an empty string.
        assertEquals("", State.find("users", "username", OWNER).getString("wechatId"));
    }

    @Test
    public void resetPasswordThenLoginWithIt() throws Exception {
        LoginActivity login = openLogin();
        // The forgotten-password link is tapped after switching to password mode.
        click(login.mBinding.byPwdLl);
        click(login.mBinding.forgetPwdTv);
        Intent intent = nextStarted();
        assertEquals(ForgetPwdActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the reset screen is built from the
        // captured intent.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        forget.mBinding.phoneEt.setText(OWNER);
        click(forget.mBinding.sendCodeTv);
        Backend.await(() -> UserApi.lastCode(OWNER, "resetPassword") != null);
        forget.mBinding.codeEt.setText(UserApi.lastCode(OWNER, "resetPassword"));
        forget.mBinding.pwdEt.setText("newpass1");
        forget.mBinding.pwdEt2.setText("newpass1");
        click(forget.mBinding.resetBt);
        // A successful reset finishes the screen. The test waits for that and then reads the
        // success toast.
        Backend.await(forget::isFinishing);
        assertEquals(forget.getString(R.string.reset_pwd_success), toast());
        // The stored password becomes the AES text of the new password with newlines removed.
        assertEquals(AESUtils.encryptAES("newpass1").replaceAll("\n", ""),
                State.find("users", "username", OWNER).getString("password"));
    }

    @Test
    public void resetPasswordChecksFieldsInOrder() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // The order is phone, code, code length, password, repeated password, password length,
        // then the match between the two. Each fix brings up the next message.
        click(forget.mBinding.resetBt);
        assertEquals(forget.getString(R.string.enter_phone), toast());
        forget.mBinding.phoneEt.setText(OWNER);
        click(forget.mBinding.resetBt);
        assertEquals(forget.getString(R.string.enter_code), toast());
        forget.mBinding.codeEt.setText("12345");
        click(forget.mBinding.resetBt);
        assertEquals(forget.getString(R.string.enter_correct_code), toast());
        forget.mBinding.codeEt.setText("123456");
        click(forget.mBinding.resetBt);
        assertEquals(forget.getString(R.string.enter_password), toast());
        forget.mBinding.pwdEt.setText("abc");
        click(forget.mBinding.resetBt);
        assertEquals(forget.getString(R.string.enter_password_again), toast());
        forget.mBinding.pwdEt2.setText("abc");
        click(forget.mBinding.resetBt);
        assertEquals(forget.getString(R.string.enter_password_length), toast());
        forget.mBinding.pwdEt.setText("abcdef");
        forget.mBinding.pwdEt2.setText("abcdeg");
        click(forget.mBinding.resetBt);
        assertEquals(forget.getString(R.string.password_not_match), toast());
        // a wrong code is refused by the server: the screen stays
        forget.mBinding.pwdEt2.setText("abcdef");
        click(forget.mBinding.resetBt);
        Backend.await(() -> "验证码错误".equals(toast()));
        // After the server refuses the code, the screen stays open.
        assertEquals(false, forget.isFinishing());
        // 11 digits that are no phone number get no code
        forget.mBinding.phoneEt.setText("12345678901");
        click(forget.mBinding.sendCodeTv);
        assertEquals(forget.getString(R.string.phone_number_correct), toast());
        // A refused phone leaves no resetPassword code on the server.
        assertNull(UserApi.lastCode("12345678901", "resetPassword"));
    }

    @Test
    public void policyLinkOpensWebPage() {
        LoginActivity login = openLogin();
        click(login.mBinding.privacyTv);
        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The privacy link opens the web page titled with the privacy_policy string.
        assertEquals(login.getString(R.string.privacy_policy), intent.getStringExtra("title"));
    }
}
