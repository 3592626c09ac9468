/*
 * An unbind confirmation that inflates dialog_pen_unbind using the top activity from ActivityUtils
 * and forwards its cancel and confirm taps to ClickListenerInterface. The window is sized to full
 * width with 40dp of side padding. Taps do not close the dialog by themselves, so the listener
 * must dismiss it, and setClicklistener has to run before the first tap.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;

public class DialogPenUnBind extends Dialog {
    Context mcontext;
    private ClickListenerInterface clickListenerInterface;

    public DialogPenUnBind(Context mcontext, int themeResId) {
        super(mcontext, themeResId);
        this.mcontext = mcontext;
        init();
    }

    public void init() {
        // The inflater comes from ActivityUtils.getTopActivity(), not from the constructor's
        // context, which is used only for the padding conversion.
        View view = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.dialog_pen_unbind, null);
        setContentView(view);


        TextView tvCancel =  view.findViewById(R.id.tv_cancel);
        TextView tvQuding =  view.findViewById(R.id.tv_quding);



        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });
        tvQuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doConfirm();
            }
        });


        // Full width plus 40dp of decor padding on each side gives a centred dialog with side
        // margins; setAttributes applies the width.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int padding = ZBDensityUtil.dip2px(mcontext, 40);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);

        getWindow().setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
    public interface ClickListenerInterface {
        public void doConfirm();
        public void doCancel();
    }
}
