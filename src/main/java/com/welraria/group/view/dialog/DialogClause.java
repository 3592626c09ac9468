/*
 * Consent dialog that ignores the back button and touches outside it, so the user can act only
 * through its confirm and cancel buttons. Those buttons forward to the ClickListenerInterface set
 * through setClickListener, without a null check. Two text links each open WebActivity with "url"
 * and "title" extras. The layout is inflated from the top activity reported by ActivityUtils,
 * while the link intents are started from the constructor's context.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;
import com.welraria.group.view.activity.WebActivity;

public class DialogClause extends Dialog {

    private ClickListenerInterface clickListenerInterface;
    Context mcontext;

    public DialogClause(Context context, int themeResId) {
        super(context, themeResId);
        mcontext = context;
        init();
        // These are set after init; together they make back presses and outside touches leave the
        // dialog open.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    public void init() {

        View view = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.dialog_clause, null);
        setContentView(view);


        LinearLayout ll_qveding = view.findViewById(R.id.ll_qveding);
        LinearLayout ll_cancle = view.findViewById(R.id.ll_cancle);

        TextView tv_agreement = view.findViewById(R.id.tv_agreement);
        TextView tv_permission = view.findViewById(R.id.tv_permission);

        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each link builds a fresh intent and starts it from mcontext; the dialog is not
                // dismissed, so it stays behind the opened page.
                Intent intent = null;
                intent = new Intent(mcontext, WebActivity.class);
                intent.putExtra("url", "https://app.example/policy");
                intent.putExtra("title", "隐私政策");
                mcontext.startActivity(intent);
            }
        });

        tv_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = null;
                intent = new Intent(mcontext, WebActivity.class);
                intent.putExtra("url", "https://app.example/policy");
                intent.putExtra("title", "软件许可及服务协议");
                mcontext.startActivity(intent);
            }
        });

        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel and confirm do nothing but call the listener; closing the dialog is left
                // to it.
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
