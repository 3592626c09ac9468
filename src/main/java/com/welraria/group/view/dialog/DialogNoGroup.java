/*
 * Builds a centred, full-width dialog from the dialog_no_group layout, with a single exit text and
 * no other options or callbacks.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.common.ZBDensityUtil;
import com.welraria.group.R;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.HomeActivity;

public class DialogNoGroup extends Dialog {

    Context mcontext;

    public DialogNoGroup(Context context, int themeResId) {
        super(context, themeResId);
        mcontext = context;
        init(context);
    }


    public void init(Context context) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_no_group, null);

        TextView exit = view.findViewById(R.id.tv_exit);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the top activity reported by AActivityBase to be a
                // HomeActivity; any other type throws ClassCastException when exit is tapped.
                HomeActivity activity = (HomeActivity)AActivityBase.getTopActivity();
            }
        });

        setContentView(view);

        // The 40dp is converted to pixels and applied as left and right padding on the decor view,
        // inside a window that spans the full width.
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        int radio = ZBDensityUtil.dip2px(mcontext, 40);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(radio, 0, radio, 0);
        getWindow().setAttributes(lp);
    }
}
