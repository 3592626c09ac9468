/*
 * A notice dialog that shows dialog_pen_wait_authorize and closes itself when its tv_quding button
 * is tapped. It has no callback, so callers only construct and show it. The window fills the
 * width, minus 40dp of decor padding on each side, and is centred.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;

public class DialogPenWaitAuthorize extends Dialog {
    Context mcontext;

    public DialogPenWaitAuthorize(Context mcontext, int themeResId) {
        super(mcontext, themeResId);
        this.mcontext = mcontext;
        init(mcontext);
    }
    public void init(Context context) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_pen_wait_authorize, null);
        // Dismissing is the button's only action; no result reaches the caller.
        TextView tv_okdo = view.findViewById(R.id.tv_quding);
        tv_okdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int padding = ZBDensityUtil.dip2px(mcontext, 40);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);

        getWindow().setAttributes(lp);
    }
}
