/*
 * Shows the user's business messages in a pull-to-refresh list and routes a tapped message to
 * another screen based on its type. Each load queries the messages and the user's groups on a
 * background thread, then builds a new adapter on the top activity's UI thread. Tapping an unread
 * item also starts clearUnRead, which marks it read on the server and then updates the row and
 * notifies the listener. mMsgAdapter is replaced on every load, and clearUnRead redraws through
 * whichever adapter is current when the server call returns.
 */
package com.welraria.group.view.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.GroupManager;
import com.welraria.group.business.QunMsgManager;
import com.welraria.group.databinding.FragmentBusinessMsgBinding;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.MsgModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.GroupMemberActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.OptimizeActivity;
import com.welraria.group.view.activity.RecordReViewActivity;
import com.welraria.group.view.activity.mine.MyCommentActivity;
import com.welraria.group.view.activity.mine.MyMsgActivity;
import com.welraria.group.view.adapter.MsgAdapter;
import com.welraria.group.view.fragment.NoTitleBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BusinessMsgFragment extends NoTitleBaseFragment<FragmentBusinessMsgBinding> {
    /**
     * Replaced with a new instance on each successful load; clearUnRead redraws its row through
     * this field.
     */
    private MsgAdapter mMsgAdapter;
    /**
     * Optional callback, run on the UI thread only after cleanUnread succeeds; null means no one
     * is told.
     */
    private onClearUnReadListener mListener;

    @Override
    protected FragmentBusinessMsgBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentBusinessMsgBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View v) {
        // Each load replaces the whole list in one query, so paging is turned off.
        getBinding().smartRefresh.setEnableLoadMore(false);
        getBinding().smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMsgList();
                // The load runs on a background thread, so the spinner stops before the new data
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
        // First load when the view is created, without showing the refresh spinner.
        getMsgList();
    }

    public void refresh(){
        // Goes through the SmartRefreshLayout refresh listener set in initView, so the spinner
        // shows and getMsgList runs.
        getBinding().smartRefresh.autoRefresh();
    }

    /**
     * Queries messages and the user's group list off the UI thread, then rebuilds the list on the
     * top activity's UI thread. When queryMyMessage returns null or there is no top activity,
     * nothing is posted and the current list stays as it was; once the fragment has left its
     * host, nothing is rebuilt.
     */
    public void getMsgList() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                MsgModel msgModel = QunMsgManager.queryMyMessage();
                // The click listener below keeps the group list from this same load, so types 1 to
                // 4 are matched against the groups as they were when the list was built.
                List<GroupBean> mGroupsList = GroupManager.myQunList();
                // UI work is posted to whatever activity is on top, which need not be the one
                // hosting this fragment.
                if (msgModel != null && AActivityBase.getTopActivity() != null) {
                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null context means the fragment has been detached since the query
                            // began, and touching the binding now is not possible.
                            if (getContext() == null) {
                                return;
                            }
                            // A null message list becomes empty, so the adapter shows the empty
                            // view instead of failing.
                            List<MsgModel.BusinessMessagesBean> businessMessagesBeanList = Optional.ofNullable(msgModel.getBusinessMessages())
                                    .orElse(new ArrayList<>());
                            getBinding().msgRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mMsgAdapter = new MsgAdapter(businessMessagesBeanList);
                            // AppUtils.getColorOrBg chooses which of the two empty-state layouts
                            // is used.
                            View view = LayoutInflater.from(getActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
                            mMsgAdapter.setEmptyView(view);
                            getBinding().msgRv.setAdapter(mMsgAdapter);
                            mMsgAdapter.notifyDataSetChanged();
                            mMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The click is dropped when isFastClick returns false, so taps
                                    // that come too close together do nothing.
                                    if (!ZBClickLimitUtil.isFastClick()) {
                                        return;
                                    }
                                    // An isRead of 0 marks the item unread. Clearing it runs in
                                    // the background while the navigation below goes ahead at
                                    // once.
                                    if (businessMessagesBeanList.get(position).getIsRead() == 0) {
                                        clearUnRead(businessMessagesBeanList.get(position), position);
                                    }
                                    // 按消息类型跳转到对应页面
                                    switch (businessMessagesBeanList.get(position).getType()) {
                                        // Types 1 and 2 look for the group whose id equals the
                                        // message's relationId and open its member screen. If the
                                        // list is empty or no group matches, nothing opens.
                                        case 1:
                                        case 2:
                                            if (mGroupsList.size() > 0) {
                                                GroupBean groupBean = mGroupsList.stream().filter(bean -> bean.getId().equals(businessMessagesBeanList.get(position).getRelationId())).findAny().orElse(null);
                                                if (groupBean != null) {
                                                    startActivity(new Intent(MyApp.getInstance(), GroupMemberActivity.class).putExtra("groupBean",groupBean));
                                                }
                                            }
                                            break;
                                        // Types 3 and 4 use the same group lookup. They act only
                                        // when a HomeActivity is already in the stack: they bring
                                        // it forward, close MyMsgActivity, and switch home to that
                                        // group.
                                        case 3:
                                        case 4:
                                            if (mGroupsList.size() > 0) {
                                                GroupBean groupBean = mGroupsList.stream().filter(bean -> bean.getId().equals(businessMessagesBeanList.get(position).getRelationId())).findAny().orElse(null);
                                                if (groupBean != null) {
                                                    HomeActivity mainActivity = AActivityBase.findActivity(HomeActivity.class);
                                                    if (mainActivity!=null){
                                                        AActivityBase.startActivity(HomeActivity.class);
                                                        AActivityBase.finishActivity(MyMsgActivity.class);
                                                        mainActivity.toGroupFragment(groupBean);
                                                    }
                                                }
                                            }
                                            break;
                                        // Type 8 does the same home hand-off as 3 and 4, but opens
                                        // the task tab and needs no group.
                                        case 8:
                                            HomeActivity mainActivity = AActivityBase.findActivity(HomeActivity.class);
                                            if (mainActivity!=null){
                                                AActivityBase.startActivity(HomeActivity.class);
                                                AActivityBase.finishActivity(MyMsgActivity.class);
                                                mainActivity.toTaskFragment();
                                            }
                                            break;
                                        // For type 13, the relationId is passed as "recordId" to
                                        // the record review screen.
                                        case 13:
                                            Bundle bundle = new Bundle();
                                            bundle.putString("recordId",businessMessagesBeanList.get(position).getRelationId());
                                            AActivityBase.startActivity(RecordReViewActivity.class,bundle);
                                            break;
                                        // For types 9 and 10, the relationId is passed as
                                        // "recordId" to the comment screen.
                                        case 9:
                                        case 10:
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("recordId",businessMessagesBeanList.get(position).getRelationId());
                                            AActivityBase.startActivity(MyCommentActivity.class,bundle2);
                                            break;
                                        case 11:
                                            // Type 11 starts from this fragment's own activity,
                                            // with the relationId as an intent extra and not in a
                                            // Bundle.
                                            startActivity(new Intent(getActivity(),OptimizeActivity.class).putExtra("recordId",businessMessagesBeanList.get(position).getRelationId()));
                                            break;
                                        // Any other type only gets its unread flag cleared.
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 清除未读信息
     *
     * @param businessMessagesBean
     */
    private void clearUnRead(MsgModel.BusinessMessagesBean businessMessagesBean, int position) {
        // If cleanUnread returns false, nothing is posted and the item stays unread, so tapping it
        // again tries again. position is the index at click time and is applied to the adapter
        // that is current when the server call returns.
        new ThreadTaskObject() {
            @Override
            public void run() {
                if (QunMsgManager.cleanUnread(businessMessagesBean.getId())) {
                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Changes the bean held in the adapter's list, so the redrawn row
                            // shows it as read and later taps skip clearUnRead.
                            businessMessagesBean.setIsRead(1);
                            mMsgAdapter.notifyItemChanged(position);
                            if (mListener != null) {
                                mListener.clear();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Implemented by the host to react each time a message is marked read.
     */
    public interface onClearUnReadListener {
        void clear();
    }

    public void setListener(onClearUnReadListener listener) {
        this.mListener = listener;
    }
}
