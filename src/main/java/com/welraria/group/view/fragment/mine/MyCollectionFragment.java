/*
 * Shows the user's bookmark folders in a list and lets an edit mode select folders to rename or
 * delete. The list is fetched from CollectionManager on a ThreadTaskObject when the view is set up
 * and again on every resume. Create, rename and delete each open a dialog, call CollectionManager
 * on a worker thread, and post the list update to the top activity's UI thread. mList, mSelectList
 * and isShowEdit are shared by the loader, the item clicks, the edit bar buttons and showEdit,
 * which the hosting activity calls to switch edit mode; setActivity lets a finished delete call
 * back into that activity.
 */
package com.welraria.group.view.fragment.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.databinding.FragmentMyCollectBinding;
import com.welraria.group.model.BookmarkCollectionModel;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.mine.MyCollectDetailActivity;
import com.welraria.group.view.activity.mine.MyCollectionActivity;
import com.welraria.group.view.adapter.BookMarkAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogEditHint;
import com.welraria.group.view.fragment.NoTitleBaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class MyCollectionFragment extends NoTitleBaseFragment< FragmentMyCollectBinding > implements View.OnClickListener {

    /**
     * Folders shown by the adapter. Each load replaces it with the fetched list. A create appends
     * to it and a rename changes entries in place, with no reload.
     */
    private List< BookmarkModel > mList;

    /**
     * One name-input dialog shared by create and rename. Any dialog still open is dismissed and
     * dropped before a new one is built, so at most one is live.
     */
    private DialogEditHint      mDialogEditHint;
    /**
     * Rebuilt on every load, so it is null until the first fetch has returned.
     */
    private BookMarkAdapter     mBookMarkAdapter;
    /**
     * Holds the same model objects as mList whose check flag is set. It is cleared when edit mode
     * is turned off, after a successful delete and on every reload.
     */
    private List< BookmarkModel > mSelectList;
    /**
     * May stay null, and then a finished delete skips the setEdit call.
     */
    private MyCollectionActivity myCollectionActivity;

    public void setActivity(MyCollectionActivity myCollectionActivity ) {
        this.myCollectionActivity = myCollectionActivity;
    }

    @Override
    protected FragmentMyCollectBinding setView( LayoutInflater inflater, ViewGroup parent ) {
        return FragmentMyCollectBinding.inflate( inflater , parent , false );
    }

    /**
     * Both lists are created before the first fetch starts, so the UI callbacks never iterate a
     * null list.
     */
    @Override
    protected void initView( View view ) {
        mList = new ArrayList<>();
        mSelectList = new ArrayList<>();
        getBinding().addLl.setOnClickListener( this );
        getBinding().editLl.setOnClickListener( this );
        getBinding().cancelLl.setOnClickListener( this );
        getMyBookMark();
    }

    private void getMyBookMark() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                BookmarkCollectionModel bookmarkCollectionModel = CollectionManager.getBookmarkList();

                // The fetch runs on a worker thread, so all list, view and adapter work is posted
                // back to the UI thread.
                AActivityBase.getTopActivity().runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        // The result can arrive after the fragment has been detached, and then all
                        // list and view work is skipped.
                        if (getContext() == null) {
                            return;
                        }
                        // A null result keeps the previous mList. A null inner list becomes an
                        // empty list, so the loop and the adapter never get null.
                        if( bookmarkCollectionModel != null ){
                            mList = Optional.ofNullable(bookmarkCollectionModel.getBookmarkCollectionList() ).orElse( new ArrayList<>() );
                        }

                        // Each load starts with nothing selected: the selection list is cleared,
                        // every check flag is reset and the bar is recolored to grey.
                        mSelectList.clear();
                        for ( BookmarkModel bookmarkModel :mList ) {
                            bookmarkModel.setCheck( false );
                        }
                        changeEditRl( false );

                        getBinding().myCollectRv.setLayoutManager( new LinearLayoutManager( getActivity()) );
                        mBookMarkAdapter = new BookMarkAdapter( mList );
                        // The new adapter copies the current edit mode, so a reload during editing
                        // keeps the check buttons visible.
                        mBookMarkAdapter.showCheckButton( isShowEdit );
                        // The empty-state layout is whichever of the two layouts
                        // AppUtils.getColorOrBg returns.
                        View inflate = LayoutInflater.from(getActivity()).inflate( AppUtils.getColorOrBg( R.layout.empty_data , R.layout.empty_data_party), null , false );
                        mBookMarkAdapter.setEmptyView( inflate );
                        getBinding().myCollectRv.setAdapter( mBookMarkAdapter );
                        mBookMarkAdapter.notifyDataSetChanged();
                        mBookMarkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick( BaseQuickAdapter adapter, View view, int position) {
                                // Outside edit mode a tap opens the detail screen with the folder
                                // as a Serializable extra. In edit mode it toggles the row's check
                                // flag and keeps mSelectList in step: tapping the same row twice
                                // adds and then removes it, leaving size 0, so changeEditRl(false)
                                // greys both labels.
                                if( !isShowEdit) {

                                    startActivity(
                                            new Intent(getActivity(), MyCollectDetailActivity.class)
                                            .putExtra("bookMarkModel", ( Serializable ) mList.get(position) )
                                    );
                                }else {
                                    mList.get(position).setCheck(!mList.get(position).isCheck());
                                    mBookMarkAdapter.notifyItemChanged(position);
                                    if (mList.get(position).isCheck()) {
                                        mSelectList.add(mList.get(position));
                                    } else {
                                        if (mSelectList.contains(mList.get(position))) {
                                            mSelectList.remove(mList.get(position));
                                        }
                                    }
                                    changeEditRl( mSelectList.size() <= 0 ? false : true  );
                                }
                            }
                        });

                    }
                } );

            }
        }.start();

    }

    /**
     * Rename text uses color_1A only when exactly one folder is selected. Cancel text uses
     * color_1A whenever enable is true (at least one selected). Otherwise both use color_66.
     */
    private void changeEditRl(boolean enable ) {
        getBinding().editTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), mSelectList.size() == 1 ? R.color.color_1A : R.color.color_66));
        getBinding().cancelTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), !enable ? R.color.color_66 : R.color.color_1A ));
    }

    @Override
    protected void initData( Bundle savedInstanceState ) {}

    /**
     * Edit mode flag, read by the item click handler and by each newly built adapter.
     */
    private boolean isShowEdit = false;
    /**
     * Turning edit mode on recolors the bar from the current selection. Turning it off clears the
     * selection and unchecks every folder. Before the first load the adapter is null, so only the
     * flag and the bar change, and the next load applies the flag.
     */
    public  void showEdit( boolean show  ){
        isShowEdit = show;
        getBinding().editRl.setVisibility( show ? View.VISIBLE : View.GONE );
        if( show ){
            changeEditRl(mSelectList.size() <= 0 ? false : true );
        }else{
            mSelectList.clear();
            for ( BookmarkModel bookmarkModel :mList ) {
                bookmarkModel.setCheck( false );
            }
        }

        if( mBookMarkAdapter != null ){
            mBookMarkAdapter.showCheckButton( show  );
            mBookMarkAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick( View v ) {
        // A click is handled only when ZBClickLimitUtil.isFastClick() returns true.
        if( ZBClickLimitUtil.isFastClick() ) {
            switch (v.getId()) {
                case R.id.add_ll:
                    addBookMark();
                    break;
                case R.id.edit_ll:
                    rename();
                    break;
                case R.id.cancel_ll:
                    deleteBookMarks();
                    break;
            }
        }
    }

    /**
     * 添加书签
     */
    private void addBookMark() {
        // Builds a create dialog. An empty name shows a toast and leaves the dialog open.
        if( mDialogEditHint != null  ){
            mDialogEditHint.dismiss();
            mDialogEditHint = null;
        }

        mDialogEditHint = new DialogEditHint( getActivity() , R.style.dialog_style ,"新建收藏夹" , "请输入收藏夹名字"  );
        mDialogEditHint.show();

        mDialogEditHint.setClicklistener(new DialogEditHint.ClickListenerInterface() {
            @Override
            public void doConfirm( String name) {

                if( TextUtils.isEmpty( name ) ){
                    AActivityBase.showToast( "收藏夹名字不能为空" );
                    return;
                }

                mDialogEditHint.dismiss();
                mDialogEditHint = null;

                new ThreadTaskObject() {
                    @Override
                    public void run() {

                        // On success the new folder is added unchecked at the end of mList. A null
                        // result is treated as failure: no toast is shown and the list stays as it
                        // is.
                        BookmarkModel bookmarkModel = CollectionManager.createBookmark(name);
                        if( bookmarkModel!=null ){
                            AActivityBase.getTopActivity().runOnUiThread( new Runnable() {
                                @Override
                                public void run() {
                                    AActivityBase.showToast( "添加成功" );
                                    bookmarkModel.setCheck( false );
                                    mList.add( bookmarkModel );
                                    // The adapter is null until the first load returns, and
                                    // that load then builds the list.
                                    if( mBookMarkAdapter != null ){
                                        mBookMarkAdapter.notifyDataSetChanged();
                                    }
                                }
                            } );
                        }

                    }
                }.start();
            }

            @Override
            public void doCancel() {
                mDialogEditHint.dismiss();
                mDialogEditHint = null;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers a full reload, which also drops any selection and rebuilds the
        // adapter.
        getMyBookMark();
    }

    /**
     * 修改名字
     */
    private void rename() {
        //只能选择一个进行重命名
        if( mSelectList.size() != 1 ){
            // Rename needs exactly one selected folder. With 0 or 2 or more, only a toast is
            // shown.
            AActivityBase.showToast( "请选择单个收藏夹重命名" );
            return;
        }

        // Builds a rename dialog. An empty name shows a toast and keeps the dialog open.
        if( mDialogEditHint != null  ){
            mDialogEditHint.dismiss();
            mDialogEditHint = null;
        }

        mDialogEditHint = new DialogEditHint( getActivity() , R.style.dialog_style ,"收藏夹重命名" , "请输入收藏夹名字"  );
        mDialogEditHint.show();

        mDialogEditHint.setClicklistener(new DialogEditHint.ClickListenerInterface() {
            @Override
            public void doConfirm( String name ) {

                if( TextUtils.isEmpty( name ) ){
                    AActivityBase.showToast( "收藏夹名字不能为空" );
                    return;
                }

                mDialogEditHint.dismiss();
                mDialogEditHint = null;

                new ThreadTaskObject() {
                    @Override
                    public void run() {

                        // Sends the new name with the id of the one selected folder. On success
                        // every mList entry with that id is renamed in place and the selection is
                        // kept. On failure nothing changes and no message is shown.
                        boolean result = CollectionManager.renameBookmark(name, mSelectList.get(0).getId() );
                        if( result ){
                            AActivityBase.getTopActivity().runOnUiThread( new Runnable() {
                                @Override
                                public void run() {
                                    AActivityBase.showToast("修改成功");
                                    for ( BookmarkModel bookmarkModel :mList ) {
                                        if( bookmarkModel.getId().equals( mSelectList.get(0) .getId() ) ){
                                            bookmarkModel.setBookmarkName( name  );
                                        }
                                    }
                                    mBookMarkAdapter.notifyDataSetChanged();
                                }
                            } );
                        }

                    }
                }.start();
            }

            @Override
            public void doCancel() {
                mDialogEditHint.dismiss();
                mDialogEditHint = null;
            }
        });

    }

    /**
     * 删除收藏夹（删除了收藏夹里面收藏的内容也会被删除）
     */
    private void deleteBookMarks() {
        // Delete needs at least one selected folder, and it then asks for confirmation before
        // calling CollectionManager.
        if(  mSelectList.size() <= 0 ){
            AActivityBase.showToast( "请选择要删除的收藏夹" );
            return;
        }

        DialogCommon.Builder builder = new DialogCommon.Builder(getActivity());
        builder.setTitle("提示").setMessage("确定要删除收藏夹以及内容吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog , int which ) {
                        dialog.dismiss();
                        new ThreadTaskObject() {
                            @Override
                            public void run() {

                               // The whole current selection list is handed to CollectionManager
                               // in one call.
                               boolean result = CollectionManager.deleteBookmark( mSelectList );
                                // On success the selection is cleared, the host activity is told
                                // through setEdit when one is set, and the list is reloaded. On
                                // failure the selection is kept and no message is shown.
                                if( result ){
                                    AActivityBase.getTopActivity().runOnUiThread( new Runnable() {
                                        @Override
                                        public void run() {
                                            AActivityBase.showToast( "删除成功" );
                                            mSelectList.clear();
                                            if( myCollectionActivity!=null ){
                                                myCollectionActivity.setEdit();
                                            }
                                            getMyBookMark();
                                        }
                                    } );
                                }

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
}
