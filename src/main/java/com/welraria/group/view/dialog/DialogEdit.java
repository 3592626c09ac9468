/*
 * Shows a centered edit dialog with a title, a text field that can be prefilled, a clear icon, and
 * cancel and confirm buttons that report to a ClickListenerInterface. Each constructor calls init,
 * which inflates the layout, wires the buttons and sizes the window. The caller then has to
 * register the listener with setClicklistener before the user taps a button. Neither button
 * dismisses the dialog, so the listener decides when it closes. The soft keyboard is requested on
 * open and hidden when a touch reaches the dialog itself.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.util.AppUtils;

public class DialogEdit extends Dialog {
    private int check = 0;

    Context mContext;
    public EditText et_name;
    private ClickListenerInterface clickListenerInterface;

    /**
     * Callback for the two buttons; doConfirm receives the field text with its leading and
     * trailing whitespace removed.
     */
    public interface ClickListenerInterface {
        public void doCancel();
        public void doConfirm(String title);
    }

    public DialogEdit(Context context, int themeResId, String title){
        super(context, themeResId);
        this.mContext = context;
        init(mContext,title,"");
    }

    public DialogEdit(Context context, int themeResId, String title,String das){
        super(context, themeResId);
        this.mContext = context;
        init(mContext,title,das);
    }

    public void init(Context context,String title,String des) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.dialog_edit,null);
        setContentView(view);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setTextColor(ContextCompat.getColor(MyApp.getInstance(),AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
        et_name = view.findViewById(R.id.et_name);
        // An empty or null des leaves the field empty, so the three-argument constructor's "" adds
        // nothing.
        if (!TextUtils.isEmpty(des)){
            et_name.setText(des);
        }
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        tv_sure.setText(MyApp.getInstance().getString(R.string.confirm));
        showSoftInputFromWindow(et_name);
        et_name.requestFocus();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trims before reporting, so "  Team A " arrives as "Team A". The listener is
                // called without a null check, so it must be set before this click.
                clickListenerInterface.doConfirm(et_name.getText().toString().trim());
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only clears the text; the listener is not told and the keyboard stays as it is.
                et_name.setText("");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doCancel();
            }
        });
        WindowManager.LayoutParams params=getWindow().getAttributes();
        // -1 is MATCH_PARENT. With the 38 dp decor padding on each side, the dialog spans the
        // screen width minus twice that padding.
        params.width=-1;

        int dp = ZBDensityUtil.dip2px(mContext,38);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(dp, 0, dp, 0);
        getWindow().setAttributes(params);
        // A touch outside does not close the dialog; only the listener or other code can.
        setCanceledOnTouchOutside(false);

    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击屏幕隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Only touches that no child view consumed reach this method. Both null checks skip
            // the hide call when nothing is focused or the focused view has no window yet.
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE makes the keyboard appear when the dialog window gains focus, so the
        // field is ready for typing as soon as it shows.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
