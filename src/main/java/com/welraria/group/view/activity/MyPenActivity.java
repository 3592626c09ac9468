/*
 * Shows one bound smart pen's name, serial, connection state and battery level, and offers
 * connect, rename, unbind and a menu of pen settings. The pen first comes from the "pen" intent
 * extra in initView. After that, setPenState picks it again from UserManager.currentUserInfo and
 * redraws the views whenever doPenEvent receives a connect, disconnect or battery event.
 * Connecting goes through requestPermission, which shows mLoading and calls PenManager.connect;
 * the later connect success or failure event closes that dialog. Rename and unbind call
 * PenInfoManager on a ThreadTaskObject worker and post their results back with runOnUiThread,
 * while menu settings are saved with ZBPrivateFileUtil under "electricity" and "blueDeviceTime".
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.welraria.common.ZBNetUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.PenInfoManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityMyPenBinding;
import com.welraria.group.model.MenuItemBean;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.model.UserInfoModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.MyPopWindow;
import com.welraria.group.util.permission.EasyPermission;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogLoading;
import com.welraria.group.view.dialog.DialogPenName;
import com.welraria.group.view.dialog.DialogTime;
import com.welraria.group.view.window.StatusBarUtil;
import com.welraria.group.pen.ZBPenStateEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MyPenActivity extends AActivityBase<ActivityMyPenBinding> implements View.OnClickListener {
    /**
     * The pen on screen: taken from the intent, then replaced by setPenState's pick from the
     * user's pen list, and read by connect, rename and unbind.
     */
    private PenInfoModel mPenInfoModel;
    private DialogPenName mDialogPenName;
    private DialogTime mDialogTime;
    /**
     * Connect progress dialog shared by requestPermission and doPenEvent; it is set back to null
     * after dismissal, so the next connect attempt builds a fresh one.
     */
    private DialogLoading mLoading;

    public MyPenActivity() {
        super("我的智能笔");
    }

    @Override
    protected ActivityMyPenBinding getViewBinding() {
        return ActivityMyPenBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        mBinding.penLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mMoreIv.setVisibility(View.VISIBLE);
        mMoreIv.setOnClickListener(this);
        // Null when no "pen" extra was passed; then only the unbind listener is set and the texts
        // keep their layout values.
        mPenInfoModel = (PenInfoModel) getIntent().getSerializableExtra("pen");
        if (mPenInfoModel != null) {
            mBinding.nameTv.setText(mPenInfoModel.getPenName());
            mBinding.penSerialTv.setText(mPenInfoModel.getTdSerial());
            mBinding.editIv.setOnClickListener(this);
            mBinding.connectBt.setOnClickListener(this);
            // Draws from the state stored in the passed model, and states other than UnConnected
            // and Connected leave the layout as it is. Later redraws in setPenState use
            // PenManager.penState() instead.
            switch (mPenInfoModel.getPenState()) {
                case UnConnected:
                    mBinding.unconnectIv.setVisibility(View.VISIBLE);
                    mBinding.electricFl.setVisibility(View.INVISIBLE);
                    mBinding.penBg.setImageResource(R.mipmap.pen_unconnect_bg);
                    mBinding.connectBt.setVisibility(View.VISIBLE);
                    mBinding.connectBt.setOnClickListener(this);
                    break;
                case Connected:
                    mBinding.unconnectIv.setVisibility(View.GONE);
                    mBinding.electricFl.setVisibility(View.VISIBLE);
                    mBinding.penBg.setImageResource(R.mipmap.pen_bg);
                    mBinding.connectBt.setVisibility(View.GONE);
                    String elec = ZBPrivateFileUtil.read(MyApp.getInstance(), "electricity");
                    // With no saved threshold the low-battery cut-off is 20 percent.
                    if (TextUtils.isEmpty(elec)) elec = "20";
                    if (mPenInfoModel.getBatteryPercent() != null) {
                        mBinding.elecNumTv.setText(mPenInfoModel.getBatteryPercent() + "%");
                        mBinding.progressView.setProgress(Integer.parseInt(mPenInfoModel.getBatteryPercent()), Integer.parseInt(elec));
                        // Both strings must be decimal integers or parseInt throws
                        // NumberFormatException. Example: battery "15" with threshold "20" shows
                        // the low icon, while "20" with "20" shows the full icon because the test
                        // is strictly less than.
                        if (Integer.parseInt(mPenInfoModel.getBatteryPercent()) < Integer.parseInt(elec)) {
                            mBinding.elecIv.setImageResource(R.mipmap.electric_big_low);
                        } else {
                            mBinding.elecIv.setImageResource(R.mipmap.electric_big_fill);
                        }
                    }
                    break;
            }
        }
        mBinding.unbindLl.setOnClickListener(this);
    }

    /**
     * Chooses which bound pen to show, then redraws the state and battery views from PenManager's
     * live connection state rather than the model's stored state.
     */
    private void setPenState() {
        UserInfoModel userInfoModel = UserManager.currentUserInfo;
        if (userInfoModel == null) return;
        List<PenInfoModel> list = userInfoModel.getPenInfos();
        String connectSuccessPen = ZBPrivateFileUtil.read(MyPenActivity.this, "connectSuccessPen");
        if (list != null && list.size() > 0) {
            // With one pen it is used directly; with several and no saved "connectSuccessPen", the
            // last in the list is taken.
            if (list.size() == 1)
                mPenInfoModel = list.get(0);
            else if (TextUtils.isEmpty(connectSuccessPen)) {
                mPenInfoModel = list.get(list.size() - 1);
            } else {
                LogUtils.e(connectSuccessPen);
                // The saved serial is matched against each pen's pen serial first and its td
                // serial second; if neither matches, mPenInfoModel keeps its previous value.
                PenInfoModel penInfoModel = list.stream().filter(item -> item.getPenSerial().equals(connectSuccessPen)).findAny().orElse(null);
                PenInfoModel penInfoModel2 = list.stream().filter(item -> item.getTdSerial().equals(connectSuccessPen)).findAny().orElse(null);
                if (penInfoModel != null) {
                    mPenInfoModel = penInfoModel;
                    LogUtils.i(penInfoModel.getPenSerial());
                } else if (penInfoModel2 != null) {
                    mPenInfoModel = penInfoModel2;
                    LogUtils.i(penInfoModel2.getTdSerial());
                } else {
                    LogUtils.i("penInfoModel==null");
                }
            }
        }
        switch (PenManager.penState()) {
            case UnConnected:
                mBinding.unconnectIv.setVisibility(View.VISIBLE);
                mBinding.electricFl.setVisibility(View.INVISIBLE);
                mBinding.penBg.setImageResource(R.mipmap.pen_unconnect_bg);
                mBinding.connectBt.setVisibility(View.VISIBLE);
                break;
            case Connected:
                mBinding.unconnectIv.setVisibility(View.GONE);
                mBinding.electricFl.setVisibility(View.VISIBLE);
                mBinding.penBg.setImageResource(R.mipmap.pen_bg);
                mBinding.connectBt.setVisibility(View.GONE);
                // mPenInfoModel can still be null here when the user has no pens and none was
                // passed in the intent, so the battery views are then left untouched.
                if (mPenInfoModel != null) {
                    String elec = ZBPrivateFileUtil.read(MyApp.getInstance(), "electricity");
                    if (TextUtils.isEmpty(elec)) elec = "20";
                    if (mPenInfoModel.getBatteryPercent() != null) {
                        mBinding.elecNumTv.setText(mPenInfoModel.getBatteryPercent() + "%");
                        mBinding.progressView.setProgress(Integer.parseInt(mPenInfoModel.getBatteryPercent()), Integer.parseInt(elec));
                        if (Integer.parseInt(mPenInfoModel.getBatteryPercent()) < Integer.parseInt(elec)) {
                            mBinding.elecIv.setImageResource(R.mipmap.electric_big_low);
                        } else {
                            mBinding.elecIv.setImageResource(R.mipmap.electric_big_fill);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void doPenEvent(ZBPenEventObject penEvent) {
        super.doPenEvent(penEvent);
        // For the connection events params[0] is cast to String for logging; for battery events
        // params[0] is the pen's td serial and params[1] the new percent.
        switch (penEvent.getPenEventEnum()) {
            case onStartConnect:
                Log.e("----penState", "onStartConnect=" + (String) penEvent.getEventParams()[0]);
                break;
            case onConnectSuccess:
                Log.e("----penState", "onConnectSuccess=" + (String) penEvent.getEventParams()[0]);
                // A success or failure event is what ends the connecting wait, so the dialog from
                // requestPermission is closed and dropped here.
                if (mLoading != null) {
                    mLoading.dismiss();
                    mLoading = null;
                }
                // Stroke data is requested from the pen only after a successful connection.
                BlePenStreamManager.getInstance().startReceiveStroke();
                setPenState();
                break;
            case onConnectFailed:
                Log.e("----penState", "onConnectFailed=" + (String) penEvent.getEventParams()[0]);
                setPenState();
                if (mLoading != null) {
                    mLoading.dismiss();
                    mLoading = null;
                }
                break;
            case onDisConnected:
                Log.e("----penState", "onDisConnected=" + (String) penEvent.getEventParams()[0]);
                setPenState();
                break;
            case onBatteryChanged:
                // Finds the user's pens whose td serial equals the event's serial; with no user or
                // no pen list the result is empty and nothing is updated.
                List<PenInfoModel> list = UserManager.currentUserInfo == null || UserManager.currentUserInfo.getPenInfos() == null ? new ArrayList<>() : UserManager.currentUserInfo.getPenInfos().stream().filter(item -> item.getTdSerial().equals(penEvent.getEventParams()[0].toString())).collect(Collectors.toList());
                if (list != null && list.size() > 0) {
                    // Only the first match gets the new percent before setPenState redraws the
                    // battery views.
                    list.get(0).setBatteryPercent(penEvent.getEventParams()[1].toString());
                }
                setPenState();
                break;
        }
    }


    /**
     * Checks Bluetooth permissions and adapter state and, when both are ready, starts connecting
     * to mPenInfoModel; otherwise it asks the user to grant access.
     */
    private void requestPermission() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION};
        // Permission set by API level: 31 and up needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT, 28 to
        // 30 fine location, 23 to 27 fine and coarse location, and below 23 the initial
        // fine-location array stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions = new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                };
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                permissions = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION};
            } else {
                permissions = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION};
            }
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth, so nothing else is tried.
        if (mBluetoothAdapter == null) {
            showToast(getString(R.string.no_bluetooth));
            return;
        }
        // A disabled adapter also leads to the grant dialog, even when every permission is held.
        if (EasyPermission.hasPermissions(this, permissions) && mBluetoothAdapter.isEnabled()) {
            // The dialog is reused while still referenced; doPenEvent nulls it after a connect
            // result.
            if (mLoading == null) {
                mLoading = new DialogLoading(this, R.style.dialog_style, "连接中");
            }
            mLoading.show();
            // Needs a non-null mPenInfoModel; the outcome arrives later as a pen event in
            // doPenEvent.
            PenManager.connect(mPenInfoModel.getTdSerial());
        } else {
            DialogCommon dialogCommon = new DialogCommon.Builder(MyPenActivity.this).setTitle("提示").setMessage("为了您能正常使用智能笔,请授权使用蓝牙权限和定位权限").setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PenManager.checkPermissions(MyPenActivity.this);
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            dialogCommon.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are acted on only when ZBClickLimitUtil.isFastClick() returns true.
        if (ZBClickLimitUtil.isFastClick())
            switch (view.getId()) {
                case R.id.unbind_ll: {
                    DialogCommon dialogCommon = new DialogCommon.Builder(MyPenActivity.this).setTitle("智能笔解绑").setMessage("确定解除绑定吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The network is checked first, so an offline confirm neither
                            // disconnects the pen nor calls the server.
                            if (ZBNetUtil.isNetWork(MyPenActivity.this)) {
                                if (PenManager.currentPen() != null) {
                                    // Disconnects only when the pen being unbound is the one
                                    // PenManager currently holds, comparing this model's td serial
                                    // with the current pen's serial.
                                    if (mPenInfoModel.getTdSerial().equals(PenManager.currentPen().getPenSerial()))
                                        PenManager.disconnect();
                                }
                                new ThreadTaskObject() {
                                    @Override
                                    public void run() {
                                        // Runs off the UI thread; the result is carried back with
                                        // runOnUiThread because views and toasts must be touched
                                        // on the main thread.
                                        boolean resule = PenInfoManager.unBindPen(mPenInfoModel.getZbSerial());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (resule) {
                                                    // Clearing the saved serial makes setPenState fall
                                                    // back to the only or last bound pen next time. On
                                                    // failure nothing is shown and the activity stays
                                                    // open.
                                                    ZBPrivateFileUtil.save(AActivityBase.getTopActivity(), "connectSuccessPen", null);
                                                    showToast(getString(R.string.jiebang));
                                                    finishActivity(MyPenActivity.class);
                                                }
                                            }
                                        });
                                    }
                                }.start();
                            } else {
                                showToast(getString(R.string.check_network));
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    dialogCommon.show();
                    break;
                }
                case R.id.edit_iv: {
                    // The dialog is kept between taps and dropped after a successful rename or a
                    // cancel, so a new one is built the next time.
                    if (mDialogPenName == null) {
                        mDialogPenName = new DialogPenName(this, R.style.dialog_style);
                    }
                    mDialogPenName.show();
                    mDialogPenName.setClicklistener(new DialogPenName.ClickListenerInterface() {
                        @Override
                        public void doConfirm(String name) {
                            if (ZBClickLimitUtil.isFastClick()) {
                                if (ZBNetUtil.isNetWork(MyPenActivity.this)) {
                                    new ThreadTaskObject() {
                                        @Override
                                        public void run() {
                                            // Renames by the pen's zb serial; on failure the
                                            // dialog stays open so the user can try again.
                                            boolean result = PenInfoManager.renamePen(mPenInfoModel.getZbSerial(), name);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (result) {
                                                        showToast(getString(R.string.name_success));
                                                        mBinding.nameTv.setText(name);
                                                        if (mDialogPenName != null) {
                                                            mDialogPenName.dismiss();
                                                        }
                                                        mDialogPenName = null;
                                                    } else {
                                                        showToast(getString(R.string.pen_name_ailure));
                                                    }
                                                }
                                            });
                                        }
                                    }.start();
                                } else {
                                    showToast(getString(R.string.check_network));
                                }
                            }
                        }

                        @Override
                        public void doCancel() {
                            mDialogPenName.dismiss();
                            mDialogPenName = null;
                        }
                    });
                    break;
                }
                case R.id.connect_bt: {
                    // A tap while PenManager is still connecting only shows a toast instead of
                    // starting a second connect.
                    if (PenManager.penState() == ZBPenStateEnum.Connecting) {
                        showToast(getString(R.string.connecting_info));
                        return;
                    }
                    requestPermission();
                    break;
                }
                case R.id.more_iv: {
                    popWindow();
                    break;
                }
            }
    }

    /**
     * Builds the four-item menu and anchors it under the more icon; indexes 0 to 3 follow the
     * order of the adds below.
     */
    private void popWindow() {
        List<MenuItemBean> list = new ArrayList<>();
        list.add(new MenuItemBean(R.mipmap.switch_pen, "切换云笔"));
        list.add(new MenuItemBean(R.mipmap.bind_new_pen, "绑定新笔"));
        list.add(new MenuItemBean(R.mipmap.electric_warning, "电量预警"));
        list.add(new MenuItemBean(R.mipmap.shut_down, "关机时间"));

        final MyPopWindow popWindow = new MyPopWindow(this, list);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides, so the content's natural
        // width is known before the popup is shown.
        popWindow.getContentView().measure(0, 0);
        // The x offset lines up the popup's right edge with the icon's right edge: content 300px
        // wide and an icon 60px wide give -240, with the popup placed 20px below the icon.
        popWindow.showAsDropDown(mMoreIv, -popWindow.getContentView().getMeasuredWidth() + mMoreIv.getWidth(), 20);
        popWindow.setOnItemClickListener(new MyPopWindow.onItemClickListener() {
            @Override
            public void onItemClick(int index) {
                switch (index) {
                    case 0:
                        startActivity(PenDetailActivity.class);
                        break;
                    case 1:
                        startActivity(PenBindActivity.class);
                        break;
                    case 2: {
                        List<String> list = new ArrayList<>();
                        // Builds nine thresholds from 10% to 50% in steps of 5 (i = 2 gives "10%",
                        // i = 10 gives "50%").
                        for (int i = 2; i < 11; i++) {
                            list.add(i * 5 + "%");
                        }
                        // Any earlier time dialog is closed first so only one shows; the field is
                        // shared with the shutdown option.
                        if (mDialogTime != null) {
                            mDialogTime.dismiss();
                            mDialogTime = null;
                        }
                        mDialogTime = new DialogTime(MyPenActivity.this, list, "电量预警", 2);
                        mDialogTime.show();
                        mDialogTime.setClicklistener(new DialogTime.ClickListenerInterface() {
                            @Override
                            public void doConfirm(int index) {
                                mDialogTime.dismiss();
                                // The chosen label loses its percent sign before saving, so index
                                // 0 stores "10"; initView and setPenState parse this value as the
                                // low-battery cut-off.
                                String elec = list.get(index).replace("%", "");
                                ZBPrivateFileUtil.save(MyApp.getInstance(), "electricity", elec);
                            }

                            @Override
                            public void doCancel() {
                                mDialogTime.dismiss();
                            }
                        });
                        break;
                    }
                    case 3: {
                        List<String> list = new ArrayList<>();
                        // Five shutdown choices, 5 to 25 minutes in steps of 5.
                        for (int i = 1; i < 6; i++) {
                            list.add(i * 5 + "分钟");
                        }
                        if (mDialogTime != null) {
                            mDialogTime.dismiss();
                            mDialogTime = null;
                        }
                        mDialogTime = new DialogTime(MyPenActivity.this, list, "自动关机", 3);
                        mDialogTime.show();
                        mDialogTime.setClicklistener(new DialogTime.ClickListenerInterface() {
                            @Override
                            public void doConfirm(int index) {
                                mDialogTime.dismiss();
                                // Saves only the minute count, so index 2 stores "15" under
                                // "blueDeviceTime".
                                String blueDeviceTime = list.get(index).replace("分钟", "");
                                ZBPrivateFileUtil.save(MyPenActivity.this, "blueDeviceTime", blueDeviceTime);
                            }

                            @Override
                            public void doCancel() {
                                mDialogTime.dismiss();
                            }
                        });
                        break;
                    }
                }
                // The menu closes after any item, including those that open a dialog.
                popWindow.dismiss();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        mDialogPenName = null;
        mDialogTime = null;
    }
}
