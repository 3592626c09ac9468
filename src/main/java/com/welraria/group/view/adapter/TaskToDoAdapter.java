/*
 * Binds task rows in two layouts chosen by type. Type 0 rows show the content and the finish
 * button. They then show either a rejected state with review time and back count, when review
 * status is 1, or a day, hour and minute countdown to the end time. Type 1 rows show the user
 * name, finish time and the 去批阅 button. Each button is registered as a child click for the owner
 * to handle.
 */
package com.welraria.group.view.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class TaskToDoAdapter extends BaseQuickAdapter<GroupTaskModel, BaseViewHolder> {

    public TaskToDoAdapter( List<GroupTaskModel> groupTaskModels) {
        super(R.layout.item_task_todo, groupTaskModels);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupTaskModel groupTaskModel) {


        // Theme backgrounds are set on every bind for both types through AppUtils.getColorOrBg.
        baseViewHolder.setBackgroundRes(R.id.day_tv, AppUtils.getColorOrBg(R.drawable.time_bg,R.drawable.time_bg_party));
        baseViewHolder.setBackgroundRes(R.id.hour_tv, AppUtils.getColorOrBg(R.drawable.time_bg,R.drawable.time_bg_party));
        baseViewHolder.setBackgroundRes(R.id.minute_tv, AppUtils.getColorOrBg(R.drawable.time_bg,R.drawable.time_bg_party));

        baseViewHolder.setBackgroundRes(R.id.to_finish_bt, AppUtils.getColorOrBg(R.drawable.complete_bt_bg,R.drawable.complete_bt_bg_party));

        baseViewHolder.setText(R.id.task_title_tv, groupTaskModel.getTaskTitle());

        // Types other than 0 and 1 get only the backgrounds and title set above.
        if (groupTaskModel.getType() == 0) {

            baseViewHolder.setText(R.id.task_content_tv, groupTaskModel.getTaskContent());

            baseViewHolder.setGone(R.id.to_finish_bt, true);

            baseViewHolder.setGone(R.id.to_subject_bt, false);

            baseViewHolder.setGone(R.id.status_tv, true);

            // Keep the layout's own status text so a reused row can show it again.
            TextView statusTv = baseViewHolder.getView(R.id.status_tv);
            // The caching runs before either setText below, so the first stored value is the
            // layout's text rather than 未通过. The tag is keyed by the view's own id.
            if (statusTv.getTag(R.id.status_tv) == null) {
                statusTv.setTag(R.id.status_tv, statusTv.getText());
            }

            baseViewHolder.setGone(R.id.content_ll, true);

            // Review status 1 flags subject_ll and back_ll and sets remain_ll false; any other
            // review status shows the countdown instead.
            if (groupTaskModel.getReviewStatus() == 1) {

                baseViewHolder.setGone(R.id.subject_ll, true);

                baseViewHolder.setGone(R.id.back_ll, true);

                baseViewHolder.setText(R.id.subject_hour_tv, ZBTimelineUtil.getTimeYMDHM(groupTaskModel.getReviewTime()));

                // The back count is followed by 次, so 2 becomes 2次.
                baseViewHolder.setText(R.id.task_back_tv, groupTaskModel.getBackCount() + "次");

                baseViewHolder.setGone(R.id.remain_ll, false);

                baseViewHolder.setGone(R.id.belong_to_ll, false);

                baseViewHolder.setGone(R.id.commit_to_ll, false);

                baseViewHolder.setImageResource(R.id.status_iv, AppUtils.getColorOrBg(R.mipmap.submit_icon,R.mipmap.submit_icon_party));

                baseViewHolder.setTextColor(R.id.status_tv, ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_FF643A,R.color.color_1A)));

                baseViewHolder.setText(R.id.status_tv, "未通过");

            } else {

                baseViewHolder.setGone(R.id.subject_ll, false);

                baseViewHolder.setGone(R.id.back_ll, false);

                baseViewHolder.setGone(R.id.belong_to_ll, false);

                baseViewHolder.setGone(R.id.commit_to_ll, false);

                baseViewHolder.setGone(R.id.remain_ll, true);

                // getRemainTime gives the parts from now until the end time; elements 0, 1 and 2
                // fill the day, hour and minute boxes.
                String[] times = ZBTimelineUtil.getRemainTime(System.currentTimeMillis(), groupTaskModel.getEndTime());

                baseViewHolder.setImageResource(R.id.status_iv, AppUtils.getColorOrBg(R.mipmap.submit_icon,R.mipmap.submit_icon_party));

                baseViewHolder.setTextColor(R.id.status_tv, ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));

                // Restores the cached layout text, replacing any 未通过 left by an earlier rejected
                // task bound to this view.
                baseViewHolder.setText(R.id.status_tv, (CharSequence) statusTv.getTag(R.id.status_tv));

                baseViewHolder.setText(R.id.day_tv, String.valueOf(times[0]));

                baseViewHolder.setText(R.id.hour_tv, String.valueOf(times[1]));

                baseViewHolder.setText(R.id.minute_tv, String.valueOf(times[2]));

            }

            // Registered in both review states so the owner's child-click listener receives
            // to_finish_bt taps.
            baseViewHolder.addOnClickListener(R.id.to_finish_bt);

        } else if (groupTaskModel.getType() == 1) {

            // Type 1 flags only belong_to_ll, commit_to_ll and to_subject_bt as true. It sets
            // every type 0 section and status_tv false.
            baseViewHolder.setGone(R.id.content_ll, false);

            baseViewHolder.setGone(R.id.belong_to_ll, true);

            baseViewHolder.setGone(R.id.commit_to_ll, true);

            baseViewHolder.setText(R.id.task_belong_to_tv, groupTaskModel.getUserName());

            baseViewHolder.setText(R.id.task_commit_tv, ZBTimelineUtil.getTimeYMDHM(groupTaskModel.getFinishTime()));


            baseViewHolder.setGone(R.id.to_finish_bt, false);

            baseViewHolder.setGone(R.id.to_subject_bt, true);

            baseViewHolder.setGone(R.id.content_ll, false);

            baseViewHolder.setGone(R.id.remain_ll, false);

            baseViewHolder.setGone(R.id.subject_ll, false);

            baseViewHolder.setGone(R.id.back_ll, false);

            baseViewHolder.setGone(R.id.status_tv, false);

            // The status icon and button background use the subject pair, unlike the submit pair
            // used by type 0.
            baseViewHolder.setImageResource(R.id.status_iv, AppUtils.getColorOrBg(R.mipmap.subject_icon,R.mipmap.subject_icon_party));

            baseViewHolder.setBackgroundRes(R.id.to_subject_bt, AppUtils.getColorOrBg(R.drawable.subject_bt_bg,R.drawable.subject_bt_bg_party));

            baseViewHolder.setText(R.id.to_subject_bt, "去批阅");

            baseViewHolder.addOnClickListener(R.id.to_subject_bt);
        }
    }
}
