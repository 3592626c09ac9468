/*
 * Shows a centered input dialog like DialogEdit, but the optional des text becomes the field's
 * hint, not its content. A text watcher warns with a toast once the input reaches 20 characters.
 * Confirm and cancel first hide the keyboard through KeyboardUtil, then call the
 * ClickListenerInterface set by setClicklistener. Neither button dismisses the dialog, so the
 * listener closes it. init runs from both constructors and does all layout, wiring and window
 * sizing.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.welraria.group.util.KeyboardUtil;
import com.welraria.group.view.activity.AActivityBase;

public class DialogEditHint extends Dialog {
    private int check = 0;

    Context mContext;
    public EditText et_name;
    private ClickListenerInterface clickListenerInterface;

    /**
     * Callback for the two buttons; doConfirm gets the trimmed field text, which is "" if the user
     * typed nothing, even when a hint is shown.
     */
    public interface ClickListenerInterface {
        public void doCancel();
        public void doConfirm(String title);
    }

    public DialogEditHint(Context context, int themeResId, String title){
        super(context, themeResId);
        this.mContext = context;
        init(mContext,title,"");
    }

    public DialogEditHint(Context context, int themeResId, String title, String das){
        super(context, themeResId);
        this.mContext = context;
        init(mContext,title, das);
    }

    public void init(Context context,String title, String des) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.dialog_edit,null);
        setContentView(view);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
        et_name = view.findViewById(R.id.et_name);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check uses >= 20, so it fires at exactly 20 characters and again on every
                // later change while the text stays that long. Typing the 20th and then the 21st
                // character shows two toasts. Nothing here cuts the text, so it only warns.
                if (editable.toString().length()>=20){
                    AActivityBase.showToast("最多输入20个字");
                }
            }
        });
        if (!TextUtils.isEmpty(des)){
            // As a hint, des vanishes once the user types and is never returned by doConfirm.
            et_name.setHint(des);
        }
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        tv_sure.setText(MyApp.getInstance().getString(R.string.confirm));
        showSoftInputFromWindow(et_name);
        et_name.requestFocus();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the keyboard away before the listener runs, so the keyboard is already
                // hidden when the listener acts, for example by closing the dialog.
                KeyboardUtil.hideKeyboard(et_name ,mContext);
                // No null check on the listener, so setClicklistener has to be called before the
                // dialog can be confirmed.
                clickListenerInterface.doConfirm(et_name.getText().toString().trim());
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing keeps focus and the keyboard and does not notify the listener.
                et_name.setText("");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same order as confirm: hide the keyboard first, then report the cancel.
                KeyboardUtil.hideKeyboard(et_name ,mContext);
                clickListenerInterface.doCancel();
            }
        });
        WindowManager.LayoutParams params=getWindow().getAttributes();
        // -1 is MATCH_PARENT. The 38 dp padding on both sides of the decor view sets the actual
        // margins.
        params.width=-1;

        int dp = ZBDensityUtil.dip2px(mContext,38);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(dp, 0, dp, 0);
        getWindow().setAttributes(params);
        // An outside touch does not dismiss the dialog; only the listener or other code can close
        // it.
        setCanceledOnTouchOutside(false);

    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Asks for the keyboard to be shown whenever the dialog window gains focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击屏幕隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Reached only by touches that no child view consumed. The keyboard is hidden only
            // when some view has focus and is attached to a window.
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
