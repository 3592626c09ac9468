/*
 * Shows the notices of one qun, lets the user mark all unread ones as read, and opens a dialog for
 * a tapped notice. onCreateView inflates the views, but the listeners and the first load are set
 * up in onActivityCreated. getNoticeList fetches on a background thread, swaps in a new list and
 * adapter, and on the UI thread passes the first notice to JoinQunDetailActivity as its top
 * notice. Read flags change locally only after the matching QunNoticeManager call returns true,
 * and the adapter is notified afterwards. The host activity comes from the one-argument
 * constructor and supplies the qun id.
 */
package com.welraria.group.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.group.R;
import com.welraria.group.business.QunNoticeManager;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.view.activity.JoinQunDetailActivity;
import com.welraria.group.view.adapter.QunNoticeAdapter;
import com.welraria.group.view.dialog.DialogQunNotice;
import com.welraria.group.view.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class QunNoticeFragment extends Fragment {
    /**
     * Starts empty, so a tap on the clear button before the first load finds nothing unread and
     * does nothing; every getNoticeList call replaces it rather than updating it.
     */
    private List<QunNoticeModel> qunNoticeList = new ArrayList<>();

    private QunNoticeAdapter qunNoticeAdapter;
    RecyclerView recyclerview;
    public SmartRefreshLayout smart_refresh;
    /**
     * Source of the qun id and of the UI thread used after the read-marking calls; only the
     * one-argument constructor sets it.
     */
    private JoinQunDetailActivity joinQunDetailActivity;
    private TextView tv_clear;
    /**
     * Holds the single open notice dialog so that a new tap can dismiss the previous one first.
     */
    private DialogQunNotice dialogQunNotice;

    public QunNoticeFragment() {
    }

    public QunNoticeFragment(JoinQunDetailActivity joinQunDetailActivity) {
        this.joinQunDetailActivity = joinQunDetailActivity;
    }
    //是否存在未读公告
    private boolean isCheckClear = false;
    private TipDialog tipDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_qun_notice, container, false);
        recyclerview = inflate.findViewById(R.id.recyclerview);
        tv_clear = inflate.findViewById(R.id.tv_clear);
        smart_refresh = inflate.findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(false);
        // The clear button is made visible here, and its click handler is attached in
        // onActivityCreated.
        tv_clear.setVisibility(View.VISIBLE);


        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here rather than in onCreateView; a pull-down reloads the full
        // list through getNoticeList.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getNoticeList();

            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qunNoticeList != null) {
                    // Reset on each tap, then set true at the first notice with isRead 0, where
                    // the loop stops.
                    isCheckClear = false;
                    for (int i = 0; i < qunNoticeList.size(); i++) {
                        LogUtils.e("isReadStatus", qunNoticeList.get(i).getIsRead());
                        if (qunNoticeList.get(i).getIsRead() == 0) {
                            isCheckClear = true;
                            break;
                        }
                    }
                    LogUtils.e("点击外侧");
                    // With no unread notices, the batch request is not sent at all.
                    if (isCheckClear) {

                        LogUtils.e("点击内侧");

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The local models change only when batchNoticeRead returns true;
                                // when it returns false the list stays as it was.
                                if (QunNoticeManager.batchNoticeRead(joinQunDetailActivity.qunId)) {
                                    // Updates the models in whatever list the field holds at this
                                    // moment, so the adapter shows the new flags without a reload.
                                    for (QunNoticeModel qunNoticeModel : qunNoticeList
                                    ) {
                                        if (qunNoticeModel.getIsRead() == 0) {
                                            qunNoticeModel.setIsRead(1);
                                        }

                                    }
                                    joinQunDetailActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            qunNoticeAdapter.notifyDataSetChanged();

                                        }
                                    });
                                }


                            }
                        });
                        thread.start();
                    }
                }
            }
        });

        getNoticeList();
    }

    private void getNoticeList() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The fetched list replaces the field, and a new adapter is built here off the UI
                // thread, before the activity check.
                qunNoticeList = QunNoticeManager.getNoticeList(joinQunDetailActivity.qunId);

                qunNoticeAdapter = new QunNoticeAdapter(qunNoticeList, null);

                Activity activity = getActivity();
                // If the fragment is no longer attached, nothing is bound and the refresh
                // animation is left running.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first notice in the returned list becomes the host's top notice, and
                        // an empty list clears it with null.
                        if (qunNoticeList.size() > 0) {
                            joinQunDetailActivity.refreshTopNotice(qunNoticeList.get(0));
                        } else {
                            joinQunDetailActivity.refreshTopNotice(null);
                        }
                        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerview.setAdapter(qunNoticeAdapter);
                        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null, false);
                        qunNoticeAdapter.setEmptyView(emptyView);

                        qunNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                // Only unread notices trigger a read request, while the dialog
                                // below opens for read and unread notices alike.
                                if (qunNoticeList.get(position).getIsRead() == 0) {
                                    // Captured before the thread starts, so the request and the
                                    // flag change act on this notice even if the list field is
                                    // replaced meanwhile.
                                    final QunNoticeModel notice = qunNoticeList.get(position);
                                    Thread thread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (QunNoticeManager.setNoticeRead(notice.getId())) {
                                                notice.setIsRead(1);
                                                joinQunDetailActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Redraws only the tapped row, using the position
                                                        // captured at tap time.
                                                        qunNoticeAdapter.notifyItemChanged(position);

                                                    }
                                                });

                                            }

                                        }
                                    });
                                    thread.start();
                                }
                                // Dismisses and forgets any previous dialog so that at most one
                                // notice dialog is open at a time.
                                if (dialogQunNotice != null) {
                                    dialogQunNotice.dismiss();
                                    dialogQunNotice = null;
                                }
                                dialogQunNotice = new DialogQunNotice(getActivity(), R.style.dialog_style, qunNoticeList.get(position));
                                dialogQunNotice.show();

                            }
                        });

                        smart_refresh.finishRefresh();

                    }
                });


            }
        });
        thread.start();


    }
}
