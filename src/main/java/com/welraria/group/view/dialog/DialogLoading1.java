/*
 * Shows a loading dialog half the screen wide with an optional message and a rotating image, which
 * neither back nor an outside touch can close. The constructor calls init, which starts the
 * animation at once, then locks cancelling. The overridden dismiss stops that animation.
 * changeText swaps the message at any time after construction.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.group.R;
import com.welraria.group.util.AppUtils;

public class DialogLoading1 extends Dialog {

    private int check = 0;
    Context mcontext;
    ImageView image;
    private ClickListenerInterface clickListenerInterface;
    private TextView tv_content;
    private TextView tv_sure;
    private TextView tv_cancel;

    public interface ClickListenerInterface {
        public void doCancel();

        public void doConfirm(int check);
    }

    public DialogLoading1(Context context, int themeResId, String msg) {
        super(context, R.style.dialog_style);
        mcontext = context;
        init(context, msg);
        setCanceledOnTouchOutside(false);
        // Back is blocked too, so only an explicit dismiss() closes the dialog.
        setCancelable(false);
    }

    public void init(Context context, String msg) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_loading1, null);
        setContentView(view);

        tv_content = view.findViewById(R.id.tv_content);
        // An empty or null msg leaves the layout's own text.
        if (!TextUtils.isEmpty(msg)) {
            tv_content.setText(msg);
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pen_connecting);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // A linear interpolator runs the animation at a constant rate, without easing at its start
        // or end.
        animation.setInterpolator(linearInterpolator);
        image = view.findViewById(R.id.image_gif);
        // The animation starts during construction, before the dialog is shown.
        image.startAnimation(animation);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int screenWidth = AppUtils.getWidth(context);
        // Half of AppUtils.getWidth, for example 540 px when it returns 1080; the height is left
        // unchanged.
        params.width = (int) (screenWidth * 0.5);
        getWindow().setAttributes(params);
    }

    public void changeText(String str) {
        tv_content.setText(str);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the animation started in init once the dialog closes; the null check skips this if
        // the image view was not found.
        if (null != image) {
            image.clearAnimation();
        }
    }

    public void setClickListener(ClickListenerInterface clickListener) {
        this.clickListenerInterface = clickListener;
    }
}
