/*
 * Notice dialog that puts the versionString argument into its text view. A tap on the exit text
 * goes to the single doConfirm method of the listener set through setClicklistener. The dialog
 * does not dismiss itself.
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

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;

public class DialogNoticeContent extends Dialog {

    Context mcontext;
    private ClickListenerInterface clickListenerInterface;

    public DialogNoticeContent(Context context, int themeResId, int flag,
                               String versionString, String noticeContent) {
        super(context, themeResId);
        mcontext = context;
        init(context, flag, versionString, noticeContent);
    }


    public void init(Context context, int flag, String versionString, String noticeContent) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_notice, null);

        TextView tv = view.findViewById(R.id.tv);
        TextView tv_exit = view.findViewById(R.id.tv_exit);

        tv.setText(versionString);


        // There is no null check, so setClicklistener must be called before the user can tap exit.
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doConfirm();
            }
        });

        setContentView(view);

        // Full-width, centred window with 40dp of horizontal padding on the decor view.
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        int radio = ZBDensityUtil.dip2px(mcontext, 40);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(radio, 0, radio, 0);
        getWindow().setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    /**
     * Its one method is what the exit text reports to.
     */
    public interface ClickListenerInterface {
        public void doConfirm();
    }

}
