/*
 * Shows a short text in a centered dialog whose confirm label counts down from a three-second
 * timer. The constructor stores the text and listener before init, since the view setup and both
 * callbacks read them, and only then turns off cancelling. The timer is local to init, and the tap
 * handler captures it, so the two closing paths share one timer instance.
 */
package com.welraria.group.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;

/**
 * Centered notice that back and outside taps cannot close. It closes after three seconds or on a
 * button tap, and doConfirm runs on either path while the host activity is alive.
 */
public class DialogTimingClosure extends Dialog {

    /**
     * Kept as an Activity so onFinish can check isFinishing and isDestroyed before calling back
     * and dismissing.
     */
    Activity mcontext;
    private final String text;


    public DialogTimingClosure(Activity context, int themeResId, String text, ClickListenerInterface clickListenerInterface) {
        super(context, themeResId);
        mcontext = context;
        this.text = text;
        this.clickListenerInterface = clickListenerInterface;
        init(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    public void init(Context context) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_timing_closure, null);
        setContentView(view);
        TextView tv_content = view.findViewById(R.id.tv_dialog_content);
        tv_content.setText(text);

        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        // 3000 ms in total with 1000 ms ticks, so the label counts down about three times before
        // onFinish.
        CountDownTimer timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2999 ms left shows 2 and 999 ms shows 0.
                tv_confirm.setText("关闭(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Skip both the callback and dismiss once the host activity has gone away.
                if (mcontext.isFinishing() || mcontext.isDestroyed()) {
                    return;
                }
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
                // dismiss runs after the callback, so doConfirm runs while the dialog is still
                // showing.
                dismiss();
            }
        }.start();
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stop the countdown so doConfirm is not called a second time
                timer.cancel();
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 40 dp of side padding converted for the screen density, so density 2.0 gives 80 px. This
        // keeps the full-width window inset from both edges.
        int dp = ZBDensityUtil.dip2px(mcontext, 40);
        dialogWindow.setGravity(Gravity.CENTER);//可以自定义位置
        dialogWindow.getDecorView().setPadding(dp, 0, dp, 0);
        dialogWindow.setAttributes(lp);
    }

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        /**
         * The timeout and the tap both call this, and nothing tells the two paths apart.
         */
        void doConfirm();

    }
}
