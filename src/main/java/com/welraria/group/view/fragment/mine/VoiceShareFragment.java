/*
 * Lists the user's shares whose share type is 2 and lets each row be opened in a web page,
 * renamed, shared again or stopped. The list is loaded on a background thread and bound on the UI
 * thread. initView creates an empty list, turns off load-more and wires pull-to-refresh, so the
 * first setup and every refresh both run getMyShareList. That method replaces shareModelList and
 * builds a new adapter each time, and the click handlers look up rows in that field when the click
 * happens. Rename and stop each confirm in a dialog, call ShareManager on a ThreadTaskObject, then
 * post the result to the top activity's UI thread to update the row and the adapter.
 */
package com.welraria.group.view.fragment.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.ShareManager;
import com.welraria.group.databinding.FragmentVoiceShareBinding;
import com.welraria.group.model.ShareModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.WebActivity;
import com.welraria.group.view.adapter.MyShareVoiceAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogEdit;
import com.welraria.group.view.dialog.DialogShare;
import com.welraria.group.view.fragment.NoTitleBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class VoiceShareFragment extends NoTitleBaseFragment<FragmentVoiceShareBinding> {

    /**
     * Replaced by a fresh adapter on every load; the rename and stop callbacks call
     * notifyDataSetChanged on whichever adapter is current when their result arrives.
     */
    private MyShareVoiceAdapter mMyShareAdapter;

    /**
     * Current rows, replaced wholesale by each load; click positions are resolved against whatever
     * list this field holds at click time.
     */
    List<ShareModel> shareModelList;

    @Override
    protected FragmentVoiceShareBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentVoiceShareBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected void initView(View view) {

        // Start empty so the field is non-null before the first background load replaces it.
        shareModelList = new ArrayList<>();
        //初始化下拉刷新组件
        getBinding().smartRefresh.setEnableLoadMore(false);
        // Refresh only reloads; load-more is turned off above because queryMyShares takes no
        // paging arguments.
        getBinding().smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMyShareList();
                // finishRefresh runs right after the reload thread is started, not when it
                // finishes, so the spinner closes before the new rows arrive.
                refreshLayout.finishRefresh();
            }
        });
        // Initial load when the view is created.
        getMyShareList();
    }

    private void getMyShareList() {

        // The query runs off the UI thread; only the posted Runnable touches views.
        new ThreadTaskObject() {
            @Override
            public void run() {
                // Keeps only entries with share type 2: shares of types 1, 2 and 2 give a two-row
                // list. The field is reassigned here on the worker thread before the UI post reads
                // it.
                shareModelList = ShareManager.queryMyShares().stream().filter(shareModel -> shareModel.getShareType() == 2).collect(Collectors.toList());
                // Posts to whichever activity is on top, not necessarily this fragment's host, so
                // the Runnable checks the context before touching views.
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getContext is null once the fragment is detached, and binding the list
                        // then would touch a view that is gone.
                        if (getContext() == null) {
                            return;
                        }
                        //列表
                        mMyShareAdapter = new MyShareVoiceAdapter(shareModelList, 0);
                        // Layout manager, empty view and adapter are set again on every load,
                        // because each load creates a new adapter.
                        getBinding().noteRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // AppUtils.getColorOrBg picks one of the two empty-state layouts; the
                        // inflated view is shown when the list has no rows.
                        View view = LayoutInflater.from(getActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                        mMyShareAdapter.setEmptyView(view); //设置空白时显示
                        getBinding().noteRv.setAdapter(mMyShareAdapter);
                        mMyShareAdapter.notifyDataSetChanged();
                        mMyShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Opens the share's URL in WebActivity under a fixed title.
                                startActivity(new Intent(getActivity(), WebActivity.class)
                                        .putExtra("url", shareModelList.get(position).getShareUrl())
                                        .putExtra("title", "我的分享")
                                );
                            }
                        });

                        mMyShareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // Child clicks are handled only when ZBClickLimitUtil.isFastClick
                                // returns true; otherwise the tap is dropped.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    // Dispatches on the clicked child view: edit, share or delete.
                                    // Any other child id does nothing.
                                    switch (view.getId()) {
                                        case R.id.edit_ll:
                                            editShare(shareModelList.get(position));

                                            break;
                                        case R.id.share_ll:
                                            share(shareModelList.get(position).getTitle(), shareModelList.get(position).getShareUrl());
                                            break;
                                        case R.id.delete_ll:
                                            stopShare(shareModelList.get(position).getId());
                                            break;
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
     * One share dialog at a time: share dismisses any earlier dialog before it creates a new one.
     */
    private DialogShare mDialogShare;

    /**
     * Shows the share dialog for one row and maps the chosen type to the last argument of
     * WXShareUtil.shareUrl.
     */
    private void share(String title, String url) {
        if (mDialogShare != null) {
            mDialogShare.dismiss();
            mDialogShare = null;
        }
        mDialogShare = new DialogShare(getActivity(), R.style.dialog_style);
        mDialogShare.show();
        mDialogShare.setClicklistener(new DialogShare.ClickListenerInterface() {
            @Override
            public void doConfirm(int type) {
                mDialogShare.dismiss();
                // Type 0 passes 0 and every other type passes 1. Both calls send the title, the
                // same description string with an emoticon appended, the URL and the app logo.
                if (type == 0) {
                    WXShareUtil.getInstance().shareUrl(title, getString(R.string.write__) + " O(∩_∩)O~", url, R.mipmap.group_logo, 0);
                } else {
                    WXShareUtil.getInstance().shareUrl(title, getString(R.string.write__) + " O(∩_∩)O~", url, R.mipmap.group_logo, 1);
                }
            }

            @Override
            public void doCancel() {
                mDialogShare.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation, then stops the share by id on a worker thread. On success the row is
     * removed and the adapter redrawn. On failure nothing is shown and the row stays.
     */
    private void stopShare(String id) {
        new DialogCommon.Builder(getActivity())
                .setTitle("停止分享")
                .setMessage("确定停止该条记录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                // The captured id, not a position, identifies the row, so the
                                // removal below still finds it even if rows shifted while the call
                                // ran.
                                boolean success = ShareManager.stopShare(id);
                                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // removeIf drops every row with this id, so duplicate
                                        // entries go too. It compares with equals on the captured
                                        // id.
                                        if (success) {
                                            AActivityBase.showToast("停止分享成功");
                                            // Removed by id from the list the adapter displays,
                                            // wherever the row now stands.
                                            shareModelList.removeIf(shareModel -> id.equals(shareModel.getId()));
                                            // Redraws all rows, since removal by id leaves no
                                            // single position to notify about.
                                            mMyShareAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }.start();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * One edit dialog at a time, kept the same way as mDialogShare.
     */
    private DialogEdit mDialogEdit;

    /**
     * Renames one share. The dialog opens with the current title. On confirm the new name goes to
     * ShareManager.updateShare on a worker thread, and the local title changes only if that call
     * succeeds.
     */
    private void editShare(ShareModel model) {

        if (mDialogEdit != null) {
            mDialogEdit.dismiss();
            mDialogEdit = null;
        }
        mDialogEdit = new DialogEdit(getActivity(), R.style.dialog_style, "编辑", model.getTitle());
        mDialogEdit.show();
        mDialogEdit.setClicklistener(new DialogEdit.ClickListenerInterface() {
            @Override
            public void doConfirm(String name) {
                mDialogEdit.dismiss();
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        boolean success = ShareManager.updateShare(model.getId(), name);
                        AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    AActivityBase.showToast("修改成功");
                                    // Changes the ShareModel object taken from the list at click
                                    // time, so notifyDataSetChanged shows the new title without a
                                    // reload.
                                    model.setTitle(name);
                                    mMyShareAdapter.notifyDataSetChanged();
                                } else {
                                    AActivityBase.showToast("修改失败");
                                }
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void doCancel() {
                mDialogEdit.dismiss();
            }
        });
    }

}
