/*
 * Configurable confirm/cancel dialog assembled through the nested Builder. Callers set a title, a
 * message or a custom view, and button texts with listeners; each setter returns the builder for
 * chaining. create then inflates dialog_common, fills or hides each part based on what was set,
 * centres a full-width window with side padding, and returns a dialog that a tap outside does not
 * close. A non-empty message takes precedence over a custom content view. The builder keeps its
 * fields after create, so a second call yields another dialog with the same content.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.util.AppUtils;

public class DialogCommon extends Dialog {
    public DialogCommon(Context context) {
        super(context);
    }
    public DialogCommon(Context context, int themeResId) {
        super(context, themeResId);
    }
    protected DialogCommon(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 内部类，构造自定义普通资源dialog
     */
    public static class Builder{
        /**
         * Used for inflation, resource text lookups and the dp padding.
         */
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private View mContentView;
        private String mPositiveButtonContent;
        private String mNegativeButtonContent;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private DialogInterface.OnClickListener mNegativeButtonListener;

        public Builder(Context context){
            this.mContext=context;
        }

        /**
         * 设置标题内容
         */
        public Builder setTitle(String title){
            this.mTitle=title;
            return this;
        }
        /**
         * The resource id is resolved at once through the builder's context, so the text is fixed
         * when the setter is called.
         */
        public Builder setTitle(int title){
            this.mTitle=(String) mContext.getText(title);
            return this;
        }

        /**
         * 设置提示内容
         */
        public Builder setMessage(String message){
            this.mMessage=message;
            return this;
        }

        /**
         * 设置正选按钮
         */
        public Builder setPositiveButton(String positiveButtonContent,DialogInterface.OnClickListener listener){
            this.mPositiveButtonContent=positiveButtonContent;
            this.mPositiveButtonListener=listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonContent,DialogInterface.OnClickListener listener){
            this.mPositiveButtonContent=(String) mContext.getText(positiveButtonContent);
            this.mPositiveButtonListener=listener;
            return this;
        }

        /**
         * 设置副选按钮
         */
        public Builder setNegativeButton(String negativeButtonContent,DialogInterface.OnClickListener listener){
            this.mNegativeButtonContent=negativeButtonContent;
            this.mNegativeButtonListener=listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonContent,DialogInterface.OnClickListener listener){
            this.mNegativeButtonContent=(String) mContext.getText(negativeButtonContent);
            this.mNegativeButtonListener=listener;
            return this;
        }

        /**
         * 设置主题内容
         */
        public Builder setContentView(View view){
            this.mContentView=view;
            return this;
        }

        /**
         * 构造对话框
         */
        public DialogCommon create() {
            // Each call creates a new dialog with dialog_style.
            final DialogCommon dialog=new DialogCommon(mContext,R.style.dialog_style);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_common, null);
            // The layout is attached here first so that dialog.findViewById can find the confirm
            // button before setContentView runs below.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.sure_tv)).setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
            //设置标题
            if(!TextUtils.isEmpty(mTitle)){
                ((TextView)layout.findViewById(R.id.title_tv)).setText(mTitle);
            }else{
                // A missing title only logs a warning; the layout's own title text stays.
                Log.w(mContext.getClass().toString(),"未设置对话框标题！");
            }

            //设置提示内容
            if(!TextUtils.isEmpty(mMessage)){
                ((TextView)layout.findViewById(R.id.message_tv)).setText(mMessage);
            }else if(mContentView != null){
                ((LinearLayout)layout.findViewById(R.id.dialog_layout)).removeAllViews();
                ((LinearLayout)layout.findViewById(R.id.dialog_layout)).addView(mContentView,new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }else{
                // With neither message nor view only a warning is logged and the layout's default
                // body stays.
                Log.w(mContext.getClass().toString(),"未设置对话框提示内容！");
            }
            // 设置正选按钮
            if (!TextUtils.isEmpty(mPositiveButtonContent)) {
                ((TextView)layout.findViewById(R.id.sure_tv)).setText(mPositiveButtonContent);
                // With text but no listener the button shows yet does nothing; the dialog never
                // dismisses itself, so listeners must do it.
                if (mPositiveButtonListener != null) {
                    ((TextView)dialog.findViewById(R.id.sure_tv)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The dialog and BUTTON_POSITIVE are passed so one listener can serve
                            // both buttons and dismiss the dialog.
                            mPositiveButtonListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
               ((TextView) layout.findViewById(R.id.sure_tv)).setVisibility(View.GONE);
            }

            // 设置副选按钮
            if (!TextUtils.isEmpty(mNegativeButtonContent)) {
                ((TextView) layout.findViewById(R.id.cancel_tv)).setText(mNegativeButtonContent);
                // Same rule as the confirm button, with BUTTON_NEGATIVE; blank text hides the
                // button entirely.
                if (mNegativeButtonListener != null) {
                    ((TextView) layout.findViewById(R.id.cancel_tv)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mNegativeButtonListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                ((TextView) layout.findViewById(R.id.cancel_tv)).setVisibility(View.GONE);
            }

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 38 dp of padding on each side of the full-width window.
            int padding = ZBDensityUtil.dip2px(mContext, 38);

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().getDecorView().setPadding(padding, 0, padding, 0);
            dialog.getWindow().setAttributes(params);
            // This replaces the content added by addContentView with the same layout, leaving it
            // as the only content view.
            dialog.setContentView(layout);
            // A tap outside does not close the dialog; only the buttons' listeners or a back press
            // can close it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
