/*
 * Shows the dialog_zhu_xiao layout centred at full width, with 30dp of decor padding on each side.
 * Its tv_queding button dismisses the dialog directly.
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

public class DialogZhuXiao extends Dialog {
    Context mcontext;
    private ClickListenerInterface clickListenerInterface;

    public DialogZhuXiao(Context mcontext, int themeResId) {
        super(mcontext, themeResId);
        this.mcontext = mcontext;
        init(mcontext);
    }

    public void init(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_zhu_xiao, null);
        setContentView(view);

        //确定
        TextView tv_exit_confirm = view.findViewById(R.id.tv_queding);
        // Confirm only closes the dialog; nothing is reported to the caller.
        tv_exit_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The padding here is 30dp per side; dip2px converts it to pixels for the current screen
        // density.
        int padding = ZBDensityUtil.dip2px(mcontext, 30);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);

        getWindow().setAttributes(lp);
    }
    /**
     * Stores the callback in clickListenerInterface.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface)
    {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Callback contract with a confirm and a cancel method, neither taking arguments.
     */
    public interface ClickListenerInterface
    {
        public void doConfirm();
        public void doCancel();
    }
}
