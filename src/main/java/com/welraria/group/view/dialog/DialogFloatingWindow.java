/*
 * Shows a message with a start button and a cancel button, in a window 80% of the screen width on
 * a transparent background. The views are looked up in onCreate, which runs on the first show, so
 * the view fields stay null until then. Start passes BUTTON_POSITIVE to the listener without
 * dismissing. Cancel only dismisses. The back key is swallowed, so the dialog never closes by
 * back.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.group.R;
import com.welraria.group.view.activity.AActivityBase;

public class DialogFloatingWindow extends Dialog {
    private String title, message, positiveText;
    private AActivityBase mContext;
    private DialogInterface.OnClickListener onClickListenerPositive;
    TextView message_tv;
    private LinearLayout tv_cancel;
    LinearLayout ll_start;
    public DialogFloatingWindow(Context context) {
        super(context);
    }

    /**
     * Sets everything onCreate reads: mContext for the screen metrics, the message, and the
     * listener for the start button.
     */
    public DialogFloatingWindow(AActivityBase context, String title, String message, String positiveText, DialogInterface.OnClickListener onClickListenerPositive) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.onClickListenerPositive = onClickListenerPositive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_floating_window);
        message_tv = findViewById(R.id.message_tv);
        ll_start = findViewById(R.id.ll_start);
        tv_cancel = findViewById(R.id.tv_cancel);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // For example, a 1080 px wide display gives a dialog width of 864 px; the height is left
        // as the window already had it.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        // Clears the window's default background, so only the layout's own drawing shows around
        // the content.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Consumes both the down and the up event of back, so the default cancel never
                // runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // 返回true表示事件被处理，不再传递
                }
                return false;
            }
        });
        message_tv.setText(message);
        ll_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the dialog itself, so the listener can dismiss it or keep it open.
                onClickListenerPositive.onClick(DialogFloatingWindow.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
