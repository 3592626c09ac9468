/*
 * Shows a name-entry dialog with the keyboard raised. On confirm it hands the trimmed text to a
 * caller-supplied ClickListenerInterface, and on cancel it calls doCancel. The dialog neither
 * closes itself nor stores the name, so the caller decides what each button leads to, and a touch
 * outside does not close it.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.util.AppUtils;

public class DialogPenName extends Dialog {

    Context mcontext;
    /**
     * Must be set through setClicklistener before either button is tapped, since both handlers
     * call it without a null check.
     */
    private ClickListenerInterface clickListenerInterface;
    private int check = 0;

    /**
     * Callback for the two buttons; doConfirm only ever receives a trimmed, non-empty string.
     */
    public interface ClickListenerInterface {

        void doConfirm(String s);

        void doCancel();
    }

    public DialogPenName(Context context, int themeResId) {
        super(context, themeResId);
        this.mcontext = context;
        init(context);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_penaname, null);
        // The content is set first so the window holds the EditText before focus and the keyboard
        // mode are requested.
        setContentView(view);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView sure = view.findViewById(R.id.tv_sure);
        sure.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        EditText et_name = view.findViewById(R.id.et_name);
        // Raises the keyboard with the name field focused as soon as the dialog shows.
        showSoftInputFromWindow(et_name);
        et_name.requestFocus();

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so "  Pen 1 " is passed as "Pen 1", and an entry of only
                // spaces counts as empty.
                if(!TextUtils.isEmpty(et_name.getText().toString().trim())){
                    clickListenerInterface.doConfirm(et_name.getText().toString().trim());
                }else {
                    // The toast uses the context passed to init, which is the constructor's
                    // context.
                    Toast.makeText(context, MyApp.getInstance().getString(R.string.content_not_null),Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Horizontal decor padding from ZBDensityUtil.dip2px for 38 on each side narrows the
        // MATCH_PARENT width by that margin.
        int with = ZBDensityUtil.dip2px(mcontext, 38);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(with, 0, with, 0);
        dialogWindow.setAttributes(lp);
        // Taps outside the window no longer cancel the dialog.
        setCanceledOnTouchOutside(false);
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_DOWN over the dialog's own area, the soft keyboard is hidden if a focused view
        // with a window token exists; the super call keeps the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);

    }

    /**
     * 让editText获取焦点的同时让系统键盘自动弹出来
     *
     * @param edittext
     */
    public void showSoftInputFromWindow(EditText edittext) {
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
