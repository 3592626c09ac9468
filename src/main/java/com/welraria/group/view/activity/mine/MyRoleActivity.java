package com.welraria.group.view.activity.mine;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.GroupManager;
import com.welraria.group.databinding.ActivityMyRoleBinding;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.MineGroupAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.List;

public class MyRoleActivity extends AActivityBase<ActivityMyRoleBinding> {

    private MineGroupAdapter mMineGroupAdapter;

    public MyRoleActivity() {
        super("我的身份");
    }

    @Override
    protected ActivityMyRoleBinding getViewBinding() {
        return ActivityMyRoleBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.roleLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this),
                0, 0);
        new ThreadTaskObject() {
            @Override
            public void run() {
                List groupBeans = GroupManager.myQunList();
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApp.getInstance(), LinearLayoutManager.VERTICAL, false);
                        mBinding.roleRv.setLayoutManager(layoutManager);
                        mMineGroupAdapter = new MineGroupAdapter(groupBeans);
                        View emptyView = LayoutInflater.from(MyRoleActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                        mMineGroupAdapter.setEmptyView(emptyView);
                        mBinding.roleRv.setAdapter(mMineGroupAdapter);
                        mMineGroupAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();

    }
}
