/*
 * Runs the forgotten-password screen. The user enters a phone number, requests a verification
 * code, types a new password twice and submits. Text watchers restyle the code and reset buttons
 * as fields change, and onClick handles the reset, the two show/hide password toggles and the code
 * request. Both network calls run on a plain background Thread and post their results back through
 * runOnUiThread, because views may only be touched on the main thread. The isSendCode flag and the
 * 60-second CountDownTimer together decide when a new code may be requested, and onDestroy cancels
 * that timer.
 */
package com.welraria.group.view.activity;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.welraria.common.ZBDensityUtil;
import com.welraria.common.ZBNetUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.control.ZBInputUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;

/**
 * 忘记密码页
 */
public class ForgetPwdActivity extends AActivityCommonTitle implements
		View.OnClickListener {

	private TextView tv_content, tv_code;
	private EditText et_phone, et_code, et_pwd, et_pwd_two;
	private ImageView iv_pwd, iv_pwdtwo;
	private RelativeLayout rl_pwd, rl_pwdtwo;
	private Button bt_reset;

	// 两个密码输入框的默认隐藏状态
	private boolean isHideFirst = true, isHideTwo = true;
	/**
	 * True from the start of a code request until the 60 s countdown ends (or the request fails).
	 */
	boolean isSendCode = false;
	/**
	 * A new timer is created for each successful code request in setCodeTime. It is kept here so
	 * that onDestroy can cancel it and no tick reaches the views after the activity ends.
	 */
	private CountDownTimer mLoopTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);

		// initView must run before the filters and watchers below, because they dereference the
		// view fields it assigns; any of those calls placed earlier would throw a
		// NullPointerException.
		initView();

		ZBInputUtil.setNoSpecialChar(et_phone);
		ZBInputUtil.setNoSpecialChar(et_code);
		ZBInputUtil.setNoSpecialChar(et_pwd);
		ZBInputUtil.setNoSpecialChar(et_pwd_two);

		// The number input type brings up the digit keyboard for phone and code. The password
		// fields combine the text class with the password variation.
		et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et_pwd_two.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		ZBInputUtil.setNoSpecialChar(et_phone);
		ZBInputUtil.setNoSpaceChar(et_phone);
		ZBInputUtil.setNoSpecialChar(et_code);
		ZBInputUtil.setNoSpaceChar(et_code);
		ZBInputUtil.setNoSpecialChar(et_pwd);
		ZBInputUtil.setNoSpaceChar(et_pwd);
		ZBInputUtil.setNoSpecialChar(et_pwd_two);
		ZBInputUtil.setNoSpaceChar(et_pwd_two);

		// The length filter caps the phone at 11 characters, which is the exact length every later
		// phone check requires.
		et_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		et_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Only phone edits recolor the code button: red once the text is exactly 11 characters
			// and passes isPhoneNumber, gray for any other length. Padding is set again after each
			// setBackgroundResource, since a new background drawable can change the view's
			// padding.
			@Override
			public void afterTextChanged(Editable s) {
				// 手机号
				if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
					if (et_phone.getText().length() == 11) {
						if (ZBInputUtil.isPhoneNumber(et_phone.getText()
								.toString().trim())) {
							// 手机号有效时，获取验证码按钮颜色变为红色
							tv_code.setBackgroundResource(R.drawable.but_bg_red);
							int padding_hor = ZBDensityUtil.dip2px(
									ForgetPwdActivity.this, 5);
							int padding_ver = ZBDensityUtil.dip2px(
									ForgetPwdActivity.this, 6);
							tv_code.setPadding(padding_hor, padding_ver,
									padding_hor, padding_ver);
						}
					} else {
						// 长度不足时按钮颜色为灰色
						tv_code.setBackgroundResource(R.drawable.bg_gray);
						int padding_hor = ZBDensityUtil.dip2px(
								ForgetPwdActivity.this, 5);
						int padding_ver = ZBDensityUtil.dip2px(
								ForgetPwdActivity.this, 6);
						tv_code.setPadding(padding_hor, padding_ver,
								padding_hor, padding_ver);
					}
				}

			}
		});

		// The code field and both password fields call isButLight from their watchers. The phone
		// watcher does not, so the reset button is restyled only after edits to these three
		// fields.
		et_pwd_two.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				isButLight();
			}
		});

		et_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				isButLight();
			}
		});

		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				isButLight();
			}
		});

		// 默认转为黑圆点状态
		// 先得到一个默认的TransformationMethod实例
		PasswordTransformationMethod instance = PasswordTransformationMethod
				.getInstance();
		// Both password fields start masked, which matches isHideFirst and isHideTwo starting
		// true; the first tap on either toggle therefore reveals the text.
		et_pwd_two.setTransformationMethod(instance);
		et_pwd.setTransformationMethod(instance);
	}

	/**
	 * Changes only the look of bt_reset and never blocks taps, since reset() repeats its own
	 * checks. The background stays as it is unless all four fields are non-blank and the phone is
	 * 11 characters that pass isPhoneNumber. After that, a code not exactly 6 long or either
	 * password shorter than 6 gives the red border; otherwise the button turns solid red. Example:
	 * code "12345" with passwords "abcdef" gives the border, and code "123456" gives solid red.
	 */
	private void isButLight() {
		// 判断所有必填信息是否已填
		if (TextUtils.isEmpty(et_phone.getText().toString().trim())
				|| TextUtils.isEmpty(et_pwd.getText().toString().trim())
				|| TextUtils.isEmpty(et_code.getText().toString().trim())
				|| TextUtils.isEmpty(et_pwd_two.getText().toString().trim())) {
			return;
		}

		if (!(ZBInputUtil.isPhoneNumber(et_phone.getText().toString().trim()))) {
			return;
		}

		if (et_phone.getText().length() != 11) {
			return;
		}

		if (et_code.getText().length() != 6) {
			bt_reset.setBackgroundResource(R.drawable.but_border_red);
		} else if (et_pwd.getText().length() < 6
				|| et_pwd_two.getText().length() < 6) {
			bt_reset.setBackgroundResource(R.drawable.but_border_red);
		} else {
			bt_reset.setBackgroundResource(R.drawable.but_bg_red);
		}
	}

	private void initView() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_code = (TextView) findViewById(R.id.tv_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		iv_pwd = (ImageView) findViewById(R.id.iv_pwd);
		rl_pwd = (RelativeLayout) findViewById(R.id.rl_pwd);
		et_pwd_two = (EditText) findViewById(R.id.et_pwd_two);
		iv_pwdtwo = (ImageView) findViewById(R.id.iv_pwdtwo);
		rl_pwdtwo = (RelativeLayout) findViewById(R.id.rl_pwdtwo);
		bt_reset = (Button) findViewById(R.id.bt_reset);

		// The activity handles every click itself. The toggles listen on the rl_ row layouts
		// rather than the eye icons, so a tap anywhere in a row flips that field.
		bt_reset.setOnClickListener(this);
		tv_code.setOnClickListener(this);

		rl_pwd.setOnClickListener(this);
		rl_pwdtwo.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_reset:
			reset();
			break;
		// Each row flips its own flag, icon and transformation independently.
		// HideReturnsTransformationMethod shows plain text, while PasswordTransformationMethod
		// masks it with dots.
		case R.id.rl_pwd:
			// 切换状态
			if (isHideFirst) {
				// 若为隐藏状态时
				iv_pwd.setImageResource(R.mipmap.eyes_open);
				// 更换为显示密码框
				HideReturnsTransformationMethod instance = HideReturnsTransformationMethod
						.getInstance();
				et_pwd.setTransformationMethod(instance);

				isHideFirst = false;
			} else {
				// 若为显示状态时
				iv_pwd.setImageResource(R.mipmap.eyes_close);
				// 更换为隐藏密码框
				PasswordTransformationMethod instance = PasswordTransformationMethod
						.getInstance();
				et_pwd.setTransformationMethod(instance);

				isHideFirst = true;
			}
			break;

		case R.id.rl_pwdtwo:
			// 切换状态
			if (isHideTwo) {
				// 若为隐藏状态时
				iv_pwdtwo.setImageResource(R.mipmap.eyes_open);
				// 更换为显示密码框
				HideReturnsTransformationMethod instance = HideReturnsTransformationMethod
						.getInstance();
				et_pwd_two.setTransformationMethod(instance);

				isHideTwo = false;
			} else {
				// 若为显示状态时
				iv_pwdtwo.setImageResource(R.mipmap.eyes_close);
				// 更换为隐藏密码
				PasswordTransformationMethod instance = PasswordTransformationMethod
						.getInstance();
				et_pwd_two.setTransformationMethod(instance);

				isHideTwo = true;
			}
			break;

		case R.id.tv_code:
			// Taps are ignored while a code request or its countdown is pending. The flag is set
			// before the thread starts and cleared on failure or in onFinish.
			if (!isSendCode) {
				// 隐藏键盘
				InputMethodManager im = (InputMethodManager) getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus returns null when no view has focus, so both are checked before
				// reading the window token.
				if (im != null && getCurrentFocus() != null) {
					im.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// The request goes ahead only when ZBClickLimitUtil.isFastClick returns true.
				// Otherwise the tap does nothing and isSendCode stays false.
				if (ZBClickLimitUtil.isFastClick()) {
					if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
						showToast("请输入手机号");
						return;
					}

					if (et_phone.getText().length() != 11
							|| !ZBInputUtil.isPhoneNumber(et_phone.getText()
									.toString().trim())) {
						showToast("请输入正确的手机号");
						return;
					}

					// 获取验证码
					isSendCode = true;
					// getMobileCode runs off the main thread with the purpose "resetPassword". Its
					// result is copied into isSendCode on the UI thread, so a failed send frees
					// the button at once, while a successful one keeps it locked and starts the
					// countdown.
					new Thread(new Runnable() {
						@Override
						public void run() {
							final boolean hasSend = UserManager.getMobileCode(
									et_phone.getText().toString().trim(),
									"resetPassword");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									isSendCode = hasSend;
									if (hasSend) {
										setCodeTime();
										AActivityBase.showToast("验证码发送成功");
									}
								}
							});
						}
					}).start();
				}
			}

			break;
		default:
			break;
		}
	}

	// 获取验证码时的展示
	private void setCodeTime() {
		// The timer runs 60000 ms in 1000 ms ticks. The label shows whole seconds through integer
		// division, for example 59800 ms left shows 已发送(59).
		mLoopTask = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (tv_code == null) {
					return;
				}
				// Clickability is turned off on every tick, so the view itself refuses taps during
				// the countdown, apart from the isSendCode check.
				tv_code.setClickable(false);
				tv_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
			}

			@Override
			public void onFinish() {
				// When the countdown ends, a new code can be requested again.
				isSendCode = false;
				tv_code.setClickable(true);
				// The label comes back from the but_get_code string resource, replacing the
				// countdown text.
				tv_code.setText(getString(R.string.but_get_code));
			}
		};
		mLoopTask.start(); // 执行定时器
	}

	// 忘记密码时重置密码
	private void reset() {
		// 隐藏键盘
		InputMethodManager im = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im != null && getCurrentFocus() != null) {
			im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// The checks run in a fixed order and stop at the first one that fails, showing its toast:
		// phone blank, phone length or format, code blank, code length, each password blank,
		// password length, then whether the two passwords match.
		if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
			showToast("请输入手机号");
			return;
		}

		if (et_phone.getText().length() != 11
				|| (!ZBInputUtil.isPhoneNumber(et_phone.getText().toString()
						.trim()))) {
			showToast("请输入正确的手机号");
			return;
		}

		if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
			showToast("请输入验证码");
			return;
		}

		if (et_code.getText().length() != 6) {
			showToast("请输入正确的验证码");
			return;
		}

		if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
			showToast("请输入密码");
			return;
		}

		if (TextUtils.isEmpty(et_pwd_two.getText().toString().trim())) {
			showToast("请再次输入密码");
			return;
		}

		if (et_pwd.getText().length() < 6 && et_pwd_two.getText().length() < 6) {
			showToast("请输入不小于6位的密码");
			return;
		}

		// Both passwords are compared as exact, untrimmed strings.
		if (!et_pwd.getText().toString().equals(et_pwd_two.getText().toString())) {
			showToast("两次密码输入不一致");
			return;
		}

		// The request thread starts only when ZBNetUtil.isNetWork reports a connection; otherwise
		// only the check_network toast appears.
		if (ZBNetUtil.isNetWork(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The trimmed phone, code and second password are sent. The second password
					// may be used because the two were just checked to be equal.
					final boolean success = UserManager.resetPassWord(
							et_phone.getText().toString().trim(), et_code
									.getText().toString().trim(), et_pwd_two
									.getText().toString().trim());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (success) {
								AActivityBase.showToast("重置密码成功");
								// On success, finishToActivity with false closes the activities
								// above LoginActivity and keeps LoginActivity itself, then this
								// screen finishes. On failure nothing is shown here.
								ActivityUtils.finishToActivity(
										LoginActivity.class, false);
								ForgetPwdActivity.this.finish();
							}
						}
					});
				}
			}).start();
		} else {
			showToast(getString(R.string.check_network));
		}
	}

	@Override
	protected void onDestroy() {
		// mLoopTask stays null until the first successful code request. Cancelling it stops onTick
		// and onFinish from touching the views of a destroyed activity.
		if (mLoopTask != null) {
			mLoopTask.cancel();
		}
		super.onDestroy();
	}
}
