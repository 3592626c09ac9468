/*
 * Receives WeChat's callbacks. Each intent is passed to the shared WeChat API, which calls back
 * onReq or onResp, and both of those finish the activity. A successful auth response passes its
 * code to an open LoginActivity if there is one, and otherwise to an open UserActivity. Intents
 * the API can't handle close the activity at once.
 */
package com.welraria.group.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.welraria.control.ZBBaseActivity;
import com.welraria.group.view.activity.UserActivity;
import com.welraria.group.view.activity.WelcomeActivity;
import com.welraria.group.view.activity.login.LoginActivity;

/**
 * 微信回调页：授权成功后把 code 交给正在进行的登录（LoginActivity.loginByWx）
 * 或绑定（UserActivity.bindWX）；分享等其他回调直接关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent matches the one being handled.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // 应用未注册微信接口时无从解析，直接关闭
        if (WelcomeActivity.getApi() == null || !WelcomeActivity.getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only successful SendAuth responses carry a code. Cancelled, denied and share responses
        // skip straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            // 登录页在时是微信登录，否则是个人资料页的绑定微信
            LoginActivity loginActivity = ZBBaseActivity.findActivity(LoginActivity.class);
            // The login screen takes priority. If neither screen is open, the code is dropped.
            if (loginActivity != null) {
                loginActivity.loginByWx(code);
            } else {
                UserActivity userActivity = ZBBaseActivity.findActivity(UserActivity.class);
                if (userActivity != null) {
                    userActivity.bindWX(code);
                }
            }
        }
        finish();
    }
}
