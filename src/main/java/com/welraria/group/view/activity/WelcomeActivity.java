/*
 * Splash screen. It marks the app status as normal and creates the shared WeChat API once. After a
 * delay it decides where to go next. Without a saved token and user info, or without a network, it
 * opens login. Otherwise it refreshes the user on a worker thread and, back on the UI thread,
 * opens login, the empty-group page or home, depending on what UserManager then holds.
 */
package com.welraria.group.view.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welraria.common.ZBNetUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.MyApp;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityWelcomeBinding;
import com.welraria.group.util.ZBPrivateFileKeys;
import com.welraria.group.util.app.AppStatusConstant;
import com.welraria.group.util.app.AppStatusmanager;
import com.welraria.group.view.activity.login.LoginActivity;

/**
 * 欢迎页（启动页）：注册微信，标记应用状态正常，然后进入登录页；
 * 本地保存过登录信息时刷新用户信息后直接进入首页。
 */
public class WelcomeActivity extends AActivityBase2<ActivityWelcomeBinding> {

    /**
     * 微信开放平台 AppID（代码中未给出，为空时不注册）
     */
    public static final String WX_APP_ID = "";

    /**
     * 欢迎页停留时间（毫秒）
     */
    private static final long SPLASH_TIME = 1500;

    /**
     * Static, so it lives for the whole process and is created only once. WXEntryActivity and the
     * login, share and bind code read it through getApi().
     */
    private static IWXAPI api;

    /**
     * Bound to the main looper, so the delayed goNext runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 微信接口，供登录、分享、绑定使用
     */
    public static IWXAPI getApi() {
        // Stays null until a WelcomeActivity has run regToWx in this process.
        return api;
    }

    @Override
    protected ActivityWelcomeBinding getViewBinding() {
        return ActivityWelcomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Runs before anything else so the rest of the app sees a normal start.
        AppStatusmanager.geTinstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        regToWx();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goNext();
            }
        }, SPLASH_TIME);
    }

    private void regToWx() {
        if (api == null) {
            // The null check means the API is created only once, even when the splash opens again
            // later.
            api = WXAPIFactory.createWXAPI(MyApp.getInstance(), WX_APP_ID, true);
            if (!TextUtils.isEmpty(WX_APP_ID)) {
                // registerApp is called only when WX_APP_ID is non-empty; the API object is
                // created either way.
                api.registerApp(WX_APP_ID);
            }
        }
    }

    /**
     * 有保存的 token 和用户信息时向服务器刷新用户信息：成功进首页（没有群时进入加入群页面），
     * 失败或无网络进登录页
     */
    private void goNext() {
        // The delayed post may fire after the user has left the screen, so it stops once the
        // activity is finishing.
        if (isFinishing()) {
            return;
        }
        String token = ZBPrivateFileUtil.read(this, ZBPrivateFileKeys.token);
        String userInfo = ZBPrivateFileUtil.read(this, ZBPrivateFileKeys.userInfo);
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userInfo) || !ZBNetUtil.isNetWork(this)) {
            toLogin();
            return;
        }
        // Puts the saved token into UserManager before the refresh call, which runs on the worker
        // thread.
        UserManager.token = token;
        UserManager.currentUserInfo = UserManager.getCurrentUserInfo();
        new ThreadTaskObject() {
            @Override
            public void run() {
                // Cleared first because the UI step treats a null list as failure. Without this, a
                // list left over from an earlier session would count as a successful refresh.
                UserManager.currentGroupList = null;
                UserManager.getUserInfo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both the group list and the user info must be present. An empty list
                        // goes to EmptyGroupActivity, and a non-empty one goes to HomeActivity.
                        if (UserManager.currentGroupList == null || UserManager.currentUserInfo == null) {
                            toLogin();
                        } else if (UserManager.currentGroupList.size() == 0) {
                            AActivityBase.startActivity(EmptyGroupActivity.class);
                            finish();
                        } else {
                            AActivityBase.startActivity(HomeActivity.class);
                            finish();
                        }
                    }
                });
            }
        }.start();
    }

    private void toLogin() {
        AActivityBase.startActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending goNext so it can't start another screen after this one is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
