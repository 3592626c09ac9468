/*
 * Shows a found group's name, the name of the group it belongs to, and its avatar, and offers to
 * apply to join it. Confirm closes the dialog and opens WebViewActivity on the join page for that
 * group id and the current user's phone number. The page is started from the top activity. Cancel
 * only closes the dialog. Each button acts only when ZBClickLimitUtil.isFastClick() returns true.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.common.ZBDensityUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.FindQunModel;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.WebViewActivity;

public class DialogFindQun extends Dialog {

    Context mcontext;
    FindQunModel findQunModel;

    public DialogFindQun(Context context, int themeResId , FindQunModel model) {
        super(context, themeResId);
        mcontext =context;
        // The model has to be set before init runs, because init reads it to fill the views and
        // build both URLs.
        findQunModel = model;
        init(context);
    }

    public void init(Context context){
        View view= LayoutInflater.from(mcontext).inflate(R.layout.dialog_find_qun,null);
        setContentView(view);

        WindowManager.LayoutParams params=getWindow().getAttributes();
        // Full width, narrowed by 40 dp of decor padding on each side.
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        int dp = ZBDensityUtil.dip2px(mcontext,40);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(dp, 0, dp, 0);
        getWindow().setAttributes(params);

        ImageView iv_qun = view.findViewById(R.id.iv_qun);
        TextView tv_gname = view.findViewById(R.id.tv_groupName);
        TextView tv_qunname = view.findViewById(R.id.tv_qunName);
        LinearLayout ll_queding = view.findViewById(R.id.ll_queding);
        LinearLayout ll_cancle = view.findViewById(R.id.ll_cancle);

        tv_gname.setText(findQunModel.getGroupName());
        tv_qunname.setText(findQunModel.getQunName());
        // The avatar path is keyed by group id. ZBTimelineUtil.getNowTime() is added as the query,
        // so the URL changes with that value, and an image cached under an earlier URL is not
        // reused.
        String url = "https://group.app.example/annex/"+findQunModel.getQunId()+".png?"+ZBTimelineUtil.getNowTime();
        GlideUtils.loadGroupAvar(MyApp.getInstance(),url, iv_qun);


        ll_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that fails this check is ignored, and the dialog stays open.
                if (ZBClickLimitUtil.isFastClick()){
                    // Dismisses before starting the activity, so the dialog is gone when the join
                    // page appears.
                    dismiss();
                    Intent intent = new Intent(AActivityBase.getTopActivity(), WebViewActivity.class);
                    intent.putExtra("title","申请入群");
                    // The page gets the group id and the phone from UserManager.currentUserInfo,
                    // which must be non-null at this point.
                    intent.putExtra("url", "https://group.app.example/joinGroup?id="+findQunModel.getQunId()+"&mobile="+ UserManager.currentUserInfo.getPhone());
                    // Uses the top activity, not the dialog's context, so the page opens over
                    // whatever activity is in front.
                    AActivityBase.getTopActivity().startActivity(intent);
                }

            }
        });

        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ZBClickLimitUtil.isFastClick()){
                    dismiss();
                }
            }
        });


    }

}
