/*
 * Shows the signed-in user's pens in a list together with the pen's live connection status, and
 * lets the user start a connection or go to the bind screen. initView builds the adapter from
 * UserManager's pen list and draws the first status from PenManager.penState. Later, pen events
 * delivered to doPenEvent redraw the status through setPenState and refresh the list. They also
 * start stroke reception on connect and write battery levels into the matching PenInfoModel.
 * requestPermission checks Bluetooth availability and the permissions for the running Android
 * version before it calls PenManager.connect.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tstudy.blepenlib.BlePenStreamManager;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityPenDetailBinding;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.permission.EasyPermission;
import com.welraria.group.view.adapter.PenDetailAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.window.StatusBarUtil;
import com.welraria.group.pen.ZBPenStateEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class PenDetailActivity extends AActivityBase<ActivityPenDetailBinding> {

    /**
     * The title is resolved through the application instance because, during construction, the
     * activity has no attached context to look up strings from.
     */
    public PenDetailActivity() {
        super(MyApp.getInstance().getString(R.string.my_pen_title));
    }

    @Override
    protected ActivityPenDetailBinding getViewBinding() {
        return ActivityPenDetailBinding.inflate(getLayoutInflater());
    }

    /**
     * Created in initView and used afterwards by refresh and by every branch of doPenEvent.
     */
    private PenDetailAdapter mAdapter;

    @Override
    protected void initView() {

        //设置状态栏高度
        mBinding.penDetailLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);
        mBinding.bindBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.complete_bt_bg,R.drawable.complete_bt_bg_party));
        mBinding.statusIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.unconnect_status,R.mipmap.unconnect_status_party));

        // A missing user and a user with a null pen list both end up as an empty list, so the
        // adapter is never built with null.
        List<PenInfoModel> penInfoModels = new ArrayList<>();
        if (UserManager.currentUserInfo != null) {
            penInfoModels = Optional.ofNullable(UserManager.currentUserInfo.getPenInfos()).orElse(new ArrayList<>());
        }
        mAdapter = new PenDetailAdapter(penInfoModels);
        mAdapter.setPenDetailActivity(this,mBinding.penRv);
        mBinding.penRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.penRv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        // Drops any current pen connection before opening the bind screen.
        mBinding.bindBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PenManager.disconnect();
                AActivityBase.startActivity(PenBindActivity.class);
            }
        });

        // Draws the starting status from PenManager; later changes arrive through doPenEvent.
        setPenState();
    }

    // 设置笔的状态
    private void setPenState() {
        // Only these three states change the icon and text, so any other value leaves the views as
        // they were drawn before.
        switch (PenManager.penState()) {
            case UnConnected:
                mBinding.statusIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.unconnect_status,R.mipmap.unconnect_status_party));
                mBinding.statusTv.setText(getString(R.string.ununited));
                mBinding.statusTv.setTextColor(ContextCompat.getColor(this,R.color.color_1A));
                break;
            case Connecting:
                mBinding.statusIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.connecting_status,R.mipmap.connecting_status_party));
                mBinding.statusTv.setText("正在连接");
                mBinding.statusTv.setTextColor(ContextCompat.getColor(this, AppUtils.getColorOrBg(R.color.color_697EFD,R.color.color_217AE7)));
                break;
            case Connected:
                mBinding.statusIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.connected_status,R.mipmap.connected_status_party));
                mBinding.statusTv.setText(getString(R.string.connected));
                mBinding.statusTv.setTextColor(ContextCompat.getColor(this,R.color.color_1A));
                break;
        }
    }

    @Override
    public void doPenEvent(ZBPenEventObject penEventObject) {
        // Lets the base class handle the event first; this override only adds the screen-specific
        // redraws.
        super.doPenEvent(penEventObject);
        switch (penEventObject.getPenEventEnum()) {
            case onStartConnect: {
                setPenState();
                mAdapter.notifyDataSetChanged();
                // The first event parameter is cast to String for logging in each connection
                // event.
                Log.e("----penState", "onStartConnect=" + (String) penEventObject.getEventParams()[0]);
                break;
            }

            case onConnectFailed: {
                Log.e("----penState", "onConnectFailed=" + (String) penEventObject.getEventParams()[0]);
                setPenState();
                mAdapter.notifyDataSetChanged();
                break;
            }

            case onDisConnected: {
                Log.e("----penState", "onDisConnected=" + (String) penEventObject.getEventParams()[0]);
                // If a new connection has already started, the status stays on Connecting rather
                // than switching to the unconnected look. The list is still refreshed either way.
                if (PenManager.penState() != ZBPenStateEnum.Connecting) {
                    setPenState();
                }
                mAdapter.notifyDataSetChanged();
                break;
            }
            case onConnectSuccess: {
                Log.e("----penState", "onConnectSuccess=" + (String) penEventObject.getEventParams()[0]);
                // Stroke data only starts flowing after a successful connection.
                BlePenStreamManager.getInstance().startReceiveStroke();
                setPenState();
                mAdapter.notifyDataSetChanged();
                break;
            }

            case onBatteryChanged: {
                // Parameter 0 is the pen serial and parameter 1 is the battery level. For example,
                // params ("A1", "80") select the pens whose tdSerial equals "A1".
                List<PenInfoModel> penInfoModels = (UserManager.currentUserInfo == null || UserManager.currentUserInfo.getPenInfos() == null) ? new ArrayList<>() : UserManager.currentUserInfo.getPenInfos().stream().filter(_penInfoModel -> _penInfoModel.getTdSerial().equals(penEventObject.getEventParams()[0].toString())).collect(Collectors.toList());
                if (penInfoModels != null && penInfoModels.size() > 0) {
                    // Only the first match is updated. The write goes into the PenInfoModel held
                    // in UserManager's list, and notifyDataSetChanged then redraws the rows.
                    penInfoModels.get(0).setBatteryPercent(penEventObject.getEventParams()[1].toString());
                }
                mAdapter.notifyDataSetChanged();

                break;
            }
        }
    }

    /**
     * Chooses permissions by SDK level: Android 12 (S) and later need BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT, P through R need fine location, and M through O need both fine and coarse
     * location. Below M the initial fine-location list is kept.
     */
    public void requestPermission(String serial) {
        // Android 版本的不同、权限的申请也会有所差异
        String[] permissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionList = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                permissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            } else {
                permissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            }
        }

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without a Bluetooth adapter only gets a toast, and no connection is attempted.
        if (mBluetoothAdapter == null) {
            AActivityBase.showToast(getString(R.string.no_bluetooth));
            return;
        }

        // Either missing permissions or Bluetooth being switched off sends the user through the
        // dialog instead of connecting straight away.
        if (!EasyPermission.hasPermissions(this, permissionList) || !mBluetoothAdapter.isEnabled()) {
            DialogCommon.Builder builder = new DialogCommon.Builder(this);
            builder.setTitle("提示")
                    .setMessage("为了您能正常使用智能笔,请授权使用蓝牙权限和定位权限")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Connects here only when checkPermissions returns true; otherwise the
                            // dialog just closes without connecting.
                            boolean isAlready = PenManager.checkPermissions(PenDetailActivity.this);
                            if (isAlready) {
                                PenManager.connect(serial);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            PenManager.connect(serial);
        }
    }

    /**
     * Re-attaches a fresh layout manager and the existing adapter, then redraws every row.
     */
    public void refresh() {
        mBinding.penRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.penRv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
