/*
 * Shows a vertical list of the cloud book records returned by BookManager.othersCloudBooks, and
 * scrolls it to a record picked in a dialog. initRecyclerview loads the records on a worker
 * thread, then builds a new layout manager and adapter on the UI thread. Pull-to-refresh runs that
 * load again and starts a separate book sync. The title icon opens GroupSwitchDialog with the
 * current list and selection, and the chosen index scrolls the list through smoothMoveToPosition.
 */
package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.databinding.FragmentOthersBookBinding;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.OtherCloudBookRecordBean;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.GlobalSearchActivity;
import com.welraria.group.view.adapter.OthersByGroupAdapter;
import com.welraria.group.view.dialog.GroupSwitchDialog;

import java.util.ArrayList;
import java.util.List;

public class OthersBookFragment extends BaseFragment<FragmentOthersBookBinding> implements View.OnClickListener {

    /**
     * Each load replaces this list with a new one rather than changing it. The dialog and the
     * selection both index into it.
     */
    List<OtherCloudBookRecordBean> mOtherCloudBookRecordBeanList;
    private OthersByGroupAdapter mOthersByGroupAdapter;
    private LinearLayoutManager mLayoutManager;
    private int                 mToPosition;
    private boolean             mShouldScroll;
    /**
     * The selection passed to the dialog. Each non-empty load resets it to the first record.
     */
    private OtherCloudBookRecordBean mOtherCloudBookRecordBean;
    private GroupSwitchDialog        mDialogGroupSwitch;

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected FragmentOthersBookBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentOthersBookBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView(View view) {

        mOtherCloudBookRecordBeanList = new ArrayList<>();

        mTitleBinding.byBookIv.setVisibility(View.VISIBLE);
        mTitleBinding.searchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ZBClickLimitUtil.isFastClick()) {
                    AActivityBase.startActivity(GlobalSearchActivity.class);

                }
            }
        });
        mTitleBinding.byBookIv.setOnClickListener(this);

        // Only pull-to-refresh is used; load-more is off.
        getBinding().smartRefresh.setEnableLoadMore(false);
        getBinding().smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both background tasks only start here, and finishRefresh runs right after. The
                // spinner therefore stops before the new data or the sync completes.
                initRecyclerview();
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        // 同步所有书的数据
                        BookManager.syncBookData();


                    }

                }.start();
                refreshLayout.finishRefresh();

            }
        });
        initRecyclerview();


    }


    /**
     * Loads on a worker thread, then builds a new layout manager and adapter on the UI thread each
     * time. The UI step is skipped when there is no top activity or the fragment has left its host.
     */
    private void initRecyclerview() {

        new ThreadTaskObject() {
            @Override
            public void run() {
                mOtherCloudBookRecordBeanList = BookManager.othersCloudBooks();

                // An empty result keeps whatever selection was held before.
                if (mOtherCloudBookRecordBeanList.size() > 0) {
                    mOtherCloudBookRecordBean = mOtherCloudBookRecordBeanList.get(0);

                }


                // The rebuild is posted through the current top activity. When there is none, the
                // new list is stored but the view is not rebuilt.
                if (AActivityBase.getTopActivity() != null) {


                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This skips the rebuild when the fragment has lost its context
                            // between the load and the post.
                            if (getContext() == null) {
                                return;
                            }
                            View emptyView = LayoutInflater.from(getActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
                            mLayoutManager = new LinearLayoutManager(getActivity());
                            getBinding().othersBookRv.setLayoutManager(mLayoutManager);
                            mOthersByGroupAdapter = new OthersByGroupAdapter(mOtherCloudBookRecordBeanList);
                            getBinding().othersBookRv.setAdapter(mOthersByGroupAdapter);
                            mOthersByGroupAdapter.setEmptyView(emptyView);
                            mOthersByGroupAdapter.notifyDataSetChanged();

                        }
                    });

                }
            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.by_book_iv:
                showDialogSwitch();
                break;
        }
    }

    /**
     * The target is placed by comparing it with the visible range. With items 3 to 8 visible:
     * target 1 uses scrollToPosition; target 5 scrolls by its child's top so it reaches the top;
     * target 12 uses scrollToPositionWithOffset with offset 0. The middle case needs the child
     * view, which exists because the item is visible.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        LinearLayoutManager layoutManager          = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int                 firstItem              = layoutManager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int                 lastItem               = layoutManager.findLastVisibleItemPosition();
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见项之后，最后一个可见项之前
            int top = layoutManager.findViewByPosition(position).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            // 第三种可能:跳转位置在最后可见项之后，则滚动到该位置并置顶
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }


    /**
     * 显示切换群dialog
     */
    private void showDialogSwitch() {

        // With no records the dialog is not shown.
        if ( mOtherCloudBookRecordBeanList.size()<=0)return;

        // A dialog is built only when none is held. Both callbacks clear the field, so the next
        // open gets a fresh dialog with the current list and selection.
        if (mDialogGroupSwitch == null) {
            mDialogGroupSwitch = new GroupSwitchDialog(getActivity(), mOtherCloudBookRecordBeanList, mOtherCloudBookRecordBean);

        }
        mDialogGroupSwitch.show();
        mDialogGroupSwitch.setListener(new GroupSwitchDialog.onGroupSelectListener() {
            @Override
            public void onSelect(int postion) {


                // An index of -1 scrolls to position 0 and leaves the selection as it was.
                if (postion != -1) {
                    mOtherCloudBookRecordBean = mOtherCloudBookRecordBeanList.get(postion);
                    smoothMoveToPosition(getBinding().othersBookRv, postion);
                } else {
                    smoothMoveToPosition(getBinding().othersBookRv, postion + 1);
                }

                mDialogGroupSwitch.dismiss();
                mDialogGroupSwitch = null;

            }

            @Override
            public void onClose() {
                mDialogGroupSwitch.dismiss();
                mDialogGroupSwitch = null;

            }
        });

    }

    /**
     * Returns the index of the first record whose qun id equals the group's id, or 0 when none
     * matches.
     */
    private int getPosition(List<OtherCloudBookRecordBean> data, GroupBean item) {

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getQunId().equals(item.getId())) {
                return i;
            }
        }

        return 0;
    }

}
