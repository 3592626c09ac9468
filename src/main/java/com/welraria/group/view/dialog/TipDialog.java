/*
 * Shows a centred confirm and cancel dialog with a title and message from the caller, and forwards
 * each tap to a ClickListenerInterface set through setClicklistener.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;

public class TipDialog extends Dialog {

    private ClickListenerInterface clickListenerInterface;
    private String title;
    private String content;

    public interface ClickListenerInterface {
        //取消
        void doCancel();

        //  确定
        void doConfirm();
    }

    /**
     * context is assigned before init runs because init reads it to convert the 40dp side padding
     * to pixels.
     */
    public TipDialog(Context context, int theme, String title, String content) {
        super(context, theme);
        this.title = title;
        this.content = content;
        this.context = context;
        init();
    }

    Context context;

    public void init() {
        // Inflates the layout with the activity that ActivityUtils reports as topmost, not with
        // the context passed to the constructor.
        View view = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.dialog_tip, null);
        setContentView(view);
        LinearLayout lqveding = view.findViewById(R.id.ll_qveding);
        LinearLayout cancleLl = view.findViewById(R.id.ll_cancle);
        TextView title = view.findViewById(R.id.tv_dialog_title);
        title.setText(this.title);
        TextView contnet = view.findViewById(R.id.tv_dialog_content);
        contnet.setText(this.content);
        cancleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before either area is tapped, because neither handler
                // checks it for null. The dialog does not dismiss itself.
                clickListenerInterface.doCancel();
            }
        });
        lqveding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doConfirm();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width minus 40dp of decor padding on each side, so a screen 360dp wide gives a card
        // 280dp wide.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        int leftRight = ZBDensityUtil.dip2px(context, 40f);
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.getDecorView().setPadding(leftRight, 0, leftRight, 0);
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
