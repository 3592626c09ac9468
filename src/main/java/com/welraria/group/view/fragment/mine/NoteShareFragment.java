/*
 * Lists the user's shares of type 3 from ShareManager, with pull-to-refresh. Each row can be
 * opened in WebActivity, shared through WXShareUtil, retitled or stopped. Loading and each server
 * call run on a ThreadTaskObject, and all view and list work is posted to the top activity's UI
 * thread. shareModelList is shared by the loader, the click handlers and the in-place updates that
 * follow an edit or a stop.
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
import com.welraria.group.databinding.FragmentNoteShareBinding;
import com.welraria.group.model.ShareModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.WebActivity;
import com.welraria.group.view.adapter.MyShareAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogEdit;
import com.welraria.group.view.dialog.DialogShare;
import com.welraria.group.view.fragment.NoTitleBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class NoteShareFragment extends NoTitleBaseFragment< FragmentNoteShareBinding > {
    private MyShareAdapter mMyShareAdapter;
    /**
     * Each load replaces it with a new filtered list. Edits and stops then change that list in
     * place.
     */
    List<ShareModel> shareModelList;

    @Override
    protected FragmentNoteShareBinding setView( LayoutInflater inflater , ViewGroup parent ) {
        return FragmentNoteShareBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void initView( View view ) {
        shareModelList = new ArrayList<>();
        // Only pull-to-refresh is enabled, with no paging.
        getBinding().smartRefresh.setEnableLoadMore( false );
        getBinding().smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh runs right after the background load is started, so the spinner
                // stops before the new data arrives.
                getMyShareList();
                refreshLayout.finishRefresh();
            }
        });

        getMyShareList();
    }

    private void getMyShareList() {
        new ThreadTaskObject() {
            @Override
            public void run() {

                // Only shares whose share type equals 3 are kept, and every other type is dropped
                // before display.
                shareModelList = ShareManager.queryMyShares().stream().filter(shareModel -> shareModel.getShareType() == 3 ).collect(Collectors.toList());

                AActivityBase.getTopActivity().runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        // A new adapter, with 0 as its second argument, is built on every load,
                        // and all the click listeners are attached again.
                        mMyShareAdapter = new MyShareAdapter( shareModelList , 0 );
                        getBinding().noteRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        View inflate = LayoutInflater.from(getActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null , false );
                        mMyShareAdapter.setEmptyView( inflate );
                        getBinding().noteRv.setAdapter( mMyShareAdapter );
                        mMyShareAdapter.notifyDataSetChanged();
                        mMyShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick( BaseQuickAdapter adapter , View view, int position) {
                                // A row tap opens the share's URL in WebActivity under a fixed
                                // title.
                                startActivity(new Intent( getActivity() , WebActivity.class  )
                                        .putExtra( "url" , shareModelList.get( position ).getShareUrl() )
                                        .putExtra( "title" , "我的分享" )
                                );
                            }
                        });
                        mMyShareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick( BaseQuickAdapter adapter , View view, int position) {
                                // A child click is handled only when isFastClick() returns true.
                                // The child view id chooses share, edit or stop for the share at
                                // that position.
                                if( ZBClickLimitUtil.isFastClick() ) {
                                    switch (view.getId()) {
                                        case R.id.share_ll:
                                            share( shareModelList.get( position ).getTitle() , shareModelList.get( position ).getShareUrl()  );
                                            break;
                                        case R.id.edit_ll:
                                            editShare(shareModelList.get( position ) );
                                            break;
                                        case R.id.delete_ll:
                                            stopShare( shareModelList.get( position ).getId() );
                                            break;
                                    }
                                }
                            }
                        });
                    }
                } );
            }
        }.start();

    }

    private DialogShare mDialogShare;

    /**
     * Any earlier share dialog is dismissed before a new one opens. Type 0 from the dialog passes
     * 0 as the last argument of shareUrl, and every other type passes 1. Title, text, URL and icon
     * are the same in both cases.
     */
    private void share( String title , String shareUrl  ) {
        if( mDialogShare != null  ){
            mDialogShare.dismiss();
            mDialogShare = null;
        }
        mDialogShare = new DialogShare( getActivity() , R.style.dialog_style );
        mDialogShare.show();

        mDialogShare.setClicklistener(new DialogShare.ClickListenerInterface() {
            @Override
            public void doConfirm( int type) {
                mDialogShare.dismiss();
                if( type == 0 ){
                    // The share text is the string resource followed by a fixed emoticon suffix.
                    WXShareUtil.getInstance().shareUrl( title , getString(R.string.write__)+" O(∩_∩)O~"  , shareUrl , R.mipmap.group_logo , 0 );
                }else{
                    WXShareUtil.getInstance().shareUrl( title , getString(R.string.write__)+" O(∩_∩)O~" , shareUrl  , R.mipmap.group_logo , 1 );
                }
            }

            @Override
            public void doCancel() {
                mDialogShare.dismiss();
            }
        });
    }


    private DialogEdit mDialogEdit;
    /**
     * Opens an edit dialog pre-filled with the share's current title, after dismissing any earlier
     * one. On confirm the new name is sent with the share's id on a worker thread.
     */
    private void editShare( ShareModel model ) {
        if( mDialogEdit != null  ){
            mDialogEdit.dismiss();
            mDialogEdit = null;
        }
        mDialogEdit = new DialogEdit( getActivity() , R.style.dialog_style ,"编辑" , model.getTitle()  );
        mDialogEdit.show();

        mDialogEdit.setClicklistener(new DialogEdit.ClickListenerInterface() {
            @Override
            public void doConfirm(String name) {
                mDialogEdit.dismiss();
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        boolean result = ShareManager.updateShare(model.getId(), name);
                        AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the edited share's title is changed in place,
                                // without reloading. On failure a toast is shown.
                                if (result) {
                                    AActivityBase.showToast("修改成功");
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

    private void stopShare( String id ) {
        // Asks for confirmation, then calls ShareManager.stopShare with the id on a worker thread.
        DialogCommon.Builder builder = new DialogCommon.Builder(getActivity());
        builder.setTitle("停止分享").setMessage("确定停止该条记录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog , int which ) {
                        dialog.dismiss();
                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                boolean b = ShareManager.stopShare(id);
                                AActivityBase.getTopActivity().runOnUiThread( new Runnable() {
                                    @Override
                                    public void run() {
                                        if( b ){
                                            AActivityBase.showToast("停止分享成功");
                                            // The row is removed by id, wherever it now stands. On
                                            // failure the list stays as it is and no message is
                                            // shown.
                                            shareModelList.removeIf( shareModel -> id.equals( shareModel.getId() ) );
                                            mMyShareAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } );
                            }
                        }.start();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog , int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void initData( Bundle savedInstanceState ) {

    }

}
