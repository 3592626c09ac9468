/*
 * Resets a forgotten password using a phone number, an SMS code and a new password entered twice.
 * Each field change recolors the send-code link or the reset button, and AppUtils.getColorOrBg
 * picks between the default and "party" resources. A send-code click requests a "resetPassword"
 * code on a worker thread. isSendCode blocks repeat requests until that call returns, and a
 * 60-second countdown follows success. The reset click validates every field in order and toasts
 * the first failure. It then calls UserManager.resetPassWord on a new thread and, on success,
 * returns to LoginActivity.
 */
package com.welraria.group.view.activity.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBNetUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.control.ZBInputUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityForgetPwdBinding;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.AutoSeparateTextWatcher;
import com.welraria.group.view.activity.AActivityBase2;
import com.welraria.group.view.window.StatusBarUtil;

public class ForgetPwdActivity extends AActivityBase2<ActivityForgetPwdBinding> implements View.OnClickListener {

    /**
     * Blocks send-code clicks while a request is pending. It becomes true before the request and
     * false when the request returns or when the countdown ends.
     */
    boolean isSendCode;
    /**
     * True while pwdEt is masked; hideOrShowPwd reads it and then flips it.
     */
    private boolean isHideFirst = true;
    /**
     * Same role as isHideFirst, but for pwdEt2 and hideOrShowPwd2.
     */
    private boolean isHideTwo = true;
    private String mPhone;
    /**
     * Kept so onDestroy can cancel the countdown started by setCodeTime.
     */
    private CountDownTimer mCountDownTimer;

    public ForgetPwdActivity() {
        isSendCode = false;
    }

    @Override
    protected ActivityForgetPwdBinding getViewBinding() {
        return ActivityForgetPwdBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.forgetLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // getColorOrBg chooses between the default login background and the party one.
        mBinding.forgetLl.setBackgroundResource(AppUtils.getColorOrBg(R.mipmap.login_bg, R.mipmap.party_login_bg));
        // Only theme 0 gets the extra content background.
        if (MyApp.mTheme == 0) {
            mBinding.forgetContentLl.setBackgroundResource(R.mipmap.login_bg_);
        }
        // The link starts in the faded color until codeButtonStatus sees a valid number.
        mBinding.sendCodeTv.setTextColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD_50, R.color.party_color_50)));
        mBinding.resetBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_normal, R.drawable.login_bt_normal_party));

        ZBInputUtil.setNoSpaceChar(mBinding.phoneEt);
        ZBInputUtil.setNoSpaceChar(mBinding.codeEt);
        ZBInputUtil.setNoSpaceChar(mBinding.pwdEt);
        ZBInputUtil.setNoSpaceChar(mBinding.pwdEt2);

        mBinding.phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Unlike the bind screen, the code field here is numeric and not masked.
        mBinding.codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Shows the phone number grouped as 3-4-4 digits
        AutoSeparateTextWatcher watcher = new AutoSeparateTextWatcher(mBinding.phoneEt);
        watcher.setRULES(new int[]{3, 4, 4});
        watcher.setSeparator(' ');
        mBinding.phoneEt.addTextChangedListener(watcher);

        mBinding.phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                codeButtonStatus();
            }
        });

        // The code field and both password fields share isButLight, so the button state reflects
        // all four fields after any edit.
        mBinding.codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isButLight();
            }
        });

        mBinding.pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isButLight();
            }
        });

        mBinding.pwdEt2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isButLight();
            }
        });

        // Both password fields start masked, matching the initial true values of isHideFirst and
        // isHideTwo.
        PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
        mBinding.pwdEt.setTransformationMethod(method);
        mBinding.pwdEt2.setTransformationMethod(method);

        mBinding.sendCodeTv.setOnClickListener(this);
        mBinding.eyesIv.setOnClickListener(this);
        mBinding.eyesIv1.setOnClickListener(this);
        mBinding.resetBt.setOnClickListener(this);
    }

    /**
     * Any empty field, or a phone that fails isPhoneNumber or is not 11 characters after
     * filterPhone, returns early and leaves the button background unchanged. The button is
     * highlighted only for a 6-character code and two passwords of at least 6 characters. For
     * example, a code "123456" with passwords "abc123" and "abc12" gives the normal background.
     */
    private void isButLight() {
        if (TextUtils.isEmpty(mBinding.phoneEt.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(mBinding.codeEt.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(mBinding.pwdEt.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(mBinding.pwdEt2.getText().toString().trim())) {
            return;
        }
        if (!ZBInputUtil.isPhoneNumber(LoginActivity.filterPhone(mBinding.phoneEt.getText().toString().trim()))) {
            return;
        }
        if (LoginActivity.filterPhone(mBinding.phoneEt.getText().toString().trim()).length() != 11) {
            return;
        }
        if (mBinding.codeEt.getText().length() == 6
                && mBinding.pwdEt.getText().length() >= 6
                && mBinding.pwdEt2.getText().length() >= 6) {
            mBinding.resetBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select, R.drawable.login_bt_select_party));
        } else {
            mBinding.resetBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_normal, R.drawable.login_bt_normal_party));
        }
    }

    /**
     * Same rules as on the bind screen, but with theme-dependent colors. Eleven characters that
     * fail isPhoneNumber leave the color as it was.
     */
    private void codeButtonStatus() {
        mPhone = mBinding.phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            return;
        }

        if (LoginActivity.filterPhone(mPhone).length() == 11) {
            if (ZBInputUtil.isPhoneNumber(LoginActivity.filterPhone(mPhone))) {
                mBinding.sendCodeTv.setTextColor(
                        ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
            }
        } else {
            mBinding.sendCodeTv.setTextColor(
                    ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD_50, R.color.party_color_50)));
        }
    }

    /**
     * Validation happens before isSendCode is set, so a rejected number never blocks later clicks.
     */
    private void getCode() {
        String phone = mBinding.phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phone_not_empty));
            return;
        }
        if (LoginActivity.filterPhone(phone).length() != 11
                || !ZBInputUtil.isPhoneNumber(LoginActivity.filterPhone(phone))) {
            showToast(getString(R.string.phone_number_correct));
            return;
        }
        // Set before the worker starts, so a second click during the request is ignored by
        // onClick.
        isSendCode = true;
        new ThreadTaskObject() {
            @Override
            public void run() {
                // "resetPassword" tells the server what the SMS code is for.
                boolean b = UserManager.getMobileCode(LoginActivity.filterPhone(phone), "resetPassword");
                // Cleared on the worker thread whatever the result, so a failed request can be
                // retried at once. After success the countdown keeps the link unclickable instead.
                isSendCode = false;
                if (b) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCodeTime();
                            showToast(getString(R.string.send_code_success));
                        }
                    });
                }
            }
        }.start();
    }

    private void setCodeTime() {
        // Built in a local variable, started, then stored for onDestroy.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mBinding.sendCodeTv == null) {
                    return;
                }
                mBinding.sendCodeTv.setClickable(false);
                mBinding.sendCodeTv.setText(getString(R.string.sent) + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                mBinding.sendCodeTv.setClickable(true);
                mBinding.sendCodeTv.setText(getString(R.string.but_get_code));
                // Also clears the flag here so a new request is possible once the countdown ends.
                isSendCode = false;
            }
        };
        countDownTimer.start();
        mCountDownTimer = countDownTimer;
    }

    @Override
    public void onClick(View view) {
        if (!ZBClickLimitUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.send_code_tv:
                // Drops the click while a code request is still running.
                if (!isSendCode) {
                    getCode();
                }
                break;
            case R.id.eyes_iv:
                hideOrShowPwd();
                break;
            case R.id.eyes_iv1:
                hideOrShowPwd2();
                break;
            case R.id.reset_bt:
                resetPwd();
                break;
        }
    }


    /**
     * Hides the soft keyboard first so the toasts are visible. It then checks, in order: phone
     * present, phone valid, code present, code exactly 6 characters, both passwords present,
     * password length, matching passwords, and network. Only the first failure is reported.
     */
    private void resetPwd() {

        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (TextUtils.isEmpty(mBinding.phoneEt.getText().toString().trim())) {
            showToast(getString(R.string.enter_phone));
            return;
        }
        if (LoginActivity.filterPhone(mBinding.phoneEt.getText().toString().trim()).length() != 11
                || !ZBInputUtil.isPhoneNumber(LoginActivity.filterPhone(mBinding.phoneEt.getText().toString().trim()))) {
            showToast(getString(R.string.enter_correct_phone));
            return;
        }
        if (TextUtils.isEmpty(mBinding.codeEt.getText().toString().trim())) {
            showToast(getString(R.string.enter_code));
            return;
        }
        if (mBinding.codeEt.getText().length() != 6) {
            showToast(getString(R.string.enter_correct_code));
            return;
        }
        if (TextUtils.isEmpty(mBinding.pwdEt.getText().toString().trim())) {
            showToast(getString(R.string.enter_password));
            return;
        }
        if (TextUtils.isEmpty(mBinding.pwdEt2.getText().toString().trim())) {
            showToast(getString(R.string.enter_password_again));
            return;
        }

        if (mBinding.pwdEt.getText().length() < 6
                && mBinding.pwdEt2.getText().length() < 6) {
            showToast(getString(R.string.enter_password_length));
            return;
        }

        // The passwords are compared as typed, without trimming.
        String s1 = mBinding.pwdEt.getText().toString();
        String s2 = mBinding.pwdEt2.getText().toString();
        if (!s1.equals(s2)) {
            showToast(getString(R.string.password_not_match));
            return;
        }

        if (!ZBNetUtil.isNetWork(this)) {
            showToast(getString(R.string.check_network));
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The phone is filtered without trimming, and the code and password are trimmed.
                // The call blocks, so it runs on its own thread.
                boolean success = UserManager.resetPassWord(
                        LoginActivity.filterPhone(mBinding.phoneEt.getText().toString()),
                        mBinding.codeEt.getText().toString().trim(),
                        mBinding.pwdEt.getText().toString().trim()
                );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure no toast is shown here and the screen stays open.
                        if (success) {
                            showToast(getString(R.string.reset_pwd_success));
                            // Closes the activities above LoginActivity in the task, keeping
                            // LoginActivity itself because of the false argument, then closes this
                            // one.
                            ActivityUtils.finishToActivity(LoginActivity.class, false);
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The icon and transformation are chosen from the current flag before it flips. On the first
     * tap the flag is true, so the open-eye icon and plain text are shown and the flag becomes
     * false.
     */
    private void hideOrShowPwd() {
        mBinding.eyesIv.setImageResource(isHideFirst ? R.mipmap.eyes_open : R.mipmap.eyes_close);
        mBinding.pwdEt.setTransformationMethod(isHideFirst
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        isHideFirst = !isHideFirst;
    }

    private void hideOrShowPwd2() {
        mBinding.eyesIv1.setImageResource(isHideTwo ? R.mipmap.eyes_open : R.mipmap.eyes_close);
        mBinding.pwdEt2.setTransformationMethod(isHideTwo
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        isHideTwo = !isHideTwo;
    }

    /**
     * Adds nothing to the inherited finish.
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops countdown ticks from updating views after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
