/*
 * Start screen for a signed-in user who belongs to no group. It shows the user's avatar, nickname
 * and account name, searches a group by code and shows the match in a DialogFindQun, and confirms
 * logout before going to LoginActivity. Pull to refresh reloads the user info and moves to
 * HomeActivity once the group list is non-empty. Network lookups run on new threads, and search
 * results come back through runOnUiThread. A back press needs a second press within two seconds to
 * close the screen.
 */
package com.welraria.group.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityEmptyGroupBinding;
import com.welraria.group.model.FindQunModel;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.view.activity.login.LoginActivity;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogFindQun;
import com.welraria.group.view.window.StatusBarUtil;

public class EmptyGroupActivity extends AActivityBase2<ActivityEmptyGroupBinding> {
    /**
     * Holds at most one search dialog; each successful search dismisses the previous one before
     * showing a new one.
     */
    DialogFindQun dialogFindQun;
    /**
     * Time of the last back press that showed the hint; it starts at 0, so the first press always
     * shows the hint.
     */
    private long mExitTime;
    /**
     * True only when the last back press closed the screen.
     */
    private boolean isNeedExit = false;
    @Override
    protected ActivityEmptyGroupBinding getViewBinding() {
        return ActivityEmptyGroupBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the title bar below the status bar.
        mBinding.rlTitle.setPadding(0,StatusBarUtil.getStatusBarHeight(this),0,0);
        mBinding.smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });
        mBinding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    // Normalizes the code, so " ab12 " becomes "AB12" before lookup.
                    String qunCode=EmptyGroupActivity.this.mBinding.edQunCode.getText().toString().trim().toUpperCase();
                    // An empty code only shows a toast; no lookup starts.
                    if(TextUtils.isEmpty(qunCode)){
                        ToastUtils.showShort("请输入群编号");
                        return;
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) EmptyGroupActivity.this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token comes from the focused view, so the keyboard is hidden only
                    // when a view has focus.
                    if (inputMethodManager != null && EmptyGroupActivity.this.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(EmptyGroupActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // QunManager.findQun runs off the main thread; both outcomes post their UI
                    // work back with runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FindQunModel findQunModel=QunManager.findQun(qunCode);
                            // A null result means no group matched, and only a toast is shown.
                            if(findQunModel==null){
                                EmptyGroupActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showLong("没有找到相关群");
                                    }
                                });
                            }else{
                                EmptyGroupActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Dismisses the dialog from an earlier search so two never
                                        // stack.
                                        if (dialogFindQun != null) {
                                            dialogFindQun.dismiss();
                                            dialogFindQun = null;
                                        }
                                        dialogFindQun=new DialogFindQun(EmptyGroupActivity.this,R.style.dialog_style,findQunModel);
                                        dialogFindQun.show();
                                    }
                                });
                            }
                        }
                    }).start();

                }

            }
        });
        // Builds the avatar thumbnail address from the current user's id; currentUserInfo must be
        // non-null here and in the two lines after it.
        String url = "https://oss.example/user/head/" + UserManager.currentUserInfo.getUserId() + ".png_thumbnail";
        GlideUtils.loadAvar(MyApp.getInstance(),url,mBinding.ivUser);
        mBinding.tvNickName.setText(UserManager.currentUserInfo.getNickName());
        mBinding.tvUsername.setText("账号:"+UserManager.currentUserInfo.getUsername());
        mBinding.looutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogCommon.Builder(EmptyGroupActivity.this)
                        .setTitle("提示")
                        .setMessage("确定退出登录吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Logs out before opening LoginActivity; finish then
                                        // removes this screen from the back stack.
                                        UserManager.logOut();
                                        Intent intent=new Intent(EmptyGroupActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).create().show();

            }
        });

    }
    /**
     * Fetches the user info on a worker thread. With groups present it ends the refresh animation
     * after 200 ms and moves to HomeActivity. With an empty or null group list it only ends the
     * animation. When currentUserInfo is still null after the fetch, nothing here ends the
     * refresh.
     */
    private void refreshList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserManager.getUserInfo();
                if (UserManager.currentUserInfo != null){
                    if (UserManager.currentGroupList != null && UserManager.currentGroupList.size() != 0){
                        mBinding.smart.finishRefresh(200);
                        Intent intent=new Intent(EmptyGroupActivity.this,HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        mBinding.smart.finishRefresh(200);
                    }
                }
            }
        }).start();

    }


    /**
     * 监听点击返回按钮
     */
    @Override
    public void onBackPressed() {

        // Two presses inside 2000 ms close the screen: a press at t shows the hint, and a second
        // at t+1500 finishes, while one at t+2500 only shows the hint again and restarts the
        // window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showShort(getString(R.string.press_it_again_quit));
            mExitTime = System.currentTimeMillis();
            isNeedExit = false;
        } else {//按两次，退出应用程序
            isNeedExit = true;
            finish();

        }
    }
}
