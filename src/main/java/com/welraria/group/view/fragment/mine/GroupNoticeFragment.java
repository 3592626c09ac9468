/*
 * Shows a list of group notices that arrives through the fragment arguments under "noticeList"; it
 * fetches no data itself. Each load, the first one and every pull-to-refresh, builds a new adapter
 * over the same mList. Tapping a row opens NoticeDetailActivity with that notice's id.
 */
package com.welraria.group.view.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.databinding.FragmentGroupNoticeBinding;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.NoticeDetailActivity;
import com.welraria.group.view.adapter.GroupNoticeAdapter;
import com.welraria.group.view.fragment.NoTitleBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeFragment extends NoTitleBaseFragment<FragmentGroupNoticeBinding> {
    /**
     * Taken from the arguments in initView and never reloaded, so refreshing shows the same
     * notices.
     */
    private List<QunNoticeModel> mList;
    private GroupNoticeAdapter mGroupNoticeAdapter;

    @Override
    protected FragmentGroupNoticeBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentGroupNoticeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View v) {
        mList = new ArrayList<>();
        // Needs arguments holding a serializable list under "noticeList"; the cast to
        // List<QunNoticeModel> is unchecked.
        mList = (List<QunNoticeModel>) getArguments().getSerializable("noticeList");
        getBinding().smartRefresh.setEnableLoadMore(false);
        getBinding().smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // This only rebuilds the adapter over the unchanged mList, so a pull shows no new
                // notices.
                getMyNoticeList();
                refreshLayout.finishRefresh();
            }
        });
        getMyNoticeList();
    }

    private void getMyNoticeList(){
        mGroupNoticeAdapter = new GroupNoticeAdapter(mList, null);
        View view = LayoutInflater.from(getActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
        // AppUtils.getColorOrBg chooses which empty-state layout appears when mList has no items.
        mGroupNoticeAdapter.setEmptyView(view);
        getBinding().msgRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        getBinding().msgRv.setAdapter(mGroupNoticeAdapter);
        mGroupNoticeAdapter.notifyDataSetChanged();
        mGroupNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too fast, when isFastClick returns false, are ignored.
                if (!ZBClickLimitUtil.isFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The position indexes mList, the same list the adapter was built from, and the id
                // is sent as a Serializable under "noticeId".
                bundle.putSerializable("noticeId",mList.get(position).getId());
                AActivityBase.startActivity(NoticeDetailActivity.class,bundle);
            }
        });
    }
}
