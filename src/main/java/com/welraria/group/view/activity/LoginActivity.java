/*
 * Drives the sign-in screen, which has two tabs sharing one phone field and one second field: on
 * the register tab that field holds an SMS code fetched by UserManager.getMobileCode and sent to
 * UserManager.loginOrRegister, and on the login tab it holds a password sent to
 * UserManager.loginByPwd. WeChat authorisation codes come in through loginByWX. Each network call
 * runs on a new background thread and returns to the UI thread with runOnUiThread. There, the
 * shared UserManager.currentUserInfo and currentGroupList decide whether HomeActivity,
 * EmptyGroupActivity or BindWXActivity opens. The phone is saved under "userPhone" whenever
 * HomeActivity opens, and onCreate reads it back to prefill the field.
 */
package com.welraria.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welraria.common.ZBDensityUtil;
import com.welraria.common.ZBNetUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.control.ZBInputUtil;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.UserInfoModel;
import com.welraria.group.view.dialog.DialogClause;
import com.welraria.group.view.dialog.DialogLoading;
import com.welraria.group.view.dialog.TipDialog;

/**
 * Receives clicks for the tabs, buttons, code link and WeChat button, while the policy links and
 * the eye toggle get their own listeners. The login, register, forgot-password, code and WeChat
 * actions run only when ZBClickLimitUtil.isFastClick returns true.
 */
public class LoginActivity extends AActivityBase implements OnClickListener {

    private TextView tv_register, tv_login;
    private View view_register, view_login, view_phone, view_pwd;
    private LinearLayout ll_register, ll_login;

    private EditText et_phone, et_pwd;
    private TextView tv_code, pwd_forget;

    private Button btn_register, btn_login;

    /**
     * Holds at most one progress dialog at a time: both login paths dismiss any earlier dialog
     * before creating a new one, and the UI-thread success path sets this back to null.
     */
    private DialogLoading loading;
    private ImageView wx_login;
    private DialogClause dialogClause;
    private CheckBox ckAgree;
    private ImageView eyes_iv;
    private RelativeLayout rl_eyes, pwd_ll;
    /**
     * True while the password is masked; the eye toggle flips it, and isLogin resets it to true
     * together with the closed-eye icon.
     */
    private boolean isHideFirst = true;
    private TextView tvPrivacy, tvService;
    /**
     * Set while a code request is in flight so repeat taps on tv_code return early. It is cleared
     * when the request ends, whether it succeeds or fails, and again when the countdown finishes.
     */
    boolean isSendCode = false;
    private TipDialog tipDialog;
    /**
     * Countdown started after a code is sent, kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    public LoginActivity() {
        // The base class takes a string argument; an empty one is passed here.
        super("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView1, because every findViewById there reads from it;
        // in the other order the fields stay null and the calls below throw.
        setContentView(R.layout.activity_login);
        initView1();
        // Prefills the number saved by an earlier successful login; a missing or empty value
        // leaves the field blank.
        String phone = ZBPrivateFileUtil.read(this, "userPhone");
        if (!TextUtils.isEmpty(phone)){
            et_phone.setText(phone);
        }
        ZBInputUtil.setNoSpecialChar(et_phone);
        ZBInputUtil.setNoSpecialChar(et_pwd);
        HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
        et_pwd.setTransformationMethod(method1);
        et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // These input types are set after the transformation above, and isRegister at the end sets
        // the transformation again, so the default register tab shows the code as typed.
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        //限制输入规则
        ZBInputUtil.setNoSpecialChar(et_phone);
        ZBInputUtil.setNoSpaceChar(et_phone);
        ZBInputUtil.setNoSpecialChar(et_pwd);
        ZBInputUtil.setNoSpaceChar(et_pwd);
        //手机号限
        InputFilter[] filter = {new InputFilter.LengthFilter(11)};
        // Caps the phone field at 11 characters, the exact length every phone check in this class
        // requires.
        et_phone.setFilters(filter);
        // Opens on the register tab; this also attaches the text watchers that recolour tv_code
        // and btn_register.
        isRegister();
        // Runs the tv_code colouring once for a prefilled number, since the watcher reacts only to
        // later edits.
        codeButtonSet();
    }

    /**
     * Colours tv_code red when the phone field holds exactly 11 characters that
     * ZBInputUtil.isPhoneNumber accepts, and grey for any other non-empty length. An empty field,
     * or 11 characters that fail the check, leave the look unchanged. Padding of 5 dp left and
     * right and 6 dp top and bottom, converted to pixels for the screen density, is set again
     * after each background change.
     */
    private void codeButtonSet() {
        if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            if (et_phone.getText().length() == 11){
                if (ZBInputUtil.isPhoneNumber(et_phone.getText().toString().trim())) {
                    tv_code.setBackgroundResource(R.drawable.but_bg_red);
                    int sp = ZBDensityUtil.dip2px(this, 5);
                    int sp2 = ZBDensityUtil.dip2px(this, 6);
                    tv_code.setPadding(sp, sp2, sp, sp2);
                }
            } else {
                tv_code.setBackgroundResource(R.drawable.bg_gray);
                int sp = ZBDensityUtil.dip2px(this, 5);
                int sp2 = ZBDensityUtil.dip2px(this, 6);
                tv_code.setPadding(sp, sp2, sp, sp2);
            }
        }
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Returns no binding: onCreate sets the layout directly, and initView1 looks up the views.
        return null;
    }

    @Override
    protected void initView() {
    }

    /**
     * Looks up every view and wires the listeners. Most clicks go to this activity's onClick,
     * while the two policy links each open WebActivity with a url and a title extra.
     */
    private void initView1() {
        tv_register = (TextView) findViewById(R.id.tv_register);
        view_register = findViewById(R.id.view_register);
        ll_register = (LinearLayout) findViewById(R.id.ll_register);

        tv_login = (TextView) findViewById(R.id.tv_login);
        view_login = findViewById(R.id.view_login);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);

        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_code = (TextView) findViewById(R.id.tv_code);
        view_phone = findViewById(R.id.view_phone);

        et_pwd = (EditText) findViewById(R.id.et_pwd);

        eyes_iv = (ImageView) findViewById(R.id.eyes_iv);
        rl_eyes = (RelativeLayout) findViewById(R.id.rl_eyes);
        pwd_ll = (RelativeLayout) findViewById(R.id.ll_pwd);
        view_pwd = findViewById(R.id.view_pwd);

        btn_register = (Button) findViewById(R.id.btn_register);
        btn_login = (Button) findViewById(R.id.btn_login);


        tv_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        ll_register.setOnClickListener(this);
        ll_login.setOnClickListener(this);

        pwd_forget = (TextView) findViewById(R.id.pwd_forget);
        pwd_forget.setOnClickListener(this);

        wx_login = findViewById(R.id.wx_login);
        wx_login.setOnClickListener(this);

        ckAgree = findViewById(R.id.ck_agree);
        tvPrivacy = findViewById(R.id.tv_privacy);
        tvService = findViewById(R.id.tv_service);

        // Opens the policy page in WebActivity, titled with the privacy-policy string.
        tvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("url","https://app.example/policy");
                intent.putExtra("title",getString(R.string.privacy_policy));
                startActivity(intent);
            }
        });
        // Opens the same url as the privacy link, titled with the licence string.
        tvService.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("url","https://app.example/policy");
                intent.putExtra("title",getString(R.string.software_license_two));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 登录
            case R.id.btn_login:
                if (ZBClickLimitUtil.isFastClick()) {
                    buttonLogin();
                }
                break;
            // 注册
            case R.id.btn_register:
                if (ZBClickLimitUtil.isFastClick()) {
                    buttonRegister();
                }
                break;
            // Tab switches are not throttled, and each one clears the second field, changes its
            // hint and unchecks the agreement box.
            case R.id.ll_login:
                isLogin();
                break;
            case R.id.ll_register:
                isRegister();
                break;
            case R.id.pwd_forget:
                if (ZBClickLimitUtil.isFastClick()) {
                    Intent intent = new Intent(this, ForgetPwdActivity.class);
                    startActivity(intent);
                }
                break;
            //点击获取验证码
            case R.id.tv_code:
                // Returns before the throttle while a request is in flight, so a tap during a
                // request has no effect at all.
                if (isSendCode)
                    return;
                if (ZBClickLimitUtil.isFastClick()) {
                    if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        showToast(getString(R.string.phone_not_empty));
                    } else {
                        // Requests a code only for exactly 11 characters that isPhoneNumber
                        // accepts; a 10-digit entry, for example, shows the correct-number toast.
                        if (et_phone.getText().length() == 11&&ZBInputUtil.isPhoneNumber(et_phone.getText().toString().trim())){
                            // 获取验证码
                            getCode();
                        }else {
                            showToast(getString(R.string.phone_number_correct));
                        }
                    }
                }
                break;
            //微信登录
            case R.id.wx_login:
                if (ZBClickLimitUtil.isFastClick()){
                    // WeChat sign-in needs the agreement box checked, as the other two paths do.
                    // It also needs the shared api from WelcomeActivity; if that api is null, the
                    // tap does nothing.
                    if (ckAgree.isChecked()) {
                        if (WelcomeActivity.getApi() != null) {
                            boolean isWXAppInstalled = WelcomeActivity.getApi().isWXAppInstalled();
                            if (isWXAppInstalled) {
                                SendAuth.Req req = new SendAuth.Req();
                                // Asks WeChat for a user-info grant. The state is the current time
                                // in milliseconds, so each request carries a different value.
                                req.scope = "snsapi_userinfo";
                                req.state = String.valueOf(System.currentTimeMillis());
                                WelcomeActivity.getApi().sendReq(req);
                            } else Toast.makeText(this, getString(R.string.wechat_uninstalled), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (!ckAgree.isChecked()) {
                            showToast(getString(R.string.check_and_agree_to_privacy_policy));
                        }
                    }
                }
                break;
        }
    }

    private void getCode() {
        // The flag is set on the UI thread before the worker starts, so a second tap that arrives
        // before the thread runs is already blocked.
        isSendCode = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking request, made off the main thread with the trimmed phone and the
                // purpose string "login_register". A failed request only clears the flag and shows
                // nothing here.
                if (UserManager.getMobileCode(et_phone.getText().toString().trim(), "login_register")) {
                    isSendCode = false;
                    // Creating the timer and showing the toast both touch views, so they run on
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCodeTime();
                            showToast(getString(R.string.send_code_success));
                        }
                    });
                } else {
                    // 发送失败时允许重新获取
                    isSendCode = false;
                }
            }
        }).start();
    }


    /**
     * Checks the login tab in this order: phone non-empty, phone format, password non-empty,
     * password at least six characters, then the agreement box. The first failing check shows its
     * toast and stops. For example, a five-character password shows the length toast even when the
     * box is checked. The soft keyboard is hidden first, but only when a focused view with a
     * window token exists.
     */
    private void buttonLogin() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            showToast(getString(R.string.phone_not_empty));
        } else {
            if (et_phone.getText().length()!=11&& !ZBInputUtil.isPhoneNumber(et_phone.getText().toString().trim())) {
                showToast(getString(R.string.phone_number_correct));
            } else {
                // A password of only spaces counts as empty and gets the same message as a short
                // one.
                if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
                    showToast(getString(R.string.password_length_six));
                } else if (et_pwd.getText().length() < 6) {
                    showToast(getString(R.string.password_length_six));
                }else if (!ckAgree.isChecked()) {
                    showToast(getString(R.string.check_and_agree_to_privacy_policy));
                } else {
                    // 验证密码
                    loginByPwd();
                }
            }
        }
    }

    /**
     * 密码登录
     */
    private void loginByPwd() {
        // Without a network connection, only a toast is shown and no request starts.
        if (ZBNetUtil.isNetWork(this)) {
            // Dismisses any dialog still showing from an earlier attempt, so only one is on
            // screen.
            if (loading != null) {
                loading.dismiss();
                loading = null;
            }
            loading = new DialogLoading(this, R.style.dialog_style, getString(R.string.logining));
            loading.show();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Blocking call, so it runs on this worker thread rather than the UI thread.
                    UserInfoModel userInfoModel = UserManager.loginByPwd(et_phone.getText().toString(), et_pwd.getText().toString().trim());
                    // A non-null model means the login call succeeded; the navigation below reads
                    // UserManager's shared fields, not this model.
                    if (userInfoModel != null) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // 关闭loading页
                                loading.dismiss();
                                loading = null;
                                // If currentUserInfo is still null, the dialog closes and the
                                // screen stays as it is.
                                if (null != UserManager.currentUserInfo) {
                                    // A non-empty group list leads to HomeActivity and saves the
                                    // phone for prefilling next time. A null or empty list leads
                                    // to EmptyGroupActivity without saving. Either way this
                                    // activity finishes.
                                    if (null != UserManager.currentGroupList && UserManager.currentGroupList.size() != 0) {
                                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                        String phone = et_phone.getText().toString().trim();
                                        ZBPrivateFileUtil.save(LoginActivity.this,"userPhone",phone);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(LoginActivity.this, EmptyGroupActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }

                            }
                        });
                    } else {
                        loading.dismiss();
                    }
                }
            }).start();
        } else { // 网络错误
            showToast(getString(R.string.check_network));
        }
    }


    /**
     * Uses the same check order as buttonLogin, but here the second field holds the SMS code and
     * must be exactly six characters: both "12345" and "1234567" get the correct-code toast. Only
     * when every check passes does loginByCode run.
     */
    private void buttonRegister() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            showToast(getString(R.string.phone_not_empty));
        } else {
            if (et_phone.getText().length()!=11&& !ZBInputUtil.isPhoneNumber(et_phone.getText().toString().trim())) {
                showToast(getString(R.string.phone_number_correct));
            } else {
                if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
                    showToast(getString(R.string.input_verification_code));
                } else if (et_pwd.getText().length() != 6) {
                    showToast(getString(R.string.correct_verification_code));
                } else if (!ckAgree.isChecked()) {
                    showToast(getString(R.string.check_and_agree_to_privacy_policy));
                } else {
                    // 验证验证码
                    loginByCode();
                }
            }

        }
    }


    /**
     * 验证码登录或注册
     */
    private void loginByCode() {
        // Uses the same dialog handling and navigation as loginByPwd, but sends the phone and code
        // to UserManager.loginOrRegister, and it starts without a network check.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new DialogLoading(this, R.style.dialog_style, getString(R.string.logining));
        loading.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Both values are trimmed before they are sent.
                UserInfoModel userInfoModel = UserManager.loginOrRegister(et_phone.getText().toString().trim(), et_pwd.getText().toString().trim());
                if (userInfoModel != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 关闭loading页
                            loading.dismiss();
                            loading = null;
                            // 跳转到主页
                            if (null != UserManager.currentUserInfo) {
                                if (null != UserManager.currentGroupList && UserManager.currentGroupList.size() != 0) {
                                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                    String phone = et_phone.getText().toString().trim();
                                    ZBPrivateFileUtil.save(LoginActivity.this,"userPhone",phone);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(LoginActivity.this, EmptyGroupActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    });
                } else {
                    loading.dismiss();
                }
            }
        }).start();
    }


    /**
     * Switches the shared fields to code entry. The register tab is made bold and underlined, the
     * register button and tv_code are shown, and the eye toggle and forgot-password link are
     * hidden. The second field is cleared, given the code hint and shown as typed. Text watchers
     * are then attached to both fields, and the agreement box is unchecked, so each tab switch
     * asks for consent again.
     */
    private void isRegister() {
        tv_register.setTextColor(getResources().getColor(R.color.black));
        view_register.setVisibility(View.VISIBLE);
        tv_login.setTextColor(getResources().getColor(R.color.small_gray));
        view_login.setVisibility(View.GONE);
        tv_register.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_login.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        btn_register.setVisibility(View.VISIBLE);
        btn_login.setVisibility(View.GONE);
        rl_eyes.setVisibility(View.GONE);
        tv_code.setVisibility(View.VISIBLE);
        et_pwd.setText("");
        et_pwd.setHint(getString(R.string.edit_code));
        HideReturnsTransformationMethod method2 = HideReturnsTransformationMethod.getInstance();
        et_pwd.setTransformationMethod(method2);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same colouring rule as codeButtonSet on every phone edit: 11 valid
                // digits turn tv_code red, and any other non-empty length turns it grey.
                if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    if (et_phone.getText().length() == 11) {
                        if (ZBInputUtil.isPhoneNumber(et_phone.getText().toString().trim())) {
                            tv_code.setBackgroundResource(R.drawable.but_bg_red);
                            int sp = ZBDensityUtil.dip2px(LoginActivity.this, 5);
                            int sp2 = ZBDensityUtil.dip2px(LoginActivity.this, 6);
                            tv_code.setPadding(sp, sp2, sp, sp2);
                        }
                    } else {
                        tv_code.setBackgroundResource(R.drawable.bg_gray);
                        int sp = ZBDensityUtil.dip2px(LoginActivity.this, 5);
                        int sp2 = ZBDensityUtil.dip2px(LoginActivity.this, 6);
                        tv_code.setPadding(sp, sp2, sp, sp2);
                    }
                }

            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        // btn_register gets the filled background only when the code has exactly 6
                        // characters and the phone exactly 11. A code of "1234" with an 11-digit
                        // phone keeps the border. The phone format is not checked here;
                        // buttonRegister checks it on tap.
                        if (et_pwd.getText().length() == 6 && et_phone.getText().length() == 11) {
                            btn_register.setBackgroundResource(R.drawable.but_bg_red);
                        } else {
                            btn_register.setBackgroundResource(R.drawable.but_border_red);
                        }
                    }
                }
            }
        });
        // INVISIBLE rather than GONE keeps the link's space in the layout while it is hidden.
        pwd_forget.setVisibility(View.INVISIBLE);
        ckAgree.setChecked(false);
    }

    /**
     * Switches the shared fields to password entry. The login tab is highlighted, the login
     * button, eye toggle and forgot-password link are shown, and tv_code is hidden. The second
     * field is cleared and masked, with the closed-eye icon. Then a watcher that colours btn_login
     * and the eye toggle's listener are attached, and the agreement box is unchecked.
     */
    public void isLogin() {
        tv_login.setTextColor(getResources().getColor(R.color.black));
        tv_login.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view_login.setVisibility(View.VISIBLE);
        view_register.setVisibility(View.GONE);
        tv_register.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_register.setTextColor(getResources().getColor(R.color.small_gray));
        btn_login.setVisibility(View.VISIBLE);
        btn_register.setVisibility(View.GONE);
        tv_code.setVisibility(View.GONE);
        rl_eyes.setVisibility(View.VISIBLE);
        et_pwd.setText("");
        et_pwd.setHint(getString(R.string.edit_pwd));
        PasswordTransformationMethod method3 = PasswordTransformationMethod.getInstance();
        et_pwd.setTransformationMethod(method3);
        isHideFirst = true;
        eyes_iv.setImageResource(R.mipmap.eyes_close);
        pwd_forget.setVisibility(View.VISIBLE);
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // btn_login is recoloured only once the phone is non-empty, valid and 11
                // characters and the password is non-empty. Then 6 or more characters give the
                // filled background and fewer give the border: "abc12" shows the border and
                // "abc123" the fill. With an invalid phone, the background keeps whatever it last
                // had.
                if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
                        if (ZBInputUtil.isPhoneNumber(et_phone.getText().toString().trim())) {
                            if (et_phone.getText().length() == 11) {
                                if (et_pwd.getText().length() >= 6) {
                                    btn_login.setBackgroundResource(R.drawable.but_bg_red);
                                } else {
                                    btn_login.setBackgroundResource(R.drawable.but_border_red);
                                }
                            }
                        }
                    }
                }
            }
        });
        // Toggles masking: while isHideFirst is true, a tap reveals the text and shows the open
        // eye, and the next tap masks it again.
        rl_eyes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isHideFirst) {
                    eyes_iv.setImageResource(R.mipmap.eyes_open);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    et_pwd.setTransformationMethod(method1);

                    isHideFirst = false;
                } else {
                    eyes_iv.setImageResource(R.mipmap.eyes_close);
                    PasswordTransformationMethod method3 = PasswordTransformationMethod.getInstance();
                    et_pwd.setTransformationMethod(method3);
                    isHideFirst = true;
                }
            }
        });
        ckAgree.setChecked(false);
    }

    /**
     * 设置获取验证码时间
     */
    private void setCodeTime() {
        // Counts down 60 seconds in one-second ticks. Each tick disables tv_code and shows the
        // whole seconds left after the sent label: 42 500 ms remaining shows "(42)". onFinish
        // restores the label and clickability and clears isSendCode, so a new code can be
        // requested.
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Skips a tick that arrives when tv_code is not bound.
                if (tv_code == null)
                    return;
                tv_code.setClickable(false);
                tv_code.setText(getString(R.string.sent) + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tv_code.setClickable(true);
                tv_code.setText(getString(R.string.but_get_code));
                isSendCode = false;
            }

        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching tv_code after the screen is gone; the timer
        // is null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Exchanges a WeChat authorisation code through UserManager.loginByWX on a worker thread; an
     * empty code does nothing. A non-null model leads to HomeActivity or EmptyGroupActivity,
     * chosen by the shared group list as on the other paths. A null model opens BindWXActivity
     * with the same code in the "wxCode" extra. Every branch finishes this activity. No loading
     * dialog is shown, and the saved phone is whatever the field holds, which may be empty.
     */
    public void loginByWX(String wxCode) {
        if (!wxCode.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UserInfoModel userInfoModel = UserManager.loginByWX(wxCode);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != userInfoModel) {
                                if (null != UserManager.currentGroupList && UserManager.currentGroupList.size() != 0) {
                                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                    String phone = et_phone.getText().toString().trim();
                                    ZBPrivateFileUtil.save(LoginActivity.this,"userPhone",phone);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(LoginActivity.this, EmptyGroupActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Intent intent = new Intent(LoginActivity.this, BindWXActivity.class);
                                intent.putExtra("wxCode", wxCode);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }
            }).start();
        }
    }

}
