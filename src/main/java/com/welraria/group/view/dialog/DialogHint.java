/*
 * Shows one message in a centred, full-width dialog. When needFinishActivity is true, it finishes
 * the owning activity once the dialog is dismissed for any reason. content is assigned before init
 * runs, because init reads it.
 */
package com.welraria.group.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;

public class DialogHint extends Dialog {

    Activity activity;
    private String content;

    public DialogHint(Activity context, int themeResId,  String content,boolean needFinishActivity) {
        super(context, themeResId);
        this.activity = context;
        this.content = content;

        // Any exception while building the view is caught and dropped, so construction still goes
        // on to install the dismiss listener below.
        try {
            init();
        } catch (Exception e) {
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // needFinishActivity is captured from the constructor argument; the activity is
                // finished only when both it is true and the stored activity is non-null.
                if (null != activity && needFinishActivity) {
                    activity.finish();
                }
            }
        });
    }


    public void init() {
        // The layout comes from the top activity found by ActivityUtils, while the padding size
        // uses the constructor's activity.
        View view = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.dialog_hint, null);
        setContentView(view);

        TextView tv_dialog_content = view.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(content);
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        int radio = ZBDensityUtil.dip2px(activity, 40);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(radio, 0, radio, 0);
        getWindow().setAttributes(lp);

    }
}
