/*
 * Name-entry dialog that focuses the field and opens the soft keyboard at construction. Confirm
 * hands the trimmed name to the ClickListenerInterface, or shows a toast when the field is blank.
 * Cancel forwards to the same listener, which must be set through setClicklistener first. Neither
 * button dismisses the dialog or clears the field.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.view.activity.AActivityBase;

public class DialogPenBind extends Dialog {

    private ClickListenerInterface clickListenerInterface;
    private int check = 0;
    Context mcontext;

    public DialogPenBind(Context context, int themeResId) {
        super(context, themeResId);
        mcontext = context;
        init(context);
    }


    public void init(Context context) {

        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_pen_bind, null);
        setContentView(view);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        EditText et_name = view.findViewById(R.id.et_name);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);

        showSoftInputFromWindow(et_name);

        et_name.requestFocus();

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is both checked and passed on, so "  pen A " arrives as "pen
                // A". A blank or all-space entry instead shows the name_null string, loaded from
                // the application instance, through AActivityBase.showToast.
                if (!TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    clickListenerInterface.doConfirm(et_name.getText().toString().trim());
                } else {
                    AActivityBase.showToast(MyApp.getInstance().getString(R.string.name_null));
                }
            }
        });


        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the text; focus and the keyboard stay as they are.
                et_name.setText("");
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doCancel();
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

    public void setClicklistener(ClickListenerInterface checkcontentInterface) {
        this.clickListenerInterface = checkcontentInterface;
    }


    public interface ClickListenerInterface {
        public void doConfirm(String text);

        public void doCancel();
    }

    /**
     * Sets the soft input mode to always visible so the keyboard appears when the dialog's window
     * gains focus.
     */
    public void showSoftInputFromWindow( EditText focusView) {
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

}
