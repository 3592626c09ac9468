/*
 * A rename prompt that inflates dialog_pen_rename, shows a caller-supplied title and focuses the
 * name field with the keyboard forced visible. It reports the trimmed name, or a cancel, through
 * ClickListenerInterface. The dialog never dismisses itself, so the caller's doConfirm and
 * doCancel decide when it closes. setClicklistener must be called before the user can tap confirm
 * or cancel, because both handlers call the listener directly.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.view.activity.AActivityBase;

public class DialogPenRename extends Dialog {

    Context mcontext;
    private ClickListenerInterface clickListenerInterface;
    public EditText et_name;
    /**
     * The whole view is built here, so et_name is ready as soon as the constructor returns.
     */
    public DialogPenRename(Context mcontext, int  themeResId,String title) {
        super(mcontext, themeResId);
        this.mcontext = mcontext;
        init(mcontext,title);
    }

    private int check = 0;

    public void init(Context context,String title) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_pen_rename, null);
        setContentView(view);
        TextView Join_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        //确认
        TextView tv_sure =  view.findViewById(R.id.tv_sure);
        et_name = view.findViewById(R.id.et_name);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);

        tv_sure.setText(MyApp.getInstance().getString(R.string.confirm));
        showSoftInputFromWindow(et_name);
        et_name.requestFocus();

        //确认
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before both the emptiness test and the callback. "  Pen 2 " is
                // passed on as "Pen 2", while "   " counts as empty and only shows the name_null
                // toast.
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
                // Clears the field only; no callback is fired.
                et_name.setText("");
            }
        });

        //取消
        Join_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });


        // Stretches the window to full width, then pads the decor view by 40dp on the left and
        // right so the dialog is centred with a margin; setAttributes is what applies the changed
        // width.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int padding = ZBDensityUtil.dip2px(mcontext, 40);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);

        getWindow().setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Makes the field focusable by touch and requests focus. SOFT_INPUT_STATE_ALWAYS_VISIBLE makes
     * the keyboard open when the dialog window gains focus.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * Callbacks; doConfirm receives the trimmed, non-empty name.
     */
    public interface ClickListenerInterface {
        public void doConfirm(String newName);
        public void doCancel();
    }
}
