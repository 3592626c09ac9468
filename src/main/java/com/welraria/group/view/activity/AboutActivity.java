/*
 * About screen. It takes its title from a string resource, shows the installed version name with a
 * "v" prefix, and opens the privacy policy page in WebViewActivity when the agreement row is
 * tapped.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.databinding.ActivityAboutBinding;
import com.welraria.group.view.window.StatusBarUtil;

public class AboutActivity extends AActivityBase<ActivityAboutBinding> {

    public AboutActivity() {
        super(MyApp.getInstance().getString(R.string.about));
    }

    @Override
    protected ActivityAboutBinding getViewBinding() {
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Top padding equal to the status-bar height keeps the content below the transparent bar
        // that the base class sets up.
        mBinding.aboutLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mBinding.tvCode.setText("v" + AppUtils.getAppVersionName());
        mBinding.rlXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when ZBClickLimitUtil.isFastClick() returns true, the
                // same gate used by the other click handlers here.
                if (ZBClickLimitUtil.isFastClick()) {
                    Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                    // The page title and address go to WebViewActivity as string extras under the
                    // keys "title" and "url".
                    intent.putExtra("title", getString(R.string.privacy_policy));
                    intent.putExtra("url", "https://group.sample-vendor.example/policy");
                    startActivity(intent);
                }
            }
        });
    }

}
