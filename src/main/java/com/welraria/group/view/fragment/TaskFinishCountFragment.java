package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welraria.group.R;
import com.welraria.group.model.QunTaskFinishCountModel;
import com.welraria.group.model.QunTaskFinishModel;
import com.welraria.group.view.activity.QunTaskFinishCountActivity;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.control.AutoScollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Shows three tabs of task completion (done, not reviewed, undone), switched by radio buttons or
 * by swiping. Data arrives from the activity through refresh().
 */
public class TaskFinishCountFragment extends Fragment {

    private QunTaskFinishCountActivity qunTaskFinishCountActivity;

    private CardView cardView;

    private RadioGroup radioGroup;
    private AutoScollViewPager viewPager;

    private RadioButton rbDone;
    private RadioButton rbNotRead;
    private RadioButton rbUndone;

    private TaskDoneFragment taskDoneFragment;
    private TaskNoReviewFragment taskNoReviewFragment;
    private TaskUndoneFragment taskUndoneFragment;

    private List<Fragment> fragmentList = new ArrayList<>();

    public TaskFinishCountFragment(QunTaskFinishCountActivity qunTaskFinishCountActivity) {
        this.qunTaskFinishCountActivity = qunTaskFinishCountActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_finish_count, container, false);

        cardView = view.findViewById(R.id.card_view);
        radioGroup = view.findViewById(R.id.radio_group);
        viewPager = view.findViewById(R.id.view_pager);
        rbDone = view.findViewById(R.id.rb_done);
        rbNotRead = view.findViewById(R.id.rb_not_read);
        rbUndone = view.findViewById(R.id.rb_undone);

        taskDoneFragment = new TaskDoneFragment();
        taskNoReviewFragment = new TaskNoReviewFragment();
        taskUndoneFragment = new TaskUndoneFragment();

        // This order fixes page indices 0, 1 and 2, which the radio listener and onPageSelected
        // below rely on.
        fragmentList.add(taskDoneFragment);
        fragmentList.add(taskNoReviewFragment);
        fragmentList.add(taskUndoneFragment);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 10 exceeds the three pages, so all pages stay alive and keep their state
        // while the user swipes.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Relies on the RadioGroup's children being the buttons in page order. Checking a
            // button fires the checked-change listener, which recolors the buttons and selects the
            // same page again.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Highlights the chosen button, resets the other two to black, then shows the matching
        // page.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_done) {
                    rbDone.setTextColor(getResources().getColor(R.color.colorPrimary));
                    rbNotRead.setTextColor(getResources().getColor(R.color.black));
                    rbUndone.setTextColor(getResources().getColor(R.color.black));
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.rb_not_read) {
                    rbNotRead.setTextColor(getResources().getColor(R.color.colorPrimary));
                    rbDone.setTextColor(getResources().getColor(R.color.black));
                    rbUndone.setTextColor(getResources().getColor(R.color.black));
                    viewPager.setCurrentItem(1);
                } else if (checkedId == R.id.rb_undone) {
                    rbUndone.setTextColor(getResources().getColor(R.color.colorPrimary));
                    rbNotRead.setTextColor(getResources().getColor(R.color.black));
                    rbDone.setTextColor(getResources().getColor(R.color.black));
                    viewPager.setCurrentItem(2);
                }
            }
        });

        return view;
    }

    /**
     * cardView is set only in onCreateView, so this returns before the view exists. The
     * not-reviewed tab gets the finished list filtered to reviewStatus 0, so it always holds a
     * subset of the done tab.
     */
    public void refresh() {
        if (cardView == null) return;
        QunTaskFinishCountModel qunTaskFinishCountModel = qunTaskFinishCountActivity.getTaskFinishCountModel();
        taskDoneFragment.refreshList(qunTaskFinishCountModel.getFinishedList(), qunTaskFinishCountModel.getTaskInfo());

        // finished tasks that have not been reviewed yet
        List<QunTaskFinishModel> noReviewList = qunTaskFinishCountModel.getFinishedList().stream().filter(item -> item.getReviewStatus() == 0).collect(Collectors.toList());
        taskNoReviewFragment.refreshList(noReviewList, qunTaskFinishCountModel.getTaskInfo());
        taskUndoneFragment.refreshList(qunTaskFinishCountModel.getUnFinishMembers());
    }

}
