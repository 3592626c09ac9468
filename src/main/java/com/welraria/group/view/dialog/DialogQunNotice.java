/*
 * Displays one group notice from a QunNoticeModel: its title, formatted creation time, content
 * with tappable links, and a top marker. Everything is filled once in the constructor from the
 * model, which must be non-null. Window size and position are left to the theme passed in.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welraria.group.R;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.util.ZBTimelineUtil;

public class DialogQunNotice extends Dialog {
    Context mcontext;

    QunNoticeModel qunNoticeModel;
    public DialogQunNotice(Context mcontext, int  themeResId,QunNoticeModel qunNoticeModel) {
        super(mcontext, themeResId);
        this.mcontext = mcontext;
        this.qunNoticeModel = qunNoticeModel;
        init(mcontext);
    }


    public void init(Context context) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_qun_notice, null);
        setContentView(view);


        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_is_top = view.findViewById(R.id.tv_is_top);

        // LinkMovementMethod lets link spans in the content respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        tv_title.setText(qunNoticeModel.getNoticeTitle());
        // getTimeYMDHM turns the model's creation time into the displayed date and time text.
        tv_time.setText(ZBTimelineUtil.getTimeYMDHM(qunNoticeModel.getCreateTime()));
        tv_content.setText(qunNoticeModel.getNoticeContent());
        // An isTop of 0 hides the marker; any other value shows it.
        if(qunNoticeModel.getIsTop() == 0) {
            tv_is_top.setVisibility(View.GONE);
        } else {
            tv_is_top.setVisibility(View.VISIBLE);
        }
    }


}
