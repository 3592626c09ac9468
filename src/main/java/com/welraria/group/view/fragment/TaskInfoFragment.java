/*
 * Read-only view of a group task: its title, content, and start and end times. When the task has a
 * group record, it also shows that record's name, share and on-screen labels, creation time and
 * cover thumbnail. The task can be set by the constructor or by refresh at any time. refresh
 * stores it but fills the views only once initView has found them, so onCreateView replays the
 * stored task after inflating. A fragment made with the no-argument constructor shows nothing
 * until refresh is called.
 */
package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.model.QunTaskModel;
import com.welraria.group.util.ZBTimelineUtil;

public class TaskInfoFragment extends Fragment {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private LinearLayout ll_need_write;
    private RelativeLayout rlWrite;
    private ImageView ivCover;
    private TextView tvName;
    private TextView tvIsShare;
    private TextView tvIsOnScreen;
    private TextView tvTime;

    /**
     * Latest task given to refresh or the constructor; onCreateView reads it whenever the view is
     * built again.
     */
    private QunTaskModel qunTaskModel;

    public TaskInfoFragment() {
    }

    public TaskInfoFragment(QunTaskModel qunTaskModel) {
        this.qunTaskModel = qunTaskModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_task_info, container, false);
        this.initView(rootView);
        if (qunTaskModel != null) {
            this.refresh(qunTaskModel);
        }
        return rootView;
    }

    private void initView(View rootView) {
        this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        this.tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        this.tvStartTime = (TextView) rootView.findViewById(R.id.tv_start_time);
        this.tvEndTime = (TextView) rootView.findViewById(R.id.tv_end_time);
        this.ll_need_write = rootView.findViewById(R.id.ll_need_write);
        this.rlWrite = (RelativeLayout) rootView.findViewById(R.id.rl_write);
        this.ivCover = (ImageView) rootView.findViewById(R.id.iv_cover);
        this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
        this.tvIsShare = (TextView) rootView.findViewById(R.id.tv_is_share);
        this.tvIsOnScreen = (TextView) rootView.findViewById(R.id.tv_is_on_screen);
        this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
    }

    public void refresh(QunTaskModel qunTaskModel) {
        this.qunTaskModel = qunTaskModel;
        // Before onCreateView the task is only stored, and the views are filled from it later.
        if (tvTitle == null) return;
        tvTitle.setText(qunTaskModel.getTaskTitle());
        tvContent.setText(qunTaskModel.getTaskContent());
        tvStartTime.setText("" + ZBTimelineUtil.getTimeYMDHM(qunTaskModel.getBeginTime()));
        tvEndTime.setText("" + ZBTimelineUtil.getTimeYMDHM(qunTaskModel.getEndTime()));
        // A null or empty record id hides both rlWrite and ll_need_write, and the record fields
        // below are left as they were.
        if (TextUtils.isEmpty(qunTaskModel.getQunRecordId())) {
            rlWrite.setVisibility(View.GONE);
            ll_need_write.setVisibility(View.GONE);
        } else {
            rlWrite.setVisibility(View.VISIBLE);
            ll_need_write.setVisibility(View.VISIBLE);
            // A record id without a loaded record shows the block but leaves its fields untouched.
            if (qunTaskModel.getQunRecord() != null) {
                tvName.setText(qunTaskModel.getQunRecord().getRecordName());
                // Each flag counts as on for any value other than 0.
                if (qunTaskModel.getQunRecord().getIsOnScreen() == 0) {
                    tvIsOnScreen.setVisibility(View.GONE);
                } else {
                    tvIsOnScreen.setVisibility(View.VISIBLE);
                }
                if (qunTaskModel.getQunRecord().getIsShare() == 0) {
                    tvIsShare.setVisibility(View.GONE);
                } else {
                    tvIsShare.setVisibility(View.VISIBLE);
                }

                String timeYMDHM = ZBTimelineUtil.getTimeYMDHM(qunTaskModel.getQunRecord().getCreateTime());
                tvTime.setText("创建时间:" + timeYMDHM);

                // The thumbnail address is built from the record's resource id with a thumbnail
                // suffix after the cover file name.
                ZBBitmapUtil.setBitmapToImageView("https://cdn.example/book/" + qunTaskModel.getQunRecord().getResourceId() + "/img/cover.png" + "_thumbnail", ivCover);

            }
        }

    }

}
