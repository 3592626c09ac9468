/*
 * Bottom sheet with a non-looping wheel of the given strings and a confirm button that reports a
 * position. The index field starts at the constructor argument, and each wheel selection
 * overwrites it. Confirm therefore reports the last position the wheel settled on, and the close
 * icon calls doCancel. Both buttons need the listener set first.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.LoopView;
import com.welraria.group.util.OnItemSelectedListener;

import java.util.List;

public class DialogTime extends Dialog {

    private int check = 0;
    Context mcontext;

    public DialogTime(Context context, List<String> list, String content,int index) {
        super(context, R.style.dialog_style);
        mcontext = context;
        init(context, list,content,index);
    }

    /**
     * Runs from the constructor. content fills the tv_content text and list fills the wheel.
     */
    public void init(Context cont, List<String> list, String content,int index) {
        final View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_time, null);
        setContentView(view);
        //取消按钮
        ImageView closeIv = (ImageView) view.findViewById(R.id.close_iv);

        TextView timeTv = view.findViewById(R.id.tv_content);
        timeTv.setText(content);
        Button button = view.findViewById(R.id.confirm_bt);
        button.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select,R.drawable.login_bt_select_party));
        this.index = index;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the wheel was never moved, constructing with index 2 makes this call
                // doConfirm(2).
                clickListenerInterface.doConfirm(DialogTime.this.index);
            }
        });



        //取消按钮
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });

        LoopView wheel = (LoopView) view.findViewById(R.id.wheel);
        wheel.setItems(list);
        wheel.setTextSize(15);
        wheel.setNotLoop();
        // The index argument sets where the wheel starts and what confirm reports until it moves.
        wheel.setInitPosition(index);
        wheel.setCenterTextColor(R.color.color_1A);
        //滚动监听
        wheel.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The parameter named index hides the field, so the field is reached through
                // DialogTime.this.
                DialogTime.this.index = index;
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 0 dp converts to 0 px, so the full-width bottom sheet gets no side padding.
        int dp = ZBDensityUtil.dip2px(mcontext, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);//可以自定义位置
        dialogWindow.getDecorView().setPadding(dp, 0, dp, 0);
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private ClickListenerInterface clickListenerInterface;
    /**
     * Position in the constructor's list that confirm reports. It holds the constructor argument
     * until a wheel selection replaces it.
     */
    int index;
    public interface ClickListenerInterface {

        /**
         * index is a position in the list passed to the constructor.
         */
        void doConfirm(int index);

        void doCancel();
    }
}
