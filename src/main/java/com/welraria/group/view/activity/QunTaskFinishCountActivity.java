package com.welraria.group.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.model.QunMemberModel;
import com.welraria.group.model.QunTaskFinishModel;
import com.welraria.group.model.QunTaskInfoModel;
import com.welraria.group.model.TaskStatisticalModel;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.adapter.TaskStatisticalAdapter;
import com.welraria.group.view.dialog.DialogHint;
import com.welraria.group.view.fragment.TaskDoneFragment;
import com.welraria.group.view.fragment.TaskNoReviewFragment;
import com.welraria.group.view.fragment.TaskUndoneFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows how far the members of one group task have got with it: a row of statistics plus three
 * pages (done, not reviewed, undone). Data is loaded on a worker thread and pushed to the UI
 * thread when ready.
 */
public class QunTaskFinishCountActivity extends AActivityPenEvent {
    public QunTaskInfoModel qunTaskInfoModel;
    public List<QunTaskFinishModel> taskFinishList = new ArrayList<>();
    public List<QunMemberModel> qunMemberList = new ArrayList<>();
    public SmartRefreshLayout smart_refresh;
    TaskDoneFragment taskDoneFragment;
    TaskNoReviewFragment taskNoReviewFragment;
    TaskUndoneFragment taskUndoneFragment;
    private String qunTaskId;

    private TextView tv_task_title;

    private RadioGroup radioGroup;
    private RadioButton rbDone,rbNotRead,rbUndone;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tab pages restored after a rotation are dropped, so the pager shows the ones built below.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) transaction.remove(fragment);
        transaction.commitNow();
        setContentView(R.layout.activity_qun_task_finish_count);
        tv_bar_title.setText("任务完成情况");
        initView();
        // The id must be read before the first getTaskData call below, which passes it to the task
        // and finish-record queries.
        qunTaskId = getIntent().getStringExtra("qunTaskId");
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTaskData();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to a fixed pager index (0, 1, 2), which must match the fragment
                // order given to the adapter.
                switch (checkedId) {
                    //已完成
                    case R.id.rb_done:
                        rbDone.setTextColor(getResources().getColor(R.color.colorPrimary));
                        rbNotRead.setTextColor(getResources().getColor(R.color.black));
                        rbUndone.setTextColor(getResources().getColor(R.color.black));
                        viewPager.setCurrentItem(0);
                        break;
                    //未读
                    case R.id.rb_not_read:
                        rbNotRead.setTextColor(getResources().getColor(R.color.colorPrimary));
                        rbDone.setTextColor(getResources().getColor(R.color.black));
                        rbUndone.setTextColor(getResources().getColor(R.color.black));
                        viewPager.setCurrentItem(1);
                        break;
                    //未完成
                    case R.id.rb_undone:
                        rbUndone.setTextColor(getResources().getColor(R.color.colorPrimary));
                        rbNotRead.setTextColor(getResources().getColor(R.color.black));
                        rbDone.setTextColor(getResources().getColor(R.color.black));
                        viewPager.setCurrentItem(2);
                        break;
                }
            }
        });
        tv_task_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QunTaskFinishCountActivity.this, QunTaskInfoActivity.class);
                intent.putExtra("qunTaskId",qunTaskInfoModel.getQunTask().getId());
                startActivity(intent);
            }
        });
        taskDoneFragment = new TaskDoneFragment(this);
        taskNoReviewFragment = new TaskNoReviewFragment(this);
        taskUndoneFragment = new TaskUndoneFragment(this);
        // The fragment order here must match both the radio ids above and the child order of
        // radioGroup, because onPageSelected picks the button by position.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
                Arrays.asList(new Fragment[]{taskDoneFragment,taskNoReviewFragment,taskUndoneFragment})));
        // A limit of 10 is above the page count, so all three pages stay attached and none is
        // rebuilt when swiping.
        viewPager.setOffscreenPageLimit(10);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton)radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        getTaskData();
    }

    private void initView() {
        tv_task_title = findViewById(R.id.tv_task_title);
        // setFlags replaces the whole flag set, so the title paint keeps only the underline flag.
        tv_task_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        radioGroup = findViewById(R.id.radio_group);
        rbDone = findViewById(R.id.rb_done);
        rbNotRead = findViewById(R.id.rb_not_read);
        rbUndone = findViewById(R.id.rb_undone);
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * Reloads everything each time and replaces the public fields from this worker thread. Only
     * the UI thread writes views, inside the posted runnable.
     */
    private void getTaskData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                qunTaskInfoModel = new QunTaskInfoModel();
                qunTaskInfoModel.setQunTask(QunTaskManager.infoQunTask(qunTaskId));

                // Stops here with a hint dialog. The earlier statistics, pages and refresh
                // indicator are left as they were.
                if (qunTaskInfoModel.getQunTask() == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new DialogHint(QunTaskFinishCountActivity.this, R.style.dialog_style, "任务不存在", true).show();
                        }
                    });
                    return;
                }

                //获取群成员
                qunMemberList = new ArrayList<>(QunMemberManager.getQunMemberList(qunTaskInfoModel.getQunTask().getQunId()));
                //获取任务完成记录
                taskFinishList = new ArrayList<>(QunTaskManager.getTaskFinishList(qunTaskId));
                //匹配群成员
                for (QunTaskFinishModel qunTaskFinishModel : taskFinishList) {
                    // Links each record to its member by userId. A record whose user is not in the
                    // member list gets a null member.
                    QunMemberModel memberModel = qunMemberList.stream().filter(x->x.getUserId().equals(qunTaskFinishModel.getUserId())).findAny().orElse(null);
                    qunTaskFinishModel.setQunMember(memberModel);
                }

                List<TaskStatisticalModel> statisticalModelList = new ArrayList<>();
                //添加未完成
                TaskStatisticalModel taskUnDone = new TaskStatisticalModel();
                taskUnDone.setTitle("未完成");
                taskUnDone.setColor("#000000");
                // Undone is members minus records, so every record is assumed to belong to a
                // current member. For example, 30 members and 12 records give 18 undone and 60
                // percent.
                taskUnDone.setCount(qunMemberList.size() - taskFinishList.size());
                // All percentages divide by the member count and the cast truncates: 7 of 30 is
                // 23.33, shown as 23. With no members, 0/0 is NaN and casts to 0, while a positive
                // count over 0 casts to Integer.MAX_VALUE.
                taskUnDone.setPercent((int) (((qunMemberList.size() - taskFinishList.size()) *100.0)/qunMemberList.size()));
                statisticalModelList.add(taskUnDone);

                //添加已完成
                TaskStatisticalModel taskDone = new TaskStatisticalModel();
                taskDone.setTitle("已完成");
                taskDone.setColor("#cc0000");
                taskDone.setCount(taskFinishList.size());
                taskDone.setPercent((int)((taskFinishList.size() *100.0)/qunMemberList.size()));
                statisticalModelList.add(taskDone);

                //已阅
                int read = (int) taskFinishList.stream().filter(x -> x.getReviewStatus() == 1).count();
                TaskStatisticalModel taskRead = new TaskStatisticalModel();
                taskRead.setTitle("已阅");
                taskRead.setColor("#ff9900");
                taskRead.setCount(read);
                taskRead.setPercent((int)((read *100.0)/qunMemberList.size()));
                statisticalModelList.add(taskRead);

                //点赞
                int cool = (int) taskFinishList.stream().filter(x -> x.getReviewStatus() == 2).count();
                TaskStatisticalModel taskCool = new TaskStatisticalModel();
                taskCool.setTitle("点赞");
                taskCool.setColor("#ff9900");
                taskCool.setCount(cool);
                taskCool.setPercent((int)((cool *100.0)/qunMemberList.size()));
                statisticalModelList.add(taskCool);

                //出彩
                int excellent = (int) taskFinishList.stream().filter(x -> x.getReviewStatus() == 3).count();
                TaskStatisticalModel taskExcellent = new TaskStatisticalModel();
                taskExcellent.setTitle("出彩");
                taskExcellent.setColor("#ff9900");
                taskExcellent.setCount(excellent);
                taskExcellent.setPercent((int)((excellent *100.0)/qunMemberList.size()));
                statisticalModelList.add(taskExcellent);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        tv_task_title.setText(qunTaskInfoModel.getQunTask().getTaskTitle());
                        TextView tv_member_count = findViewById(R.id.tv_member_count);
                        tv_member_count.setText(qunMemberList.size() + "人");

                        TaskStatisticalAdapter taskStatisticalAdapter = new TaskStatisticalAdapter(statisticalModelList);
                        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_statistical);
                        // Five spans fit the five statistics items in one row.
                        recyclerView.setLayoutManager(new GridLayoutManager(AActivityBase.getTopActivity(),5));
                        recyclerView.setAdapter(taskStatisticalAdapter);
                        taskStatisticalAdapter.notifyDataSetChanged();

                        // The fragments are rebound only after the member list and finish list
                        // have been replaced.
                        taskDoneFragment.bindData();
                        taskNoReviewFragment.bindData();
                        taskUndoneFragment.bindData();

                        smart_refresh.finishRefresh();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate's own load, so
        // two loads can overlap. Whichever finishes last sets the fields.
        getTaskData();
    }
}
