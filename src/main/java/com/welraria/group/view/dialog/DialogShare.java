/*
 * Bottom share sheet with two share targets and a cancel button, each reported through a listener
 * that must be set before any tap. The first target calls doConfirm(0), the second calls
 * doConfirm(1), and cancel calls doCancel. The context is held through a weak reference, and the
 * second target and cancel both clear it before calling back.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;

import java.lang.ref.WeakReference;

public class DialogShare extends Dialog {

    private int check = 0;

    private WeakReference<Context> mContext;
    private ClickListenerInterface clickListenerInterface;

    public DialogShare(Context context, int themeResId) {
        super(context, themeResId);
        mContext = new WeakReference<>(context);
        // init receives the context that was just wrapped, and the caller still holds it strongly
        // at this point.
        init(mContext.get());
    }


    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setContentView(view);
        //取消按钮
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        LinearLayout ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        LinearLayout ll_pengyouquan = (LinearLayout) view.findViewById(R.id.ll_pengyouquan);
        //微信好友
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doConfirm(0);
            }
        });

        //朋友圈
        ll_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clear, mContext.get() returns null. Only the constructor reads it.
                mContext.clear();
                clickListenerInterface.doConfirm(1);
            }
        });

        //取消按钮
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.clear();
                clickListenerInterface.doCancel();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 0 dp converts to 0 px, so the full-width sheet has no side padding and reaches both
        // edges.
        int dp = ZBDensityUtil.dip2px(context, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);//可以自定义位置
        dialogWindow.getDecorView().setPadding(dp, 0, dp, 0);
        dialogWindow.setAttributes(lp);
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {

        /**
         * check is 0 for the first share target and 1 for the second.
         */
        void doConfirm(int check);

        void doCancel();
    }
}
