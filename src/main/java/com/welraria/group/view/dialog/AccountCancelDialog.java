/*
 * Builds a centered confirmation dialog through a chainable Builder. Callers set a title, either a
 * message or a replacement content view, and up to two button labels with listeners. They then
 * call create(), which inflates dialog_accout_cancel and copies those values into its views. The
 * setters only store values, so nothing reaches the screen until create() runs. A button tap only
 * forwards the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to its listener. The dialog never
 * dismisses itself, so closing it is up to that listener.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.util.AppUtils;

public class AccountCancelDialog extends Dialog {

    public AccountCancelDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The Builder always uses this constructor with R.style.dialog_style, so the theme comes from
     * that style.
     */
    public AccountCancelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AccountCancelDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Each setter returns this so calls can chain. The int overloads resolve a string resource
     * through mContext at call time, so the context passed in must be able to read the app's
     * resources.
     */
    public static class Builder {

        private Context mContext;

        private String mTitle;

        private String mMessage;

        /**
         * Read only when the message is empty. It then replaces every child of dialog_layout, so a
         * message wins when both are set.
         */
        private View mContentView;

        private String mPositiveButtonContent;

        private String mNegativeButtonContent;

        /**
         * Either listener may be null. Its button is still shown when it has a label, but a tap on
         * it does nothing.
         */
        private DialogInterface.OnClickListener mPositiveButtonListener;

        private DialogInterface.OnClickListener mNegativeButtonListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.mTitle = (String) mContext.getText(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String content,
                                         DialogInterface.OnClickListener listener) {
            this.mPositiveButtonContent = content;
            this.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(int content,
                                         DialogInterface.OnClickListener listener) {
            this.mPositiveButtonContent = (String) mContext.getText(content);
            this.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(String content,
                                         DialogInterface.OnClickListener listener) {
            this.mNegativeButtonContent = content;
            this.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int content,
                                         DialogInterface.OnClickListener listener) {
            this.mNegativeButtonContent = (String) mContext.getText(content);
            this.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setContentView(View content){
            this.mContentView = content;
            return this;
        }

        /**
         * An empty title or message only logs a warning. Empty positive or negative text hides the
         * confirm or cancel button.
         */
        public AccountCancelDialog create() {
            // instantiate the dialog with the custom Theme
            final AccountCancelDialog dialog = new AccountCancelDialog(mContext, R.style.dialog_style);
            // The layout is inflated without a parent and attached through addContentView before
            // any lookups. The positive handler below finds sure_tv through dialog.findViewById,
            // which only works once the layout belongs to the dialog's window.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_accout_cancel, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView btnSure =  layout.findViewById(R.id.sure_tv);
            // The label color comes from one of two color resources picked by
            // AppUtils.getColorOrBg. It is resolved against the application instance rather than
            // mContext.
            btnSure.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
            // set content
            if (!TextUtils.isEmpty(mTitle)) {
                ((TextView) layout.findViewById(R.id.title_tv)).setText(mTitle);
            } else {
                Log.w(mContext.getClass().toString(), "未设置对话框标题！");
            }
            if (!TextUtils.isEmpty(mMessage)) {
                ((TextView) layout.findViewById(R.id.message_tv)).setText(mMessage);
            } else {
                // The custom view is used only when no message was given. In that case it replaces
                // the default message area and fills its width.
                if(mContentView != null){
                    ((LinearLayout)layout.findViewById(R.id.dialog_layout)).removeAllViews();
                    ((LinearLayout)layout.findViewById(R.id.dialog_layout)).addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }else{
                    Log.w(mContext.getClass().toString(), "未设置对话框提示内容！");
                }
            }

            // A null or empty label hides the button, and the listener is then never attached.
            if (!TextUtils.isEmpty(mPositiveButtonContent)) {
                ((TextView) layout.findViewById(R.id.sure_tv))
                        .setText(mPositiveButtonContent);
                if (mPositiveButtonListener != null) {
                    ((TextView) dialog.findViewById(R.id.sure_tv))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The Builder field is read when the tap happens, and the
                                    // dialog created here is passed along so the listener can
                                    // dismiss it.
                                    mPositiveButtonListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.sure_tv).setVisibility(View.GONE);
            }

            // Same rules for the cancel button, passing BUTTON_NEGATIVE.
            if (!TextUtils.isEmpty(mNegativeButtonContent)) {
                ((TextView) layout.findViewById(R.id.cancel_tv)).setText(mNegativeButtonContent);
                if (mNegativeButtonListener != null) {
                    layout.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mNegativeButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.cancel_tv).setVisibility(View.GONE);
            }

            // set the dialog gravity, width and padding
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Forty dp is converted to pixels and applied as left and right decor padding. The
            // full-width window therefore keeps a gap on each side.
            int margin = ZBDensityUtil.dip2px(mContext, 40);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().getDecorView().setPadding(margin, 0, margin, 0);
            // lp is changed after getAttributes returns it, so setAttributes is what actually
            // pushes the new width to the window.
            dialog.getWindow().setAttributes(lp);

            // add a content view
            dialog.setContentView(layout);
            // Tapping outside the dialog does not close it, so the user must use one of the
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}
