/*
 * Settings screen for a stored battery level, the pen's automatic power-off time and account
 * cancellation. Both values are kept as strings through ZBPrivateFileUtil under the keys
 * "electricity" and "blueDeviceTime", and each is shown as "20" when nothing is stored. The
 * battery value is typed into DialogPenRename and saved only when it parses to a number from 1 to
 * 100. The power-off time is picked from five fixed minute values, sent to the pen through
 * BlePenStreamManager, and saved and displayed only when the pen reports state 0. Logout shows a
 * confirmation and then DialogZhuXiao.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.callback.BlePenOffTimeoutCallback;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.view.dialog.DialogMessage;
import com.welraria.group.view.dialog.DialogPenRename;
import com.welraria.group.view.dialog.DialogTime;
import com.welraria.group.view.dialog.DialogZhuXiao;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AActivityPenEvent {

    private RelativeLayout logout_rl;
    private TextView tvElectricity;
    private RelativeLayout rlElectricity;
    private RelativeLayout rlSetTime;
    /**
     * Minute choices for the power-off dialog, rebuilt on every tap; the confirm callback reads it
     * by the selected position.
     */
    private List<String> list;
    private TextView tvCloseTime;
    private TextView tvTimeContent;

    public SettingsActivity() {
        super(MyApp.getInstance().getString(R.string.set));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        initView();
        String electricity = ZBPrivateFileUtil.read(getBaseContext(), "electricity");
        // A missing or empty stored value is shown as 20, so a first launch displays "20%".
        if (TextUtils.isEmpty(electricity)) {
            electricity = "20";
        }
        tvElectricity.setText(electricity + "%");

        String blueDeviceTime = ZBPrivateFileUtil.read(getBaseContext(), "blueDeviceTime");
        // The same default applies to the power-off time, which is shown as 20 minutes until a
        // value is saved.
        if (TextUtils.isEmpty(blueDeviceTime)) {
            blueDeviceTime = "20";
        }
        tvTimeContent.setText(blueDeviceTime + getString(R.string.shutdown_tip));
        tvCloseTime.setText(blueDeviceTime + getString(R.string.fenzhong));

        logout_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation opens only when ZBClickLimitUtil.isFastClick() returns true.
                if (ZBClickLimitUtil.isFastClick()) {
                    DialogMessage dialog = new DialogMessage(SettingsActivity.this, R.style.dialog_style, "温馨提示", "确定要注销此账号吗？");
                    dialog.show();
                    dialog.setClickListener(new DialogMessage.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            dialog.dismiss();
                            // The cancellation dialog is shown 350 ms after the confirmation is
                            // dismissed, so it does not open over the closing dialog.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The cancellation dialog is created on the first confirmed
                                    // logout and reused on later ones.
                                    if (dialog_zhuxiao == null) {
                                        dialog_zhuxiao = new DialogZhuXiao(SettingsActivity.this, R.style.dialog_style);
                                    }
                                    dialog_zhuxiao.show();
                                }
                            }, 350);
                        }

                        @Override
                        public void doCancel() {
                            dialog.dismiss();
                        }
                    });
                }

            }
        });
    }

    private void initView() {
        logout_rl = (RelativeLayout) findViewById(R.id.logout_rl);
        rlElectricity = (RelativeLayout) findViewById(R.id.rl_electricity);
        tvElectricity = (TextView) findViewById(R.id.tv_electricity);
        rlSetTime = (RelativeLayout) findViewById(R.id.rl_set_time);
        tvCloseTime = (TextView) findViewById(R.id.tv_close_time);
        tvTimeContent = (TextView) findViewById(R.id.tv_time_content);

        rlElectricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogPenRename dialogPenRename = new DialogPenRename(SettingsActivity.this, R.style.dialog_style,
                        "请输入您要修改的电量值");
                if (dialogPenRename.et_name != null) {
                    // Gives the input field a number-only keyboard when the field exists.
                    dialogPenRename.et_name.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                dialogPenRename.show();
                dialogPenRename.setClicklistener(new DialogPenRename.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String name) {
                        dialogPenRename.dismiss();
                        // Blank input closes the dialog without saving or showing a message.
                        String trim = name.trim();
                        if (TextUtils.isEmpty(trim)) {
                            return;
                        }
                        int electricity;
                        try {
                            // Text that is not an int, or is too large for one such as
                            // "99999999999", throws here and gets the same toast as an
                            // out-of-range value.
                            electricity = Integer.parseInt(trim);
                        } catch (NumberFormatException e) {
                            showToast(getString(R.string.input_electricity_success));
                            return;
                        }
                        // Accepts 1 to 100 inclusive: "100" is saved and shown, while "0" or "101"
                        // only shows the toast; a successful save also closes this screen.
                        if (electricity <= 100 && electricity >= 1) {
                            ZBPrivateFileUtil.save(getBaseContext(), "electricity", trim);
                            tvElectricity.setText(trim + "%");
                            finish();
                        } else {
                            showToast(getString(R.string.input_electricity_success));
                        }

                    }

                    @Override
                    public void doCancel() {
                        dialogPenRename.dismiss();
                    }
                });
            }
        });

        rlSetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                list = new ArrayList<>();
                list.add("5");
                list.add("10");
                list.add("15");
                list.add("20");
                list.add("25");
                DialogTime dialogTime = new DialogTime(SettingsActivity.this, list, getString(R.string.select_shutdown_time), 0);
                dialogTime.show();
                dialogTime.setClicklistener(new DialogTime.ClickListenerInterface() {
                    @Override
                    public void doConfirm(int position) {
                        // Sends the chosen minutes to the pen, so position 2 sends 15; the dialog
                        // below is dismissed right after this call rather than waiting for the
                        // callback.
                        BlePenStreamManager.getInstance().setPowerOffTime(Integer.parseInt(list.get(position)), new BlePenOffTimeoutCallback() {
                            @Override
                            public void onPenOffTimeout(int state) {
                                // Only state 0 updates both labels and stores the new value; any
                                // other state shows the failure toast and leaves the previous
                                // setting on screen.
                                if (state == 0) {
                                    showToast("设置成功");
                                    tvTimeContent.setText(list.get(position) + getString(R.string.shutdown_tip));
                                    tvCloseTime.setText(list.get(position) + getString(R.string.fenzhong));
                                    ZBPrivateFileUtil.save(SettingsActivity.this, "blueDeviceTime", list.get(position));
                                } else if (state == 1) {
                                    showToast("设置失败");
                                } else {
                                    showToast("设置失败");
                                }
                            }
                        });

                        dialogTime.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        dialogTime.dismiss();
                    }
                });
            }
        });

    }
    /**
     * Lazily created by the logout confirmation and kept for reuse while this screen lives.
     */
    private DialogZhuXiao dialog_zhuxiao;
}
