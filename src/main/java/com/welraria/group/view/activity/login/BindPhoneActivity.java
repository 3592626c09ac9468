/*
 * Links a phone number to an account during sign-in. It takes a code from the launching intent, a
 * phone number and an SMS code, and sends all three to UserManager.wxRegister. Text watchers
 * format the phone field and recolor the send-code link and bind button as the user types. A
 * send-code click requests an SMS code on a worker thread and, on success, starts a 60-second
 * countdown on the UI thread. After binding, the user is sent to EmptyGroupActivity or
 * HomeActivity depending on UserManager.currentGroupList.
 */
package com.welraria.group.view.activity.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBNetUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.control.ZBInputUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityBindPhoneBinding;
import com.welraria.group.model.UserInfoModel;
import com.welraria.group.util.AutoSeparateTextWatcher;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.AActivityBase2;
import com.welraria.group.view.activity.EmptyGroupActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.window.StatusBarUtil;

public class BindPhoneActivity extends AActivityBase2<ActivityBindPhoneBinding> implements View.OnClickListener {

    /**
     * Read from the "wxCode" intent extra in initView and passed unchanged to wxRegister; it is
     * null when the extra is absent.
     */
    private String mWxCode;
    private String mPhone;
    /**
     * Kept so onDestroy can cancel the running countdown; each successful send replaces the
     * reference.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected ActivityBindPhoneBinding getViewBinding() {
        return ActivityBindPhoneBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        mBinding.bindPhoneLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        mWxCode = getIntent().getStringExtra("wxCode");

        mBinding.phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The password variation masks the SMS code as it is typed.
        mBinding.codeEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        ZBInputUtil.setNoSpecialChar(mBinding.phoneEt);
        ZBInputUtil.setNoSpaceChar(mBinding.codeEt);

        // Shows the phone number grouped as 3-4-4 digits
        AutoSeparateTextWatcher watcher = new AutoSeparateTextWatcher(mBinding.phoneEt);
        watcher.setRULES(new int[]{3, 4, 4});
        watcher.setSeparator(' ');
        mBinding.phoneEt.addTextChangedListener(watcher);

        // Added after the separating watcher, so it is notified after that watcher on each edit.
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

        mBinding.codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With an empty phone field the bind button keeps whatever background it had.
                if (TextUtils.isEmpty(mBinding.phoneEt.getText().toString().trim())) {
                    return;
                }
                if (TextUtils.isEmpty(mBinding.phoneEt.getText().toString().trim())) {
                    return;
                }
                // The selected background is only a visual cue; bindPhone does not check these
                // lengths before sending.
                if (mBinding.codeEt.getText().length() == 6
                        && LoginActivity.filterPhone(mBinding.phoneEt.getText().toString().trim()).length() == 11) {
                    mBinding.bindBt.setBackgroundResource(R.drawable.login_bt_select);
                } else {
                    mBinding.bindBt.setBackgroundResource(R.drawable.login_bt_normal);
                }
            }
        });

        mBinding.sendCodeTv.setOnClickListener(this);
        mBinding.bindBt.setOnClickListener(this);
    }

    /**
     * Stores the trimmed phone in mPhone. An empty field leaves the link color unchanged. Eleven
     * characters that pass isPhoneNumber give the full color. Eleven characters that fail also
     * leave the color unchanged. Any other length fades the link, so "138 1234" shows the faded
     * color.
     */
    private void codeButtonStatus() {
        mPhone = mBinding.phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            return;
        }

        if (LoginActivity.filterPhone(mPhone).length() == 11) {
            if (ZBInputUtil.isPhoneNumber(LoginActivity.filterPhone(mPhone))) {
                mBinding.sendCodeTv.setTextColor(
                        ContextCompat.getColor(this, R.color.color_697EFD));
            }
        } else {
            mBinding.sendCodeTv.setTextColor(
                    ContextCompat.getColor(this, R.color.color_697EFD_50));
        }
    }

    /**
     * Input is checked before any network call, and each failure shows its own toast. The request
     * runs on a ThreadTaskObject. A false result shows nothing and starts no countdown.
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
        new ThreadTaskObject() {
            @Override
            public void run() {
                // "bindAccount" tells the server what the SMS code is for.
                boolean b = UserManager.getMobileCode(LoginActivity.filterPhone(phone), "bindAccount");
                if (b) {
                    // Timer and toast touch views and the main looper, so they are posted to the
                    // UI thread.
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
        // Sixty seconds with one-second ticks. With 59000 ms left the link reads the sent text
        // followed by "(59)", using integer division.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the tick when the view reference is null.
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
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching views after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // A click is handled only when ZBClickLimitUtil.isFastClick returns true.
        if (!ZBClickLimitUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.send_code_tv:
                getCode();
                break;
            case R.id.bind_bt:
                bindPhone();
                break;
        }
    }

    /**
     * Only network availability is checked here. The phone and code are read when the worker
     * thread runs, and navigation happens back on the UI thread.
     */
    private void bindPhone() {
        if (!ZBNetUtil.isNetWork(this)) {
            showToast(getString(R.string.check_network));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserInfoModel userInfoModel = UserManager.wxRegister(mWxCode,
                        LoginActivity.filterPhone(mBinding.phoneEt.getText().toString().trim()), mBinding.codeEt.getText().toString().trim());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null model, or no current user, leaves the user on this screen with no
                        // message from this code.
                        if (userInfoModel == null) {
                            return;
                        }
                        if (UserManager.currentUserInfo == null) {
                            return;
                        }
                        // A null or empty group list goes to EmptyGroupActivity without saving the
                        // phone.
                        if (UserManager.currentGroupList == null || UserManager.currentGroupList.size() == 0) {
                            AActivityBase.startActivity(EmptyGroupActivity.class);
                            finish();
                            return;
                        }
                        // Saves the field's trimmed text, separators included, rather than the
                        // filterPhone result.
                        ZBPrivateFileUtil.save(BindPhoneActivity.this,
                                "userPhone", mBinding.phoneEt.getText().toString().trim());
                        AActivityBase.startActivity(HomeActivity.class);
                        finish();
                    }
                });
            }
        }).start();
    }
}
