/*
 * Hosts the main screen: five fragments in a ViewPager, with scrolling turned off through
 * setScrollable(false), kept in step with a custom FragmentTabHost whose labels are recoloured on
 * every switch. initData builds the tabs and pages and starts a background group and book sync. If
 * the Bluetooth or location permissions for the running API level are already held and the user
 * has exactly one pen, it shows a loading dialog and asks PenManager to connect. doPenEvent closes
 * that dialog on any connection outcome and records battery levels. Activity results and
 * permission callbacks are forwarded to GroupFragment, and finish clears bitmap caches and
 * disconnects the pen.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.GroupManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityHomeBinding;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.MyFragmentTabHost;
import com.welraria.group.util.permission.EasyPermission;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.dialog.DialogLoading1;
import com.welraria.group.view.fragment.GroupFragment;
import com.welraria.group.view.fragment.HomeFragment;
import com.welraria.group.view.fragment.MineFragment;
import com.welraria.group.view.fragment.OthersBookFragment;
import com.welraria.group.view.fragment.TaskFragment;
import com.welraria.group.view.window.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 首页
 */
public class HomeActivity extends AActivityBase<ActivityHomeBinding> implements EasyPermission.PermissionCallback {

    /**
     * Set in initView and used by loading() as the dialog's context; emptied in finish.
     */
    private WeakReference<Activity> mActivity;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Indexes here and in mIcons follow the order of mFragments: 0 home, 1 others' books, 2 task,
     * 3 group, 4 mine. toTaskFragment and toGroupFragment hard-code 2 and 3, so reordering needs
     * them changed too. The array is built at construction from MyApp.getInstance(), which must
     * already exist.
     */
    private String[] mTitles = {
            MyApp.getInstance().getString(R.string.my_book),
            MyApp.getInstance().getString(R.string.others_book),
            MyApp.getInstance().getString(R.string.task),
            MyApp.getInstance().getString(R.string.group),
            MyApp.getInstance().getString(R.string.mine)
    };
    /**
     * Replaced by the party icon set in initData when MyApp.mTheme is 1.
     */
    private int[] mIcons = {
            R.drawable.selector_tab_home,
            R.drawable.selector_tab_others,
            R.drawable.selector_tab_task,
            R.drawable.selector_tab_group,
            R.drawable.selector_tab_mine
    };
    /**
     * Kept as fields so onResume, the navigation helpers, pen events and forwarded callbacks reach
     * the live instances; each is null until initData runs.
     */
    HomeFragment mHomeFragment = null;
    OthersBookFragment mOthersBookFragment = null;
    TaskFragment mTaskFragment = null;
    GroupFragment mGroupFragment = null;
    MineFragment mMineFragment = null;
    /**
     * Created lazily by loading() and nulled after a connection event, so each auto-connect
     * attempt gets a fresh dialog.
     */
    private DialogLoading1 mLoading;
    private int mPenLinkNum = 1;

    public HomeActivity() {
        super("");
    }

    @Override
    protected ActivityHomeBinding getViewBinding() {
        return ActivityHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Stores the weak reference and passes the activity itself to StatusBarUtil in one
        // expression.
        StatusBarUtil.setLightMode((mActivity = new WeakReference<Activity>(this)).get());

        initData();
    }

    private void initData() {
        // Must run before the tab loop below, because setTabView reads mIcons.
        if (MyApp.mTheme == 1) {
            mIcons = new int[]{
                    R.drawable.selector_tab_home_party,
                    R.drawable.selector_tab_others_party,
                    R.drawable.selector_tab_task_party,
                    R.drawable.selector_tab_group_party,
                    R.drawable.selector_tab_mine_party
            };
        }
        // The group list request runs on a worker thread. Its return value is not used here.
        // The book catalogue is synced there too, so that books open with their pages on a fresh install.
        new ThreadTaskObject() {
            @Override
            public void run() {
                GroupManager.myQunList();
                BookManager.syncBookData();
            }
        }.start();

        mHomeFragment = new HomeFragment();
        mTaskFragment = new TaskFragment();
        mGroupFragment = new GroupFragment();
        mMineFragment = new MineFragment();
        mOthersBookFragment = new OthersBookFragment();

        // Cleared first so a repeated call cannot append five more fragments.
        mFragments.clear();
        mFragments.add(mHomeFragment);
        mFragments.add(mOthersBookFragment);
        mFragments.add(mTaskFragment);
        mFragments.add(mGroupFragment);
        mFragments.add(mMineFragment);

        // The tab host receives fragment classes for its tabs, while the pager holds the instances
        // created above; tab and page stay in step through the two listeners below.
        mBinding.tabHost.setup(this, this.getSupportFragmentManager(), R.id.home_viewpager);
        // The loop bound is the fragment count, so mTitles and mIcons need at least as many
        // entries.
        for (int i = 0; i < mFragments.size(); i++) {
            TabHost.TabSpec tab = mBinding.tabHost.newTabSpec(mTitles[i]).setIndicator(setTabView(i));
            mBinding.tabHost.addTab(tab, mFragments.get(i).getClass(), null);
        }

        mBinding.homeViewpager.setAdapter(new FragmentAdapter(this.getSupportFragmentManager(), mFragments));
        mBinding.homeViewpager.setScrollable(false);
        mBinding.homeViewpager.setCurrentItem(0);
        // With five pages, a limit of 4 keeps every page alive whichever one is shown, so
        // fragments are not recreated when switching tabs.
        mBinding.homeViewpager.setOffscreenPageLimit(4);
        updateTabStyle(mBinding.tabHost); //设置导航Tab默认样式

        mBinding.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Recolours every tab label first, then moves the pager to the same index.
                updateTabStyle(mBinding.tabHost);

                int position = mBinding.tabHost.getCurrentTab();
                mBinding.homeViewpager.setCurrentItem(position);
            }
        });

        mBinding.homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Stops the tab widget's children from taking focus, then moves the tab to match
                // the page; the tab listener above then sets the pager to the page it is already
                // on.
                mBinding.tabHost.getTabWidget().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                mBinding.tabHost.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Permissions by API level: 31 and up checks BLUETOOTH_SCAN and BLUETOOTH_CONNECT, 28 to
        // 30 fine location, 23 to 27 fine and coarse location, and below 23 the fine location
        // default above. Example: on API 30 only ACCESS_FINE_LOCATION is checked.
        String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permission = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            } else {
                permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            }
        }
        // This only checks; nothing is requested here, so without the permissions the auto-connect
        // is skipped.
        if (EasyPermission.hasPermissions(this, permission)) {
            if (UserManager.currentUserInfo != null) {
                List<PenInfoModel> penInfoModels = Optional.ofNullable(UserManager.currentUserInfo.getPenInfos()).orElse(new ArrayList<>());
                // Auto-connect happens only when the user has exactly one pen; none or several
                // leave connecting to the user.
                if (penInfoModels.size() == 1) {
                    //蓝牙可用性判断
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter == null) {
                        showToast(getString(R.string.no_bluetooth));
                        // Returning here also skips the crash-report user id step below.
                        return;
                    } else {
                        // With Bluetooth off or PenManager.checkPermissions false, no dialog is
                        // shown and no connect attempt is made.
                        if (bluetoothAdapter.isEnabled() && PenManager.checkPermissions(this)) {
                            // The dialog is shown before connect and stays up until doPenEvent
                            // reports a disconnect, a failed connect or a success.
                            loading();
                            PenManager.connect(penInfoModels.get(0).getTdSerial());
                        }
                    }
                }
            }
        }
        if (UserManager.currentUserInfo != null) {
            // Tags crash reports with the signed-in user's id.
            CrashReport.setUserId(UserManager.currentUserInfo.getUserId());
        }
    }

    /**
     * Reuses the dialog if one is still held from an earlier call.
     */
    private void loading() {
        if (mLoading == null) {
            mLoading = new DialogLoading1(mActivity.get(), 0, "自动连笔中，请稍后。。。");
        }
        mLoading.show();
    }

    /**
     * Builds the indicator for a tab from tab_content, taking the icon and title at the same index
     * from mIcons and mTitles.
     */
    private View setTabView(int index) {
        View tab = getLayoutInflater().inflate(R.layout.tab_content, null);
        ImageView imageView = (ImageView) tab.findViewById(R.id.image);
        imageView.setImageResource(mIcons[index]);
        TextView textView = (TextView) tab.findViewById(R.id.text);
        textView.setText(mTitles[index]);
        return tab;
    }

    /**
     * Gives the current tab's label the highlight colour chosen by AppUtils.getColorOrBg and every
     * other label color_9E. Each tab child is cast to LinearLayout, so the root of tab_content
     * must be one.
     */
    private void updateTabStyle(
            MyFragmentTabHost tabHost) {
        final TabWidget tabWidget = tabHost.getTabWidget();
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) tabWidget.getChildAt(i);
            TextView textView = linearLayout.findViewById(R.id.text);
            textView.setTextColor(ContextCompat.getColor(this, tabHost.getCurrentTab() == i ? AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color) : R.color.color_9E));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pen page address is reset on every return to this screen.
        PenManager.resetPageAddress();
        // Calls a fragment's onResume directly, only when it is already resumed, which reruns its
        // refresh code.
        if (mHomeFragment != null && mHomeFragment.isResumed()) {
            mHomeFragment.onResume();
        }
        if (mMineFragment != null && mMineFragment.isResumed()) {
            mMineFragment.onResume();
        }
        // The group list is reloaded on every resume, with no group selected.
        if (mGroupFragment != null) {
            mGroupFragment.getGroupList(null);
        }
    }

    /**
     * Switches the pager to the group page, index 3, then has GroupFragment reload its list with
     * the given group.
     */
    public void toGroupFragment(GroupBean groupBean) {
        mBinding.homeViewpager.setCurrentItem(3);
        if (mGroupFragment != null) {
            mGroupFragment.getGroupList(groupBean);
        }
    }

    /**
     * Index 2 is the task page; its onResume is called directly to refresh it.
     */
    public void toTaskFragment() {
        mBinding.homeViewpager.setCurrentItem(2);
        if (mTaskFragment != null) {
            mTaskFragment.onResume();
        }
    }

    @Override
    public void doPenEvent(ZBPenEventObject penEventObject) {
        super.doPenEvent(penEventObject);
        switch (penEventObject.getPenEventEnum()) {
            // All three connection outcomes end the auto-connect wait: the dialog is dismissed and
            // nulled, and MineFragment redraws its pen view if it is resumed.
            case onDisConnected:   //断笔
            case onConnectFailed:
            case onConnectSuccess:
                if (mLoading != null) {
                    mLoading.dismiss();
                    mLoading = null;
                }
                if (mMineFragment != null && mMineFragment.isResumed()) {
                    mMineFragment.initPen();
                }
                break;
            case onBatteryChanged:
                // Params are read as serial then battery: the user's pens are filtered by tdSerial
                // equal to param 0, and param 1 is stored on the first match. Example: params A1
                // and 80 set battery 80 on the pen with serial A1; no match or no user changes
                // nothing.
                List<PenInfoModel> penInfoModels2 = UserManager.currentUserInfo == null ? new ArrayList<>() : Optional.ofNullable(UserManager.currentUserInfo.getPenInfos()).orElse(new ArrayList<>()).stream().filter(model -> model.getTdSerial().equals(penEventObject.getEventParams()[0].toString())).collect(Collectors.toList());
                if (penInfoModels2 != null && penInfoModels2.size() > 0) {
                    penInfoModels2.get(0).setBatteryPercent(penEventObject.getEventParams()[1].toString());
                }
                if (mMineFragment != null && mMineFragment.isResumed()) {
                    mMineFragment.initPen();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // After the base finish, both bitmap caches are cleared, the pen is disconnected and the
        // weak reference emptied.
        super.finish();
        HeadBitmapUtil.clearImageViewMap();
        BookBitmapUtil.clearImageViewMap();
        PenManager.disconnect();
        mActivity.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on to GroupFragment only.
        super.onActivityResult(requestCode, resultCode, data);
        if (mGroupFragment != null) {
            mGroupFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passed to GroupFragment before the base handler runs.
        if (mGroupFragment != null) {
            mGroupFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> list) {
        if (mGroupFragment != null) {
            mGroupFragment.onPermissionDenied(requestCode, list);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> list) {
        if (mGroupFragment != null) {
            mGroupFragment.onPermissionGranted(requestCode, list);
        }
    }
}
