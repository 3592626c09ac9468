/*
 * Shows a version-update prompt that the user cannot cancel, with a title built from the version
 * name, the release text, a progress bar and cancel and confirm buttons. The constructor inflates
 * and wires everything through init. The caller then registers a ClickListenerInterface with
 * setClicklistener and reports download progress through setProgress.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;

public class DialogVersionsUpdate extends Dialog {
    private Context mContext;
    public TextView queding;
    private String versionName;
    private ClickListenerInterface clickListenerInterface;
    public ProgressBar progressBar;

    public interface ClickListenerInterface {
        //        取消
        void doCancel();

        //        确定
        void doConfirm();
    }

    /**
     * Builds the whole view at once. setCancelable(false) stops the back key from closing it, so
     * the dialog goes away only when the caller dismisses it, for example from the listener
     * callbacks.
     */
    public DialogVersionsUpdate(Context context, int theme, String versionName, String content) {
        super(context, theme);
        mContext = context;
        this.versionName = versionName;
        init(context, versionName, content);
        setCancelable(false);
    }

    TextView tvCancle;

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void init(Context context, String versionName, String content) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_versions_update, null);
        setContentView(view);
        tvCancle = view.findViewById(R.id.tv_quxiao);
        TextView title = view.findViewById(R.id.tv_title);
        // For versionName "2.1" the title reads "[发现新版本V2.1]".
        title.setText("[发现新版本V" + versionName + "]");
        queding = view.findViewById(R.id.tv_quding);
        TextView contnet = view.findViewById(R.id.tv_msg);
        // Concatenating with "" shows a null content as the text "null" instead of passing null to
        // setText.
        contnet.setText("" + content);
        progressBar = view.findViewById(R.id.pb);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setClicklistener must be called before either button is tapped, because neither
                // handler checks the listener for null. Confirm first turns its own text to
                // color_66 and then notifies the listener.
                clickListenerInterface.doCancel();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queding.setTextColor(context.getColor(R.color.color_66));
                clickListenerInterface.doConfirm();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window spans the full width and the decor view is padded 40dp on each side, so the
        // card is the screen width minus 80dp.
        int leftRight = ZBDensityUtil.dip2px(mContext, 40f);
        dialogWindow.setGravity(Gravity.CENTER);//可以改为底部或者其他等
        dialogWindow.getDecorView().setPadding(leftRight, 0, leftRight, 0);
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
