/*
 * Lists applications for one group and lets the user agree to or refuse each one. bindApply
 * fetches the applications for the "qunId" intent extra on a ThreadTaskObject worker and sets each
 * item's view type from its deal result. It then builds a new GroupSubjectAdapter on the UI thread
 * with agree and refuse handlers. dealApply sends the decision off the UI thread and calls
 * bindApply again after a success, so the list shows the stored results.
 */
package com.welraria.group.view.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.GroupSubjectManager;
import com.welraria.group.databinding.ActivityGroupSubjectBinding;
import com.welraria.group.model.GroupSubjectModel;
import com.welraria.group.view.adapter.GroupSubjectAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.List;

public class GroupSubjectActivity extends AActivityBase<ActivityGroupSubjectBinding> {

    private String mQunId;
    private GroupSubjectAdapter mGroupSubjectAdapter;

    public GroupSubjectActivity() {
        super("群组审核");
    }

    @Override
    protected ActivityGroupSubjectBinding getViewBinding() {
        return ActivityGroupSubjectBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.groupSubjectLl
                .setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mQunId = getIntent().getStringExtra("qunId");
        // A null or empty id stops here with a toast, and no list is loaded.
        if (TextUtils.isEmpty(mQunId)) {
            showToast("暂无群组");
            return;
        }

        bindApply();
    }


    private void bindApply() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                List<GroupSubjectModel> groupSubjectModelList = GroupSubjectManager.applyList(mQunId);

                if (groupSubjectModelList.size() > 0) {
                    for (int i = 0; i < groupSubjectModelList.size(); i++) {
                        // Items with dealResult 0 get view type 0 and any other result gets 1; for
                        // example, dealResult 2 gives view type 1, so the adapter can tell the two
                        // kinds apart.
                        groupSubjectModelList.get(i).setViewType(groupSubjectModelList.get(i).getDealResult() == 0 ? 0 : 1);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is made on each load, and its handlers index the list from
                        // that same load.
                        mGroupSubjectAdapter = new GroupSubjectAdapter(groupSubjectModelList);
                        mBinding.subjectRv.setLayoutManager(new LinearLayoutManager(GroupSubjectActivity.this));
                        mBinding.subjectRv.setAdapter(mGroupSubjectAdapter);
                        mGroupSubjectAdapter.notifyDataSetChanged();
                        mGroupSubjectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // The action runs only when ZBClickLimitUtil.isFastClick() returns
                                // true.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    int id = view.getId();
                                    if (id == R.id.agree_rl) {
                                        //1 表示同意 0 表示拒绝
                                        dealApply(groupSubjectModelList.get(position).getId(), 1);
                                    } else if (id == R.id.refuse_rl) {
                                        dealApply(groupSubjectModelList.get(position).getId(), 0);
                                    }
                                }

                            }
                        });
                    }
                });
            }
        }.start();


    }

    /**
     * Only a successful call shows a toast and reloads by calling bindApply directly; on failure
     * the list is left unchanged and no message is shown.
     */
    private void dealApply(String applyId, int isAgree) {
        new ThreadTaskObject() {
            @Override
            public void run() {
                boolean dealSuccess = GroupSubjectManager.qunMemberApplyDealApply(applyId, isAgree);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dealSuccess) {
                            showToast("处理成功");
                            bindApply();
                        }
                    }
                });
            }
        }.start();

    }
}
