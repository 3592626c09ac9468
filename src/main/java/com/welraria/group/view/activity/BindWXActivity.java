/*
 * Screen that submits the "wxCode" intent extra together with a phone number and a verification
 * code through UserManager.wxRegister. Text watchers restyle the get-code view and the bind button
 * as the phone reaches 11 characters and the code reaches 6. The click handler repeats those
 * checks and shows toasts before any request is made. Both requests run on worker threads and post
 * their results back with runOnUiThread. A successful code request starts a 60-second countdown
 * that blocks another request, and onDestroy cancels that countdown.
 */
package com.welraria.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.welraria.common.ZBDensityUtil;
import com.welraria.common.ZBNetUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBInputUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.UserInfoModel;

public class BindWXActivity extends AActivityPenEvent implements View.OnClickListener {

    private EditText et_phone;

    private TextView tv_code;

    private View view_mobile;

    private EditText et_code;

    private View view_code;

    private Button bt_bind;

    /**
     * Created only by setTime after a successful code request; onDestroy cancels it and sets it to
     * null.
     */
    private CountDownTimer timer;

    /**
     * Read once from the launching intent in onCreate, so it is null if the extra is absent, and
     * passed as is to wxRegister.
     */
    private String wxCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx);
        initView();

        wxCode = getIntent().getStringExtra("wxCode");

        et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The password variation masks the typed verification code.
        et_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        //手机号文本监听
        ZBInputUtil.setNoSpecialChar(et_phone);
        ZBInputUtil.setNoSpaceChar(et_phone);
        ZBInputUtil.setNoSpecialChar(et_code);
        ZBInputUtil.setNoSpaceChar(et_code);
        // The 11-character cap means the watchers' length == 11 checks mean the phone field is
        // full.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        et_phone.setFilters(filters);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing changes while the field is empty, so clearing it keeps the last
                // background. At 10 digits the view turns gray. At 11 digits it turns red only if
                // isPhoneNumber accepts the number; otherwise the previous background stays.
                if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    if (et_phone.getText().length() == 11) {
                        if (ZBInputUtil.isPhoneNumber(et_phone.getText().toString().trim())) {
                            tv_code.setBackgroundResource(R.drawable.but_bg_red);
                            // Padding is set again after setBackgroundResource because a new
                            // background drawable can replace the view's padding. dip2px turns 5
                            // and 6 dp into pixels for the current screen density.
                            int padd = ZBDensityUtil.dip2px(BindWXActivity.this, 5);
                            int paddTop = ZBDensityUtil.dip2px(BindWXActivity.this, 6);
                            tv_code.setPadding(padd, paddTop, padd, paddTop);
                        }
                    } else {
                        tv_code.setBackgroundResource(R.drawable.bg_gray);
                        int padd = ZBDensityUtil.dip2px(BindWXActivity.this, 5);
                        int paddTop = ZBDensityUtil.dip2px(BindWXActivity.this, 6);
                        tv_code.setPadding(padd, paddTop, padd, paddTop);
                    }

                }

            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher fires only on code edits and checks only that the phone is
                // non-empty and 11 long, not isPhoneNumber. Later edits to the phone field
                // therefore do not restyle the bind button. For example, a 6-character code with
                // an 11-digit phone gives a solid red button, and a 5-character code gives the
                // outlined style.
                if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        if (et_code.getText().length() == 6 && et_phone.getText().length() == 11) {
                            bt_bind.setBackgroundResource(R.drawable.but_bg_red);
                        } else {
                            bt_bind.setBackgroundResource(R.drawable.but_border_red);
                        }
                    }
                }

            }
        });
    }

    private void initView() {
        et_phone = (EditText)findViewById(R.id.et_phone);
        tv_code = (TextView) findViewById(R.id.tv_code);
        view_mobile = (View) findViewById(R.id.view_mobile);
        et_code = (EditText)findViewById(R.id.et_code);
        view_code = (View) findViewById(R.id.view_code);
        bt_bind = (Button)findViewById(R.id.bt_bind);

        // Only these two views get click handling; the other fields found above have no listener.
        tv_code.setOnClickListener(this);
        bt_bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_bind:
                //隐藏输入框
                InputMethodManager imm = (InputMethodManager) this
                        .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // 号码栏为空的效验
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }
                // 11位不正确的效验
                if (et_phone.getText().length() != 11 || !ZBInputUtil.isPhoneNumber(et_phone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // 验证码为空的效验
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                // 6位不正确的效验
                if (et_code.getText().length() != 6) {
                    ToastUtils.showShort("请输入正确的验证码");
                    return;
                }
                // Reached only with an 11-character phone that isPhoneNumber accepts and a code of
                // exactly 6 characters.
                bindPhone();
                break;
            case R.id.tv_code:
                // 号码栏为空的效验
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.phone_not_empty));
                    return;
                }
                // 11位不正确的效验
                if (et_phone.getText().length() != 11 || !ZBInputUtil.isPhoneNumber(et_phone.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.phone_number_correct));
                    return;
                }
                // The get-code path checks only the phone, with messages from string resources
                // rather than inline text.
                sendCode();
                break;
        }
    }

    /**
     * 网络：手机号绑定
     */
    public void bindPhone() {
        // When there is no network, only a toast is shown and no thread is started.
        if (ZBNetUtil.isNetWork(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The field text is read on the worker thread, and a null result means
                    // registration failed.
                    final UserInfoModel userInfoModel = UserManager.wxRegister(wxCode, et_phone.getText().toString().trim(),
                            et_code.getText().toString().trim());
                    BindWXActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the result or UserManager.currentUserInfo is null, the callback
                            // does nothing and the user stays on this screen without a message.
                            if (userInfoModel != null && UserManager.currentUserInfo != null) {
                                // A non-empty group list leads to HomeActivity and saves the phone
                                // under the "userPhone" key first. A null or empty list leads to
                                // EmptyGroupActivity without saving it. Both branches finish this
                                // screen so Back does not return to it.
                                if (UserManager.currentGroupList != null && UserManager.currentGroupList.size() != 0) {
                                    Intent it = new Intent(BindWXActivity.this, HomeActivity.class);
                                    String userPhone = et_phone.getText().toString().trim();
                                    ZBPrivateFileUtil.save(BindWXActivity.this, "userPhone", userPhone);
                                    BindWXActivity.this.startActivity(it);
                                    BindWXActivity.this.finish();
                                } else {
                                    Intent it = new Intent(BindWXActivity.this, EmptyGroupActivity.class);
                                    BindWXActivity.this.startActivity(it);
                                    BindWXActivity.this.finish();
                                }
                            }
                        }
                    });
                }
            }).start();
        } else {
            Toast.makeText(this, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void sendCode() {
        // Disabled before the request so repeated taps cannot start parallel requests. A failure
        // re-enables it, and a success leaves it disabled for the countdown.
        tv_code.setClickable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // "bindAccount" is passed as the purpose of the requested code; a false result
                // means the request did not succeed.
                final boolean result = UserManager.getMobileCode(et_phone.getText().toString()
                        .trim(), "bindAccount");
                BindWXActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            setTime();
                            Toast.makeText(BindWXActivity.this, getString(R.string.send_code_success), Toast.LENGTH_SHORT).show();
                        } else {
                            tv_code.setClickable(true);
                        }
                    }
                });
            }
        }).start();

    }

    private void setTime() {
        // Runs for 60,000 ms with a tick every 1,000 ms. Integer division shows whole seconds
        // left, for example 42,300 ms gives 42.
        timer = new CountDownTimer(1000 * 60,
                1000) {

            @Override
            public void onFinish() {
                // Only the finished countdown makes the view clickable again and restores the
                // get-code label.
                tv_code.setClickable(true);
                tv_code.setText(getString(R.string.but_get_code));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Guards against a tick that arrives when the view reference is null.
                if (tv_code == null) {
                    return;
                }
                // Disabling again on each tick keeps the view unclickable for the whole countdown.
                tv_code.setClickable(false);
                tv_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching views of a destroyed
        // activity. Clearing the field prevents a second cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
