/*
 * Lets the current user mark a group task as finished and attach handwritten pages chosen from the
 * task's notebook. onCreate loads the task and this user's earlier finish record on a background
 * thread and downloads any illustration images not yet stored locally. Only then, on the UI
 * thread, does it inflate the layout, wire listeners and bind the selection. The selected pages
 * live in taskStrokeList: bindSelectedPages shows them in a grid, and bindStrokeFragment builds
 * one fragment per page, which showViewPager hands to a pager adapter on first open. Submitting
 * sends the page numbers joined by commas, and finish refreshes the group and home task lists.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.model.QunTaskFinishModel;
import com.welraria.group.model.QunTaskInfoModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.model.TaskIllustrationModel;
import com.welraria.group.model.TaskStrokeModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.PaintingViewPager;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.adapter.TaskStrokeAdapter;
import com.welraria.group.view.dialog.DialogHint;
import com.welraria.group.view.dialog.DialogLoading;
import com.welraria.group.view.dialog.DialogTimingClosure;
import com.welraria.group.view.fragment.TaskStrokeFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Besides its own flow, it exposes bindSelectedPages(List) and showViewPager as public methods. It
 * relies on the pen-event base class for showToast, getTopActivity and findActivity.
 */
public class QunTaskFinishActivity extends AActivityPenEvent {
    /**
     * Read from the "qunTaskId" intent extra. It is used to load the task, to submit, and as the
     * EventBus payload in finish.
     */
    private String qunTaskId;

    private DialogLoading dialogLoading;

    private EditText et_remark;
    private TextView tv_start_select, tv_selected_page_num;
    private LinearLayout ll_selected_write;
    private TextView tv_task_title;

    /**
     * 已选择的笔迹图片
     */
    private List<TaskStrokeModel> taskStrokeList = new ArrayList<>();

    private RecyclerView recyclerview;

    /**
     * 任务笔迹 Fragment
     */
    private List<TaskStrokeFragment> taskStrokeFragmentList = new ArrayList<>();

    /**
     * Overlay that holds the stroke pager. Its visibility decides whether back closes the overlay
     * or leaves the activity, and it stays null until the layout is inflated after loading.
     */
    private RelativeLayout rl_viewpager;
    private PaintingViewPager viewpagerStroke;

    /**
     * Loaded on the background thread in onCreate. When it is null the activity shows a hint and
     * never inflates its layout.
     */
    private GroupTaskModel qunTaskInfoModel;

    /**
     * This user's finish record for the task, or a fresh empty one when none exists. Only its
     * remark and stroke list are read here.
     */
    private QunTaskFinishModel taskFinishModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which is passed straight to the manager lookup.
        qunTaskId = getIntent().getStringExtra("qunTaskId");

        // The manager calls and image downloads run here rather than on the UI thread. Because
        // setContentView waits for them, every view field is null until this thread posts back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                qunTaskInfoModel = QunTaskManager.infoQunTask(qunTaskId);
                if (qunTaskInfoModel == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The layout is never set on this path, so the activity stays blank
                            // behind the hint.
                            new DialogHint(QunTaskFinishActivity.this, R.style.dialog_style, "任务不存在", true).show();
                        }
                    });
                    return;
                }

                // Picks this user's entry from the task's finish list by comparing each user id
                // with the current user's; if several match, findAny returns any one of them.
                taskFinishModel = QunTaskManager.getTaskFinishList(qunTaskId).stream().filter(i -> UserManager.currentUserInfo.getUserId().equals(i.getUserId())).findAny().orElse(null);
                if (taskFinishModel == null) {
                    taskFinishModel = new QunTaskFinishModel();
                    taskStrokeList = new ArrayList<>();
                } else {
                    // The stored list becomes the selection, so pages submitted earlier show up
                    // again. The guard below tolerates a null or empty list.
                    taskStrokeList = taskFinishModel.getTaskStrokeList();

                    if (taskStrokeList != null && taskStrokeList.size() > 0) {
                        for (TaskStrokeModel i : taskStrokeList) {
                            // 笔迹中的插图
                            if (i.getIllustrationList() != null && i.getIllustrationList().size() > 0) {
                                for (TaskIllustrationModel j : i.getIllustrationList()) {
                                    // 从本地获取图片
                                    Bitmap localImage = ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath() + "/" + j.getImageName() + ".jpg");

                                    // 本地无图片 去获取
                                    if (localImage == null) {
                                        // An image missing locally is fetched uncached by its
                                        // image name and saved under the same .jpg path, so the
                                        // next open finds it on disk.
                                        Bitmap urlImage = ZBBitmapUtil.getUrlImageUnCache("https://group.example/illustration/" + j.getImageName());
                                        ZBBitmapUtil.saveBitmap(urlImage, MyApp.IllustrationPath() + "/" + j.getImageName() + ".jpg");
                                    }
                                }
                            }
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Inflated only now that loading is done. initView must run right after,
                        // because the listeners and binding below use the view fields it fills.
                        setContentView(R.layout.activity_qun_task_finish);
                        initView();

                        // 设置栏 标题
                        setBarTitle("完成任务");

                        rl_viewpager = (RelativeLayout) findViewById(R.id.rl_viewpager);
                        viewpagerStroke = (PaintingViewPager) findViewById(R.id.viewpager_stroke);

                        // 是否显示 需要书写
                        if (TextUtils.isEmpty(qunTaskInfoModel.getQunRecordId())) {
                            // 隐藏
                            findViewById(R.id.rl_need_write).setVisibility(View.GONE);
                        } else {
                            // The writing section is shown only when the task names a notebook
                            // record id.
                            findViewById(R.id.rl_need_write).setVisibility(View.VISIBLE);
                        }

                        findViewById(R.id.tv_close_rl_viewpager).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only hides the overlay; the pager keeps its adapter and current
                                // page for the next open.
                                rl_viewpager.setVisibility(View.GONE);
                            }
                        });

                        // 完成任务
                        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Pages are required only for tasks tied to a notebook. Any other
                                // task may be submitted with an empty selection.
                                if (!TextUtils.isEmpty(qunTaskInfoModel.getQunRecordId())) {
                                    if (taskStrokeList.size() == 0) {
                                        ToastUtils.showShort("请选择书写笔迹");
                                        return;
                                    }
                                }

                                // An earlier loading dialog is dismissed first, so repeated taps
                                // do not stack dialogs.
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                    dialogLoading = null;
                                }
                                dialogLoading = new DialogLoading(QunTaskFinishActivity.this, R.style.dialog_style, "正在提交...");
                                dialogLoading.show();

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Finds the member record whose notebook id matches the
                                        // task's. It is null when the user holds none, and that
                                        // null is passed on to finishQunTask.
                                        String userRecordId = QunMemberRecordManager.qunMemberRecordList.stream().filter(i -> i.getQunRecordId().equals(qunTaskInfoModel.getQunRecordId())).map(QunMemberRecordModel::getId).findAny().orElse(null);
                                        // Page numbers are joined in selection order, so pages 3,
                                        // 7 and 12 are sent as "3,7,12". The boolean result alone
                                        // picks success or failure below.
                                        boolean b = QunTaskManager.finishQunTask(qunTaskId, userRecordId, taskStrokeList.stream().map(i -> String.valueOf(i.getPageNum())).collect(Collectors.joining(",")));
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs on the UI thread, so the dialog field set
                                                // before the worker started is the one dismissed.
                                                dialogLoading.dismiss();
                                                if (b) {
                                                    // 展示定时关闭提示
                                                    new DialogTimingClosure(QunTaskFinishActivity.this, R.style.dialog_style, "任务已完成", new DialogTimingClosure.ClickListenerInterface() {

                                                        // doConfirm finishes the activity, which in turn
                                                        // runs the list refresh in finish below.
                                                        @Override
                                                        public void doConfirm() {
                                                            // 关闭
                                                            finish();
                                                        }
                                                    }).show();
                                                } else { //操作失败
                                                    ToastUtils.showShort("提交失败，请重试");
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }
                        });

                        // 开始选择 | 重新选择
                        tv_start_select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The group's notebook list is loaded off the UI thread. Both
                                // outcomes go through base-class helpers, so this thread touches
                                // no view directly.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 本子列表
                                        List<QunRecordModel> qunRecordList =
                                                new ArrayList<>(QunRecordManager.allList(qunTaskInfoModel.getQunId()));
                                        // Keeps only the notebook the task names. The same filter
                                        // is repeated below to pass that notebook to
                                        // ChooseStrokeActivity as an extra.
                                        List<QunRecordModel> collect = qunRecordList.stream().filter(i -> i.getId().equals(qunTaskInfoModel.getQunRecordId())).collect(Collectors.toList());
                                        if (collect == null || collect.size() == 0) {
                                            showToast("未找到您的本子");
                                        } else {
                                            LogUtils.e(collect.size() + "");
                                            // The chooser is started from the top activity, called
                                            // from this worker thread.
                                            Intent it = new Intent(getTopActivity(), ChooseStrokeActivity.class);
                                            it.putExtra("qunRecordModel", qunRecordList.stream().filter(i -> i.getId().equals(qunTaskInfoModel.getQunRecordId())).findAny().orElse(null));
                                            getTopActivity().startActivity(it);
                                        }
                                    }
                                }).start();

                            }
                        });

                        // The remark is prefilled from the existing finish record. For a fresh
                        // record the getter's default is shown.
                        et_remark.setText(taskFinishModel.getRemark());

                        tv_task_title.setText(qunTaskInfoModel.getTaskTitle());
                        // 下划线
                        tv_task_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        tv_task_title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 跳转任务详情
                                Intent it = new Intent(QunTaskFinishActivity.this, QunTaskInfoActivity.class);
                                // The task details screen gets the id from the loaded model, not
                                // the intent extra.
                                it.putExtra("qunTaskId", qunTaskInfoModel.getId());
                                startActivity(it);
                            }
                        });

                        // Both calls read the taskStrokeList loaded above. On this first pass the
                        // pager has no adapter yet, so bindStrokeFragment only builds the
                        // fragments.
                        bindSelectedPages();
                        bindStrokeFragment();
                    }
                });
            }
        }).start();

    }

    /**
     * 控件初始化
     */
    private void initView() {
        et_remark = (EditText) findViewById(R.id.et_remark);
        tv_start_select = (TextView) findViewById(R.id.tv_start_select);
        tv_selected_page_num = (TextView) findViewById(R.id.tv_selected_page_num);
        ll_selected_write = (LinearLayout) findViewById(R.id.ll_selected_write);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        tv_task_title = (TextView) findViewById(R.id.tv_task_title);
    }

    /**
     * 绑定 已选择书写页
     */
    private void bindSelectedPages() {
        // The section switches between a filled state and an empty one by list size. For example,
        // three entries show "已选择：3页" and a grid of three thumbnails.
        if (taskStrokeList.size() > 0) {
            tv_start_select.setText("重新选择");
            tv_start_select.setTextColor(getResources().getColor(R.color.color_33));
            ll_selected_write.setVisibility(View.VISIBLE);
            tv_selected_page_num.setText("已选择：" + taskStrokeList.size() + "页");

            // A new adapter is built over the current list on each call, so after taskStrokeList
            // is replaced the grid shows the new list only once this method runs again.
            TaskStrokeAdapter taskStrokeAdapter = new TaskStrokeAdapter(taskStrokeList);
            taskStrokeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The pager opens only when isFastClick returns true for the tap. The position
                    // is the grid index, which is also the fragment index.
                    if (ZBClickLimitUtil.isFastClick()) {
                        // 显示Fragment
                        showViewPager(position);
                    }
                }
            });
            // Three columns per row.
            recyclerview.setLayoutManager(new GridLayoutManager(getTopActivity(), 3));
            recyclerview.setAdapter(taskStrokeAdapter);
            taskStrokeAdapter.notifyDataSetChanged();
        } else {
            // Empty state: the selected-pages block is hidden and the button shows its first-time
            // prompt.
            tv_start_select.setText("请选择");
            tv_selected_page_num.setText("已选择：0页");
            tv_start_select.setTextColor(getResources().getColor(R.color.colorPrimary));
            ll_selected_write.setVisibility(View.GONE);
        }
    }


    /**
     * 绑定 已选择书写页
     */
    public void bindSelectedPages(List<Integer> selectedPageList) {
        // Looks up the user's member record for the task's notebook. If none is found, each page
        // still gets an entry, but no stroke data is fetched for it.
        QunMemberRecordModel qunMemberRecordModel =
                QunMemberRecordManager.qunMemberRecordList.stream().filter(i -> i.getQunRecordId().equals(qunTaskInfoModel.getQunRecord().getId())).findAny().orElse(null);

        // 重新创建 笔迹集合
        taskStrokeList = new ArrayList<>();
        // Builds one entry per page number, in the given order. A page number listed twice gives
        // two entries.
        for (Integer pageNum : selectedPageList) {
            TaskStrokeModel ts = new TaskStrokeModel();
            ts.setResourceType(0);
            ts.setResourceId(qunTaskInfoModel.getQunRecord().getResourceId());
            ts.setPageNum(pageNum);

            // Stroke data can be fetched only through a member record id.
            if (qunMemberRecordModel != null) {
                // 获取该页笔迹信息
                PageStrokeUtil.getPageStroke(qunMemberRecordModel.getId(), pageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
                    @Override
                    public void onStrokeGetFinish(List<StrokeModel> strokeModelList, List<IllustrationModel> illustrationModelList) {
                        // Strokes are stored twice on the entry: as a fastjson array made by
                        // serializing and reparsing the model list, and as the model list itself.
                        ts.setStrokeList(JSONArray.parseArray(JSON.toJSONString(strokeModelList)));
                        ts.setStrokeModelList(strokeModelList);
                        if (illustrationModelList != null && illustrationModelList.size() > 0) {
                            // Each illustration is copied field by field into a task model. A null
                            // or empty list leaves the entry's illustration list unset.
                            List<TaskIllustrationModel> tims = new ArrayList<>();
                            for (IllustrationModel i : illustrationModelList) {
                                TaskIllustrationModel tim = new TaskIllustrationModel();
                                tim.setImage(i.getImage());
                                tim.setImageName(i.getImageName());
                                tim.setRotate(i.getRotate());
                                tim.setHeight(i.getHeight());
                                tim.setWidth(i.getWidth());
                                tim.setX(i.getX());
                                tim.setY(i.getY());
                                tim.setZ(i.getZ());
                                tim.setCreateTime(i.getCreateTime());

                                tim.setMemberRecordId(i.getMemberRecordId());
                                tim.setId(i.getId());
                                tim.setPageNum(i.getPageNum());
                                LogUtils.e(i.getPageNum(), "i.getPageNum()");
                                tims.add(tim);
                            }
                            ts.setIllustrationList(tims);
                        }
                    }
                });
            }

            // The entry is added whether or not the callback has run yet. The callback fills this
            // same object, so the list holds it either way.
            taskStrokeList.add(ts);
        }
        // Rebinding the grid and rebuilding the fragments replaces whatever selection was shown
        // before.
        bindSelectedPages();
        bindStrokeFragment();
    }


    private void bindStrokeFragment() {
        // viewpagerStroke is null only before the layout is inflated. Once it exists, the adapter
        // is cleared so that the next showViewPager builds a new one over the rebuilt list.
        if (viewpagerStroke != null) {
            viewpagerStroke.setAdapter(null);
            // FragmentPagerAdapter finds a page again by its position tag, so the old pages are
            // removed; otherwise the new adapter would show them again.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (TaskStrokeFragment fragment : taskStrokeFragmentList) {
                // Only fragments that the manager still holds or has detached are removed.
                // Fragments from a list that was never opened were never added.
                if (fragment.isAdded() || fragment.isDetached()) {
                    transaction.remove(fragment);
                }
            }
            // Committed at once, allowing state loss, so the removal has finished before the new
            // fragments are created and the adapter is set again.
            transaction.commitNowAllowingStateLoss();
        }
        taskStrokeFragmentList.clear();
        LogUtils.e("taskStrokeList", taskStrokeList.size());
        for (int i = 0; i < taskStrokeList.size(); i++) {
            // Page labels start at 1; the third entry, at index 2, is labelled 3.
            TaskStrokeFragment taskStrokeFragment = new TaskStrokeFragment(taskStrokeList.get(i), 1 + i);
            taskStrokeFragmentList.add(taskStrokeFragment);
        }
    }

    /**
     * 显示笔迹碎片
     */
    public void showViewPager(int position) {
        // The position comes from the grid click and indexes the fragment list built from the same
        // taskStrokeList.
        LogUtils.e("当前item", position);

        // 设置viewpager 适配器
        if (viewpagerStroke.getAdapter() == null) {
            // The adapter is created on the first open after the fragments are rebuilt. It gets a
            // copy of the fragment list taken at that moment.
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), new ArrayList<>(taskStrokeFragmentList));
            viewpagerStroke.setAdapter(fragmentAdapter);
        }

        // The overlay is shown before jumping, so back can close it as soon as it opens.
        rl_viewpager.setVisibility(View.VISIBLE);

        // The scale is reset on every open. setCurrentItem without smooth scrolling shows the
        // tapped page at once instead of scrolling to it.
        viewpagerStroke.resetScale();
        viewpagerStroke.setCurrentItem(position, false);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open pager overlay first. rl_viewpager is null while loading, and then
        // back behaves as usual.
        if (rl_viewpager != null && rl_viewpager.getVisibility() != View.GONE) {
            rl_viewpager.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The refresh below runs after super.finish has been called.
        super.finish();
        // 刷新列表 群任务界面
        JoinQunDetailActivity activity = findActivity(JoinQunDetailActivity.class);
        if (activity != null) {
            // The group screen's task list is rebuilt directly if that activity is still found.
            activity.qunTaskFragment.bindTasks();
        }
        // 刷新列表 首页 任务列表
        HomeActivity homeActivity = findActivity(HomeActivity.class);
        if (homeActivity != null) {
            if (homeActivity.mTaskFragment != null) {
                // The home task list is told about the change by posting the task id on EventBus,
                // and only when the home screen has its task fragment.
                EventBus.getDefault().post(qunTaskId);
            }
        }

    }
}
