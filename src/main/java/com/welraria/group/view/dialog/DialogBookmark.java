/*
 * Text-entry dialog used both to rename and to add a favourite, chosen by the constructor's type
 * argument. init builds the whole view inside the constructor, so setEt_name can prefill the field
 * right after construction. A listener must be supplied through setClicklistener before any button
 * is tapped, because the handlers call it without a null check. Neither button dismisses the
 * dialog itself.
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
import android.widget.Toast;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;

public class DialogBookmark extends Dialog {

    EditText et_name;
    private ClickListenerInterface clickListenerInterface;
    Context mcontext;


    public DialogBookmark(Context context, int themeResId,int type) {
        super(context, themeResId);
        mcontext = context;
        init(context,type);
    }

    public void init(Context context, int type) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bookmark, null);
        setContentView(view);

        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        et_name = view.findViewById(R.id.et_name);

        showSoftInputFromWindow(et_name);

        // Type 1 shows the rename title; every other value, including 0, shows the add-favourite
        // title.
        if (type == 1) {
            tv_type.setText(mcontext.getString(R.string.rename));
        } else {
            tv_type.setText(mcontext.getString(R.string.add_fav));
        }

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_queding = view.findViewById(R.id.tv_queding);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is cleared after the listener returns, so the dialog starts empty if
                // it is shown again.
                clickListenerInterface.doCancel();
                et_name.setText("");
            }
        });

        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blank check uses the trimmed text, so an entry of only spaces is rejected,
                // but doConfirm receives the untrimmed string: " notes " arrives with its spaces.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())){
                    Toast.makeText(context, mcontext.getString(R.string.content_not_null),Toast.LENGTH_SHORT).show();
                    return;
                }

                clickListenerInterface.doConfirm(et_name.getText().toString());
                et_name.setText("");
            }
        });


        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_name.setText("");
            }
        });

        // Makes the window full width, centres it, and pads the decor view left and right by 40dp
        // converted to pixels.
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        int radio = ZBDensityUtil.dip2px(mcontext, 40);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(radio, 0, radio, 0);
        getWindow().setAttributes(lp);
    }

    public void setEt_name(String reConnectContentt) {
        et_name.setText(reConnectContentt);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        public void doConfirm(String text);


        public void doCancel();

    }

    /**
     * Focuses the field and sets the soft input mode to always visible, so the keyboard opens when
     * the dialog's window gains focus.
     */
    public void showSoftInputFromWindow( EditText focusView) {
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
