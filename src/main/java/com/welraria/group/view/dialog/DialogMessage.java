/*
 * Confirmation dialog with a title and a body text, both fixed at construction. It ignores back
 * presses and outside touches, and neither button closes it. Each button only calls the
 * ClickListenerInterface set through setClickListener, which must be in place before the first
 * tap.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;

public class DialogMessage extends Dialog {

    private ClickListenerInterface clickListenerInterface;
    private String content;
    private String title;
    Context mcontext;

    public DialogMessage(Context context, int themeResId, String title, String content) {
        super(context, themeResId);
        this.title = title;
        mcontext = context;
        this.content = content;
        init();
        // Set after init; the user cannot leave the dialog without pressing one of its buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    /**
     * Reads title and content, which is why the constructor assigns both before calling init.
     */
    public void init() {
        View view = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.dialog_message, null);
        setContentView(view);
        LinearLayout ll_qveding = view.findViewById(R.id.ll_qveding);
        LinearLayout ll_cancle = view.findViewById(R.id.ll_cancle);

        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(title);
        TextView tv_dialog_content = view.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(content);


        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doCancel();
            }
        });

        ll_qveding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doConfirm();
            }
        });

        // Full-width, centred window with 40dp of horizontal padding on the decor view.
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        int radio = ZBDensityUtil.dip2px(mcontext, 40);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(radio, 0, radio, 0);
        getWindow().setAttributes(lp);
    }


    public void setClickListener(ClickListenerInterface checkcontentInterface) {
        this.clickListenerInterface = checkcontentInterface;
    }

    public interface ClickListenerInterface {
        public void doConfirm();

        public void doCancel();
    }
}
