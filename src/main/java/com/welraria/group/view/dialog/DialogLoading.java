/*
 * Shows a centered loading indicator with an optional message, in a dialog that neither back nor
 * an outside touch can close, so only dismiss() ends it. The constructor calls init to build the
 * view, then locks cancelling. The message can be replaced while the dialog shows through
 * changeText.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.loading.LoadingIndicatorView;

public class DialogLoading extends Dialog {

    private int check = 0;
    Context mcontext;
    private ClickListenerInterface clickListenerInterface;
    private TextView tv_content;
    private TextView tv_sure;
    private TextView tv_cancel;
    public interface ClickListenerInterface {
        void doCancel();

        void doConfirm(int check);
    }

    public DialogLoading(Context context, int themeResId, String msg) {
        super(context, R.style.dialog_style);
        mcontext = context;
        init(context, msg);
        setCanceledOnTouchOutside(false);
        // Blocks the back key as well, so the owner must call dismiss() when loading ends.
        setCancelable(false);
    }

    public void init(Context context, String msg) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_loading, null);
        setContentView(view);

        tv_content = view.findViewById(R.id.tv_content);
        // An empty or null msg keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(msg)) {
            tv_content.setText(msg);
        }
        LoadingIndicatorView image_gif = view.findViewById(R.id.image_gif);
        // The colour is whichever of the two resources AppUtils.getColorOrBg returns.
        image_gif.setIndicatorColor(ContextCompat.getColor(mcontext, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        // The indicator is chosen by its class name as a string.
        image_gif.setIndicator("BallClipRotateIndicator");
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width less 40 dp of decor padding on each side.
        int m = ZBDensityUtil.dip2px(mcontext, 40);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(m, 0, m, 0);
        getWindow().setAttributes(params);
    }

    public void changeText(String str) {
        // tv_content is set by init during construction, so this works before and after show.
        tv_content.setText(str);
    }

    public void setClickListener(ClickListenerInterface clickListener) {
        this.clickListenerInterface = clickListener;
    }
}
