/*
 * Shows a full-width sheet pinned to the bottom of the screen, holding a cancel row and two option
 * rows. Each tap is reported to a ClickListenerInterface. The constructor inflates
 * dialog_checklist and wires the rows immediately, but the listener is read only when a row is
 * tapped. It therefore must be set through setClickListener before the dialog is shown. The dialog
 * never dismisses itself on a tap.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;

public class CheckListDialog extends Dialog {

    Context mcontext;
    private ClickListenerInterface clickListenerInterface;
    private int check = 0;
    boolean isCheck = false;

            /**
             * doConfirm receives 1 from the first option row and 2 from the second, and doCancel
             * comes from the cancel row.
             */
            public interface ClickListenerInterface {

        public void doConfirm(int which);

        public void doCancel();
    }

    public CheckListDialog(Context context, int themeResId,boolean isCheck) {
        super(context, themeResId);
        this.mcontext = context;
        this.isCheck = isCheck;
        init(mcontext);
    }
    public void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_checklist, null);
        setContentView(view);

        TextView tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
        TextView tv_paizhao = (TextView) view.findViewById(R.id.tv_paizhao);
        TextView tv_xiangce = (TextView) view.findViewById(R.id.tv_xiangce);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No null check is made here, so a tap before setClickListener has been called
                // fails.
                clickListenerInterface.doCancel();
            }
        });
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickListenerInterface.doConfirm(1);

            }
        });
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickListenerInterface.doConfirm(2);

            }
        });

        // 获取对话框窗体的属性
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // 设置Dialog的宽度为当前手机屏幕的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        int margin = ZBDensityUtil.dip2px(mcontext, 0);
        // Bottom gravity together with the MATCH_PARENT width, applied by setAttributes below,
        // stretches the sheet across the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(margin, 0, margin, 0);
        // 将上述属性设置给窗体
        this.getWindow().setAttributes(lp);
    }
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
