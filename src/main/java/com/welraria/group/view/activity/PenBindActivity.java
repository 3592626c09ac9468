/*
 * Scans for Bluetooth pens and lists those not yet bound to the current user, adding pen details
 * fetched from the network. A button click checks the Bluetooth adapter and the version-specific
 * permissions, asks for authorization if needed, disconnects any connected pen and starts a scan
 * through PenManager. Pen events arrive in doPenEvent: a scan start clears the list, and a scan
 * finish filters out bound pens and looks up the rest on a worker thread. A scan generation
 * counter lets a lookup that outlives its scan drop its results. authorizationPen opens the
 * authorization dialog for one serial.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.common.ZBNetUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.PenInfoManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityPenBindBinding;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.permission.EasyPermission;
import com.welraria.group.view.adapter.BindAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogPenAuthorize;
import com.welraria.group.view.window.StatusBarUtil;
import com.welraria.pen.ZBPen;
import com.welraria.group.pen.ZBPenStateEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PenBindActivity extends AActivityBase<ActivityPenBindBinding> implements View.OnClickListener {
    private BindAdapter mBindAdapter;
    private List<SearchPenModel> mSearchPenModelList;
    /**
     * This counter goes up on each scan start. A network lookup records the value it started under
     * and applies its results only if the value is still the same.
     */
    private int mScanGeneration;

    public PenBindActivity() {
        super(MyApp.getInstance().getString(R.string.bind_pen));
    }

    @Override
    protected ActivityPenBindBinding getViewBinding() {
        return ActivityPenBindBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Later updates clear and fill this same list in place and then call notifyDataSetChanged;
        // they never hand the adapter a new list.
        mSearchPenModelList = new ArrayList<>();
        mBinding.llPenHint.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mBinding.completeBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.complete_bt_bg, R.drawable.complete_bt_bg_party));

        mBindAdapter = new BindAdapter(mSearchPenModelList);
        View view = LayoutInflater.from(this).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
        mBindAdapter.setEmptyView(view);
        mBindAdapter.setActivity(this);
        mBinding.penRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.penRv.setAdapter(mBindAdapter);
        mBindAdapter.notifyDataSetChanged();

        mBinding.completeBt.setOnClickListener(this);
        mBinding.searchBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.complete_bt) {
            // The label changes to the scanning text only if fine location is already granted.
            // After that, both buttons take the same permission path.
            if (EasyPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION))
                mBinding.completeBt.setText(getString(R.string.is_scanning));
            requestPermission();
        } else if (id == R.id.search_bt) {
            requestPermission();
        }
    }

    private void requestPermission() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // Below API 23 the fine-location array set above is kept. For example, API 31 and up needs
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT, API 28 to 30 needs fine location only, and API 23
        // to 27 needs fine and coarse location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 按系统版本选择所需权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            } else {
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            }
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth, so the method stops before
        // showing any dialog or scan.
        if (bluetoothAdapter == null) {
            showToast(getString(R.string.no_bluetooth));
            return;
        }

        // The dialog appears if any required permission is missing or Bluetooth is off; either
        // condition alone is enough.
        if (!EasyPermission.hasPermissions(this, permissions) || !bluetoothAdapter.isEnabled()) {
            new DialogCommon.Builder(PenBindActivity.this)
                    .setTitle("提示")
                    .setMessage("为了您能正常使用智能笔,请授权使用蓝牙权限和定位权限")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (PenManager.penState() == ZBPenStateEnum.Connected) {
                                PenManager.disconnect();
                            }

                            // From the dialog, the scan starts only if PenManager.checkPermissions
                            // returns true. Otherwise the dialog closes and no scan starts.
                            if (PenManager.checkPermissions(PenBindActivity.this)) {
                                startScan();
                            }

                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
            return;
        } else {
            // A connected pen is disconnected first, so the scan begins with no pen attached.
            if (PenManager.penState() == ZBPenStateEnum.Connected) {
                PenManager.disconnect();
            }

            startScan();
        }
    }

    private void startScan() {
        // A scan starts only while the search button shows the search-again label, which
        // onScanFinished sets. While the scanning label set by onScanStarted is showing, a press
        // does nothing.
        if (mBinding.searchBt.getText().equals(getString(R.string.search_again)))
            PenManager.startScan();
    }

    @Override
    public void doPenEvent(ZBPenEventObject zbPenEventObject) {
        super.doPenEvent(zbPenEventObject);

        switch (zbPenEventObject.getPenEventEnum()) {
            case onScanStarted:
                // The list is cleared and the adapter refreshed here; results are listed when the
                // scan finishes.
                mScanGeneration++;
                mSearchPenModelList.clear();
                mBindAdapter.notifyDataSetChanged();
                mBinding.searchBt.setText(getString(R.string.is_scanning));
                break;
            case onScanFinished:
                // Clearing again drops anything added since the scan started, so the list holds
                // only this scan's results.
                mSearchPenModelList.clear();
                mBindAdapter.notifyDataSetChanged();

                mBinding.hintCl.setVisibility(View.GONE);
                mBinding.searchRl.setVisibility(View.VISIBLE);
                mBinding.searchBt.setText(getString(R.string.search_again));

                // With no parameters, the results area is still shown, but with an empty list.
                Object[] params = zbPenEventObject.getEventParams();
                if (params == null || params.length == 0)
                    break;

                List<ZBPen> unboundPens = new ArrayList<>();
                // The first event parameter is cast unchecked to a list of pens.
                List<ZBPen> zbPenList = (List<ZBPen>) params[0];
                LogUtils.e(zbPenList.size());
                for (ZBPen zbPen : zbPenList) {
                    // A pen is kept only if no PenInfoModel in the current user's pen infos has a
                    // tdSerial equal to its serial. For example, if the scan finds A and B and the
                    // user has A, only B is kept.
                    List<PenInfoModel> listCheck = UserManager.currentUserInfo.getPenInfos().stream().filter(item -> item.getTdSerial().equals(zbPen.getPenSerial())).collect(Collectors.toList());
                    if (listCheck == null || listCheck.size() == 0) {
                        unboundPens.add(zbPen);
                    }
                }

                if (unboundPens == null || unboundPens.size() == 0) {
                    mBindAdapter.notifyDataSetChanged();
                    break;
                }

                // Without a network, only a toast is shown and the list stays empty.
                if (ZBNetUtil.isNetWork(this)) {
                    final int scanGeneration = mScanGeneration;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<String> penSerials = unboundPens.stream().map(ZBPen::getPenSerial).collect(Collectors.toList());
                            LogUtils.e("" + penSerials.size());
                            // The pen info lookup for all unbound serials runs on this worker
                            // thread, not on the UI thread.
                            List<PenInfoModel> penInfoModelList = PenInfoManager.getPenInfo(penSerials);

                            PenBindActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // If another scan has started since this lookup began, its
                                    // results are discarded, so they do not mix into the newer
                                    // list.
                                    if (scanGeneration != mScanGeneration)
                                        return;
                                    for (ZBPen zbPen : unboundPens) {
                                        SearchPenModel searchPenModel = new SearchPenModel();
                                        searchPenModel.setPenSerial(zbPen.getPenSerial());
                                        searchPenModel.setDotType(zbPen.getPenType().getValue());
                                        // A found pen with no matching info is still listed, with
                                        // a null pen model.
                                        PenInfoModel penInfoModel = penInfoModelList.stream().filter(item -> item.getTdSerial().equals(zbPen.getPenSerial())).findAny().orElse(null);
                                        if (penInfoModel != null) {
                                            searchPenModel.setPenModel(penInfoModel);
                                        } else {
                                            searchPenModel.setPenModel(null);
                                        }

                                        mSearchPenModelList.add(searchPenModel);
                                    }

                                    mBindAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                } else {
                    Toast.makeText(this, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
        }
    }

    /**
     * The dialog receives the serial and this activity, and it cannot be dismissed by touching
     * outside it.
     */
    public void authorizationPen(String penSerial) {
        DialogPenAuthorize dialogPenAuthorize = new DialogPenAuthorize(this, R.style.dialog_style, penSerial, this);
        dialogPenAuthorize.setCanceledOnTouchOutside(false);
        dialogPenAuthorize.show();
    }

    /**
     * One row of the scan results: the pen serial, the value of its pen type, and the matching
     * PenInfoModel from the lookup, or null if none matched.
     */
    public class SearchPenModel {
        String penSerial;
        PenInfoModel penModel;
        int dotType;

        public int getDotType() {
            return dotType;
        }

        public void setDotType(int dotType) {
            this.dotType = dotType;
        }

        public String getPenSerial() {
            return penSerial;
        }

        public void setPenSerial(String penSerial) {
            this.penSerial = penSerial;
        }

        public PenInfoModel getPenModel() {
            return penModel;
        }

        public void setPenModel(PenInfoModel penModel) {
            this.penModel = penModel;
        }
    }
}
