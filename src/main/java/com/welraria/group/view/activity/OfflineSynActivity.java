/*
 * Shows progress of offline pen data sync as an endlessly rotating image and a percentage text.
 * The constructor registers the instance with PenManager, and progress arrives through
 * updateProcess, which may run off the UI thread and posts the text change to it. Back is refused
 * with a toast while OfflineStrokeUtil reports that offline data work is still running.
 */
package com.welraria.group.view.activity;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.welraria.control.ZBBarHelper;
import com.welraria.group.R;
import com.welraria.group.databinding.ActivityOfflineSyncBinding;
import com.welraria.group.pen.OfflineStrokeUtil;
import com.welraria.group.pen.PenManager;

public class OfflineSynActivity extends AActivityBase<ActivityOfflineSyncBinding> {


    /**
     * The initial value written to the progress text in initView.
     */
    int currentProcess = 100;

    public OfflineSynActivity() {
        super("");
        // Registration happens at construction, before initView has created the binding.
        PenManager.setOfflineSynActivity(this);
    }

    @Override
    protected ActivityOfflineSyncBinding getViewBinding() {
        return ActivityOfflineSyncBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void initView() {
        ZBBarHelper.setStatusBar(this, Color.parseColor("#4EAC66"));
        // 使用 rotate 动画
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,

                Animation.RELATIVE_TO_SELF, 0.5f);

        // 使用 LinearInterpolator 插值器
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);

        // 动画持续时间，单位为毫秒
        rotate.setDuration(8000);

        // 当前ImageView常驻屏幕
        rotate.setFillAfter(true);

        // 表示重复转无数次
        rotate.setRepeatCount(Animation.INFINITE);

        // 绑定动画
        mBinding.ivLoopGreen.setAnimation(rotate);

        mBinding.tvProgressBar.setText(currentProcess + "");

    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked only while offline data work is running; otherwise the screen
        // finishes.
        if (OfflineStrokeUtil.isOfflineDataWorking()) {
            showToast(getString(R.string.tongbu));
        } else {
            finish();
        }
    }

    /**
     * Sets the text to the rounded percentage of process over total. Example: total 8 and process
     * 3 give 37.5, shown as 38. It returns early when the binding or the progress view is not yet
     * set.
     */
    public void updateProcess(int total, int process) {
        if (mBinding == null || mBinding.tvProgressBar == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBinding.tvProgressBar.setText(Math.round(100.0 * process / total) + "");
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        HomeActivity activity = findActivity(HomeActivity.class);

    }
}
