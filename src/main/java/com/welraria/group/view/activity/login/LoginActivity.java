/*
 * Login screen with two modes: an SMS code mode that also registers new users, and a password
 * mode, plus a WeChat authorization entry. initView themes the views, restores the last saved
 * phone number and calls resetLayout(true). resetLayout switches which inputs and buttons are
 * visible and attaches text watchers that recolor the buttons as the phone, code or password
 * changes. onClick sends taps to getCode, loginByPwd, loginAndRegister or the WeChat request;
 * network calls run on ThreadTaskObject worker threads and post results back with runOnUiThread. A
 * successful login opens HomeActivity or EmptyGroupActivity depending on
 * UserManager.currentGroupList, and loginByWx is public so other code can call it with an
 * authorization code.
 */
package com.welraria.group.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welraria.common.ZBNetUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.control.ZBInputUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityLoginBinding;
import com.welraria.group.model.UserInfoModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.PhoneNumberEditText;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.AActivityBase2;
import com.welraria.group.view.activity.EmptyGroupActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.WebActivity;
import com.welraria.group.view.activity.WelcomeActivity;
import com.welraria.group.view.dialog.DialogLoading;
import com.welraria.group.view.window.StatusBarUtil;

/**
 * Class description：登录页面
 */
public class LoginActivity extends AActivityBase2<ActivityLoginBinding> implements View.OnClickListener {
    /**
     * True while the password field is masked; resetLayout and hideOrShowPwd both read it, so the
     * chosen visibility survives a switch between login modes.
     */
    private boolean isHidePwd = true;
    /**
     * At most one loading dialog is kept; each login path dismisses any previous one before
     * creating a new one.
     */
    private DialogLoading mLoading;
    /**
     * Cached, trimmed copies of the inputs, refreshed by codeButtonStatus and the text watchers;
     * loginByWx saves mPhone as the remembered account.
     */
    private String mPhone, mPwd;

    /**
     * Guards the send-code tap: getCode sets it before starting the request, so a second tap while
     * the request runs does not start another one.
     */
    boolean isSendCode = false;

    /**
     * Drives the resend countdown; kept in a field so setCodeTime can cancel a running countdown
     * and onDestroy can stop it.
     */
    private CountDownTimer mCodeTimer;

    /**
     * Cancels the countdown first so no onTick or onFinish runs against the binding after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected ActivityLoginBinding getViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // AppUtils.getColorOrBg picks one of the two resource ids passed to it, and every themed
        // view in this method goes through it.
        mBinding.loginRl.setBackgroundResource(AppUtils.getColorOrBg(R.mipmap.login_bg, R.mipmap.party_login_bg));
        // Top padding equal to the status bar height keeps the content below the status bar,
        // because hideSystemUI lays the window out fullscreen.
        mBinding.loginRl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        int mTheme = MyApp.mTheme;
        mBinding.byPwdTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.sendCodeTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD_50, R.color.party_color_50)));
        mBinding.byCodeIv.setBackgroundResource(AppUtils.getColorOrBg(R.mipmap.change_bg, R.mipmap.party_change_bg));
        mBinding.byPwdIv.setBackgroundResource(AppUtils.getColorOrBg(R.mipmap.change_bg, R.mipmap.party_change_bg));
        mBinding.privacyTv.setTextColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.swProtocol.setTextColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        mBinding.loginBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_normal, R.drawable.login_bt_normal_party));
        mBinding.registerLoginBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_normal, R.drawable.login_bt_normal_party));
        mBinding.agreeCb.setButtonDrawable(ContextCompat.getDrawable(this, AppUtils.getColorOrBg(R.drawable.check_box_agree, R.drawable.check_box_agree_party)));
        //读取上次登录的账号
        String savedPhone = ZBPrivateFileUtil.read(this, "userPhone");//账号
        // Prefills the phone saved under "userPhone" after an earlier successful login; if nothing
        // is saved, the field is left as the layout defines it.
        if (!TextUtils.isEmpty(savedPhone)) {
            mBinding.phoneEt.setText(savedPhone);
        }
        // Snapshots the inputs after the prefill, so mPhone holds the restored number.
        this.mPhone = mBinding.phoneEt.getText().toString().trim();
        this.mPwd = mBinding.pwdEt.getText().toString().trim();
        ZBInputUtil.setNoSpaceChar(mBinding.codeEt);
        ZBInputUtil.setNoSpaceChar(mBinding.pwdEt);
        // Caps the code at 6 characters, the exact length loginAndRegister requires and the length
        // at which the register button is highlighted.
        mBinding.codeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Starts in SMS code mode. It runs before codeButtonStatus so the send-code color is set
        // for the restored phone number.
        resetLayout(true);

        //验证码按钮状态设置
        codeButtonStatus();

        mBinding.byCodeLl.setOnClickListener(this);
        mBinding.byPwdLl.setOnClickListener(this);
        mBinding.loginBt.setOnClickListener(this);
        mBinding.registerLoginBt.setOnClickListener(this);
        mBinding.sendCodeTv.setOnClickListener(this);
        mBinding.eyesIv.setOnClickListener(this);
        mBinding.forgetPwdTv.setOnClickListener(this);
        mBinding.wxLl.setOnClickListener(this);
        mBinding.privacyTv.setOnClickListener(this);
        mBinding.swProtocol.setOnClickListener(this);
    }

    /*
     * 给手机号加上空格分隔
     */
    private String changePhone(String phone) {
        // Spaces are stripped first, then one space is inserted after the 3rd and 7th digits
        // unless that digit is the last one. Example: "13812345678" becomes "138 1234 5678",
        // "1381" becomes "138 1", and "138" stays "138".
        phone = phone.replaceAll(" ", "");
        int length = phone.length();
        String newphone = "";
        for (int i = 0; i < length; i++) {
            char ch = phone.charAt(i);
            newphone += ch;
            if ((i == 2 || i == 6) && i != length - 1) {
                newphone += " ";
            }
        }

        return newphone;
    }

    /*
     * 验证码发送按钮状态
     */
    private void codeButtonStatus() {
        // Re-reads the phone on every change. An 11-digit number that passes
        // ZBInputUtil.isPhoneNumber gets the full send-code color, and any other non-empty length
        // gets the 50% color. An 11-digit number that fails validation, or an empty field, leaves
        // the color unchanged.
        mPhone = mBinding.phoneEt.getText().toString().trim();
        if (!TextUtils.isEmpty(mPhone)) {
            if (filterPhone(mPhone).length() == 11) {
                if (ZBInputUtil.isPhoneNumber(filterPhone(mPhone))) {
                    mBinding.sendCodeTv.setTextColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
                }
            } else {
                mBinding.sendCodeTv.setTextColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD_50, R.color.party_color_50)));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is regained after dialogs or other windows close, so the immersive flags are
        // applied again each time.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // 隐藏状态栏和导航栏
        View decorView = getWindow().getDecorView();
        // IMMERSIVE keeps the bars hidden until the user swipes from an edge; the LAYOUT flags let
        // content draw under where the bars would be.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onClick(View view) {
        // Taps are handled only when ZBClickLimitUtil.isFastClick() returns true; otherwise the
        // click is ignored.
        if (ZBClickLimitUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.by_code_ll:
                    resetLayout(true);
                    break;
                case R.id.by_pwd_ll:
                    resetLayout(false);
                    break;
                case R.id.eyes_iv:
                    hideOrShowPwd();
                    break;
                case R.id.forget_pwd_tv:
                    //忘记密码
                    AActivityBase.startActivity(ForgetPwdActivity.class);
                    break;
                case R.id.wx_ll://微信授权
                    // The agreement checkbox must be ticked before the authorization request is
                    // sent, as in both login paths.
                    if (!mBinding.agreeCb.isChecked()) {
                        showToast(getString(R.string.check_and_agree_to_privacy_policy));
                        return;
                    }
                    if (WelcomeActivity.getApi() != null) {
                        if (!WelcomeActivity.getApi().isWXAppInstalled()) {
                            Toast.makeText(LoginActivity.this, getString(R.string.wechat_uninstalled), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The request goes through the API object held by WelcomeActivity. If that
                        // object is null, nothing happens and no message is shown.
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // The current time in milliseconds is used as the state string, which the
                        // SDK sends back with the authorization response.
                        req.state = String.valueOf(System.currentTimeMillis());
                        WelcomeActivity.getApi().sendReq(req);
                    }

                    break;
                case R.id.login_bt:
                    //登录
                    loginByPwd();
                    break;
                case R.id.send_code_tv:
                    //获取验证码
                    if (!isSendCode) {
                        getCode();
                    }
                    break;
                case R.id.register_login_bt:
                    //注册-登录
                    loginAndRegister();
                    break;
                // The privacy policy and the software license both open WebActivity, which
                // receives the address as "url" and the page heading as "title".
                case R.id.privacy_tv://隐私政策
                    Intent privacyIntent = new Intent(this, WebActivity.class);
                    privacyIntent.putExtra("url", "https://app.example/policy");
                    privacyIntent.putExtra("title", getString(R.string.privacy_policy));
                    startActivity(privacyIntent);
                    break;
                case R.id.sw_protocol://软件授权协议
                    Intent protocolIntent = new Intent(this, WebActivity.class);
                    protocolIntent.putExtra("url", "https://app.example/policy");
                    protocolIntent.putExtra("title", getString(R.string.software_license_two));
                    startActivity(protocolIntent);
                    break;
            }
        }
    }

    /**
     * Removes every space, so the formatted "138 1234 5678" becomes "13812345678" (length 11)
     * before the length and number checks.
     */
    public static String filterPhone(String phone) {
        //手机号去除空格
        phone = phone.replace(" ", "");
        return phone;
    }

    private void getCode() {
        //获取验证码
        String phone = mBinding.phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phone_not_empty));
            return;
        }

        // Unlike the login paths, both conditions must hold here: exactly 11 digits after removing
        // spaces, and a valid number.
        if (filterPhone(phone).length() == 11 && ZBInputUtil.isPhoneNumber(filterPhone(phone))) {
            // Set on the UI thread before the worker starts; the worker clears it whether the
            // request succeeds or fails, so a failed send can be retried at once.
            isSendCode = true;
            new ThreadTaskObject() {
                @Override
                public void run() {
                    // Blocking call on the worker thread with the "login_register" purpose,
                    // matching the combined login or register flow of loginAndRegister.
                    boolean isSuccess = UserManager.getMobileCode(filterPhone(phone), "login_register");
                    if (isSuccess) {
                        //验证码获取成功，设置倒计时
                        isSendCode = false;
                        // The countdown and the toast touch views, so they are posted to the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setCodeTime();
                                showToast(getString(R.string.send_code_success));
                            }
                        });
                    } else {
                        isSendCode = false;
                    }
                }
            }.start();
        } else {
            showToast(getString(R.string.phone_number_correct));
        }
    }

    private void setCodeTime() {
        // Cancels any running countdown so two timers never write to the same label.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
        }
        // 60 seconds with one-second ticks. The label shows millisUntilFinished / 1000 using
        // integer division, so 42500 ms left shows "(42)".
        mCodeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mBinding.sendCodeTv == null) {
                    return;
                }
                mBinding.sendCodeTv.setClickable(false);
                // The view stays unclickable for the whole countdown, and onFinish restores it.
                mBinding.sendCodeTv.setText(getString(R.string.sent) + "(" + millisUntilFinished / 1000 + ")");
            }

            public void onFinish() {
                mBinding.sendCodeTv.setClickable(true);
                mBinding.sendCodeTv.setText(getString(R.string.but_get_code));
                // Clears the guard again in case it is still set when the countdown ends.
                isSendCode = false;
            }
        };
        mCodeTimer.start();
    }

    //重置布局
    private void resetLayout(boolean byCode) {
        // byCode true shows the code input, the send-code link and the register button; false
        // shows the password input, the eye icon, the login button and the forgot-password link.
        mBinding.byCodeTv.setTextColor(ContextCompat.getColor(this, byCode ? AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color) : R.color.color_66));
        mBinding.sendCodeTv.setVisibility(byCode ? View.VISIBLE : View.GONE);
        mBinding.registerLoginBt.setVisibility(byCode ? View.VISIBLE : View.GONE);
        mBinding.byCodeIv.setVisibility(byCode ? View.VISIBLE : View.GONE);
        mBinding.codeEt.setVisibility(byCode ? View.VISIBLE : View.GONE);

        mBinding.pwdEt.setVisibility(byCode ? View.GONE : View.VISIBLE);
        // Reapplies the current mask state so the password field matches the eye icon after a mode
        // switch.
        mBinding.pwdEt.setTransformationMethod(!isHidePwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mBinding.byPwdTv.setTextColor(ContextCompat.getColor(this, !byCode ? AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color) : R.color.color_66));
        mBinding.byPwdIv.setVisibility(byCode ? View.GONE : View.VISIBLE);
        mBinding.loginBt.setVisibility(byCode ? View.GONE : View.VISIBLE);
        mBinding.eyesIv.setVisibility(!byCode ? View.VISIBLE : View.GONE);

        // INVISIBLE rather than GONE keeps the space of the forgot-password link in code mode.
        mBinding.forgetPwdTv.setVisibility(byCode ? View.INVISIBLE : View.VISIBLE);

        // Each mode switch unticks the agreement, so the user must agree again before logging in.
        mBinding.agreeCb.setChecked(false);

        // Phone changes drive only the send-code color. This listener is attached again on every
        // resetLayout call, the same as the two watchers below.
        mBinding.phoneEt.setListener(new PhoneNumberEditText.PhoneNumberEditTextListen() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
                codeButtonStatus();
            }
        });

        mBinding.codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPhone = mBinding.phoneEt.getText().toString().trim();
                String code = mBinding.codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    //手机号非空判断
                } else {
                    if (ZBInputUtil.isPhoneNumber(filterPhone(mPhone))) {
                        if (filterPhone(mPhone).length() == 11) {
                            // The register button is highlighted only when the code has exactly 6
                            // characters and the phone is a valid 11-digit number. With an invalid
                            // phone, the background is left as it was.
                            mBinding.registerLoginBt.setBackgroundResource(AppUtils.getColorOrBg(code.length() == 6 ? R.drawable.login_bt_select : R.drawable.login_bt_normal, code.length() == 6 ? R.drawable.login_bt_select_party : R.drawable.login_bt_normal_party));
                        }
                    }
                }
            }
        });

        mBinding.pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPhone = mBinding.phoneEt.getText().toString().trim();
                mPwd = mBinding.pwdEt.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    //手机号非空判断
                } else {
                    if (ZBInputUtil.isPhoneNumber(filterPhone(mPhone))) {
                        if (filterPhone(mPhone).length() == 11) {
                            // Same rule for the password button, with a threshold of at least 6
                            // characters. For example, "abc123" highlights it and "abc12" reverts
                            // it to the normal drawable.
                            mBinding.loginBt.setBackgroundResource(AppUtils.getColorOrBg(mPwd.length() >= 6 ? R.drawable.login_bt_select : R.drawable.login_bt_normal, mPwd.length() >= 6 ? R.drawable.login_bt_select_party : R.drawable.login_bt_normal_party));
                        }
                    }
                }
            }
        });
    }

    //显示-隐藏密码
    private void hideOrShowPwd() {
        // When the field is masked (isHidePwd true), it shows the open-eye icon and plain text,
        // then flips the flag; the next tap does the opposite.
        mBinding.eyesIv.setImageResource(isHidePwd ? R.mipmap.eyes_open : R.mipmap.eyes_close);
        mBinding.pwdEt.setTransformationMethod(isHidePwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        isHidePwd = !isHidePwd;
    }

    //登录
    private void loginByPwd() {
        // Hides the keyboard only when the focused view has a window token, so the toasts below
        // are not covered.
        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String phone = mBinding.phoneEt.getText().toString().trim();
        String pwd = mBinding.pwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phone_not_empty));
            return;
        }
        //手机号去除空格
        if (filterPhone(phone).length() != 11) {
            if (!ZBInputUtil.isPhoneNumber(filterPhone(phone))) {
                showToast(getString(R.string.phone_number_correct));
                return;
            }
        }
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            showToast(getString(R.string.password_length_six));
            return;
        }
        if (!mBinding.agreeCb.isChecked()) {
            showToast(getString(R.string.check_and_agree_to_privacy_policy));
            return;
        }

        // The loading dialog is created only after validation and the network check pass. Any
        // earlier dialog is dismissed first so only one remains.
        if (ZBNetUtil.isNetWork(this)) {
            if (mLoading != null) {
                mLoading.dismiss();
                mLoading = null;
            }
            mLoading = new DialogLoading(this, R.style.dialog_style, getString(R.string.logining));
            mLoading.show();
            new ThreadTaskObject() {
                @Override
                public void run() {
                    // Blocking login on the worker thread. Navigation depends on
                    // UserManager.currentUserInfo and currentGroupList, which are read after the
                    // call.
                    UserInfoModel userInfoModel = UserManager.loginByPwd(phone, pwd);
                    if (userInfoModel != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoading.dismiss();
                                mLoading = null;
                                if (UserManager.currentUserInfo != null) {
                                    // A user with no groups goes to EmptyGroupActivity, and the
                                    // phone is not saved. Otherwise the phone is saved for the
                                    // next prefill and HomeActivity opens. Both branches finish
                                    // this screen.
                                    if (UserManager.currentGroupList == null || UserManager.currentGroupList.size() == 0) {
                                        AActivityBase.startActivity(EmptyGroupActivity.class);
                                        finish();
                                    } else {
                                        //保存用户登录信息
                                        ZBPrivateFileUtil.save(LoginActivity.this, "userPhone", phone);//账号
                                        AActivityBase.startActivity(HomeActivity.class);
                                        finish();
                                    }
                                }
                            }
                        });
                    } else {
                        mLoading.dismiss();
                    }
                }
            }.start();
        } else {
            showToast(getString(R.string.check_network));
        }
    }

    /*
     * 登录或注册
     */
    private void loginAndRegister() {
        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String phone = mBinding.phoneEt.getText().toString().trim();
        String code = mBinding.codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phone_not_empty));
            return;
        }
        //手机号去除空格
        if (filterPhone(phone).length() != 11) {
            if (!ZBInputUtil.isPhoneNumber(filterPhone(phone))) {
                showToast(getString(R.string.phone_number_correct));
                return;
            }
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.input_verification_code));
            return;
        }
        // The code must be exactly 6 characters, which the length filter in initView allows at
        // most; "12345" gets the correct-code toast.
        if (code.length() != 6) {
            showToast(getString(R.string.correct_verification_code));
            return;
        }
        //判断是否同意隐私条约
        if (!mBinding.agreeCb.isChecked()) {
            showToast(getString(R.string.check_and_agree_to_privacy_policy));
            return;
        }
        if (ZBNetUtil.isNetWork(this)) {
            if (mLoading != null) {
                mLoading.dismiss();
                mLoading = null;
            }
            mLoading = new DialogLoading(this, R.style.dialog_style, getString(R.string.logining));
            mLoading.show();
            new ThreadTaskObject() {
                @Override
                public void run() {
                    // Same flow as loginByPwd, but it sends the phone and SMS code, so one call
                    // can both register a new account and log in.
                    UserInfoModel userInfoModel = UserManager.loginOrRegister(phone, code);
                    if (userInfoModel != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoading.dismiss();
                                mLoading = null;
                                // Same routing as the password login: no groups opens
                                // EmptyGroupActivity, otherwise the phone is saved and
                                // HomeActivity opens.
                                if (UserManager.currentUserInfo != null) {
                                    if (UserManager.currentGroupList == null || UserManager.currentGroupList.size() == 0) {
                                        AActivityBase.startActivity(EmptyGroupActivity.class);
                                        finish();
                                    } else {
                                        //保存用户登录信息
                                        ZBPrivateFileUtil.save(LoginActivity.this, "userPhone", phone);//账号
                                        AActivityBase.startActivity(HomeActivity.class);
                                        finish();
                                    }
                                }
                            }
                        });
                    } else {
                        mLoading.dismiss();
                    }
                }
            }.start();
        } else {
            showToast(getString(R.string.check_network));
        }
    }

    public void loginByWx(String wxCode) {
        // An empty authorization code does nothing. A non-empty code starts the login on a worker
        // thread.
        if (!wxCode.isEmpty()) {
            new ThreadTaskObject() {
                @Override
                public void run() {
                    UserInfoModel userInfoModel = UserManager.loginByWX(wxCode);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // On success, mPhone (the last value read from the phone field) is
                            // saved as the account and HomeActivity opens.
                            if (userInfoModel != null) {
                                ZBPrivateFileUtil.save(LoginActivity.this, "userPhone", mPhone);//账号
                                AActivityBase.startActivity(HomeActivity.class);
                                finish();
                            } else {
                                // A null result sends the user to BindPhoneActivity with the same
                                // code as the "wxCode" extra, so the phone can be linked there.
                                startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class).putExtra("wxCode", wxCode));
                                finish();
                            }
                        }
                    });
                }
            }.start();
        }
    }

}
