/*
 * Shows the user's collected pages that sit in no folder as a two-column grid, loaded on a worker
 * thread through CollectionManager and bound on the UI thread. When selection mode is off, tapping
 * an item finds its cloud book record and opens a painting screen. When it is on, taps toggle
 * items in and out of mSelectCollectList, and the bottom bar's move, share and cancel buttons act
 * on that selection. Move and cancel send the selected ids as one comma-joined string and, on
 * success, remove the same model objects from mList. Share builds page images, asks for a title,
 * creates a link off the main thread and hands it to WXShareUtil.
 */
package com.welraria.group.view.fragment.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.business.ShareManager;
import com.welraria.group.databinding.FragmentUngroupCollectBinding;
import com.welraria.group.model.BookmarkCollectionModel;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.pen.PageImage;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.PenManager;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.UnGroupCollectAdapter;
import com.welraria.group.view.dialog.CollectMoveDialog;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogEdit;
import com.welraria.group.view.dialog.DialogShare;
import com.welraria.group.view.fragment.NoTitleBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Implements View.OnClickListener itself, so the three edit-bar buttons share one onClick that
 * branches on the view id.
 */
public class UngroupedCollectFragment extends NoTitleBaseFragment<FragmentUngroupCollectBinding>
        implements View.OnClickListener {

    /**
     * Replaced by a new instance on every load, so a reference kept from an earlier load points to
     * an adapter that is no longer attached to the RecyclerView.
     */
    public UnGroupCollectAdapter mUnGroupCollectAdapter;

    /**
     * Selection-mode flag. Only showEditStatus sets it, and it is read on each item tap and
     * whenever a new adapter is built.
     */
    private boolean isShowChek = false;
    /**
     * 选中的收藏数据
     */
    public List<CollectionModel> mSelectCollectList = new ArrayList<>();
    //收藏数据列表
    private List<CollectionModel> mList = new ArrayList<>();
    //分享弹窗
    private DialogShare mDialogShare;
    //移动弹窗
    private CollectMoveDialog mCollectMoveDialog;
    //弹窗
    private DialogEdit mDialogEdit;
    //展示笔迹
    private List<PageImage> mPageImageList;
    //收藏夹列表
    private List<BookmarkModel> mBookmarkModelList;

    @Override
    protected FragmentUngroupCollectBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentUngroupCollectBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        // mPageImageList and mBookmarkModelList have no initializer at declaration, so these
        // assignments are what let onClick and collectMoveDialog use them without a null check.
        mSelectCollectList = new ArrayList<>();
        mList = new ArrayList<>();
        mPageImageList = new ArrayList<>();
        mBookmarkModelList = new ArrayList<>();

        getBinding().moveLl.setOnClickListener(this);
        getBinding().shareLl.setOnClickListener(this);
        getBinding().cancelLl.setOnClickListener(this);
        // onResume starts a load as well, so both paths rebuild the grid.
        getUngroupedCollectList();
    }

    /**
     * Fetches collections and folders in one CollectionManager call, then resets the selection and
     * builds a fresh adapter around mList.
     */
    private void getUngroupedCollectList() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                //1、请求获取收藏数据
                BookmarkCollectionModel bookmarkList = CollectionManager.getBookmarkList();
                // mList is replaced only when both the response and its collection list are
                // non-null, so a failed load keeps showing the previous items. The folder list
                // falls back to an empty list when only that part is missing.
                // The load runs off the main thread, and the lists and adapter are set on the UI
                // thread of the top activity. Both initView and onResume start a load, and each one
                // creates a fresh adapter.
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives after the fragment has lost its context is dropped
                        // before any view or list is touched.
                        if (getContext() == null) {
                            return;
                        }
                        if (bookmarkList != null && bookmarkList.getCollectionList() != null) mList = bookmarkList.getCollectionList();
                        // Example: a response with collectionList [a, b] and a null
                        // bookmarkCollectionList sets mList to [a, b] and the folders to an empty
                        // list, so Move later only shows the no-folder toast.
                        if (bookmarkList != null) mBookmarkModelList = Optional.ofNullable(bookmarkList.getBookmarkCollectionList()).orElse(new ArrayList<>());
                        //2、初始化收藏列表
                        mSelectCollectList.clear();
                        // Unchecking every model keeps the flags consistent with the selection
                        // just cleared, and changeEditRl(false) greys the bar to match.
                        for (CollectionModel model : mList) model.setCheck(false);
                        changeEditRl(false);
                        mUnGroupCollectAdapter = new UnGroupCollectAdapter(mList);
                        // Passes the current mode into the new adapter, so a reload during
                        // selection mode still shows check buttons.
                        mUnGroupCollectAdapter.showCheckButton(isShowChek);
                        // AppUtils.getColorOrBg chooses between the two empty-state layouts. The
                        // empty view appears when mList has no items.
                        View mEmptyView = LayoutInflater.from(getActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party),null,false);
                        mUnGroupCollectAdapter.setEmptyView(mEmptyView);
                        getBinding().ungroupedRv.setLayoutManager(new GridLayoutManager(getActivity(),2));
                        getBinding().ungroupedRv.setAdapter(mUnGroupCollectAdapter);
                        mUnGroupCollectAdapter.notifyDataSetChanged();
                        // position is used directly as an index into mList, the list given to the
                        // adapter's constructor.
                        mUnGroupCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (!isShowChek) {//跳转页面
                                    // Type 0 records are looked up in
                                    // BookManager.mCloudBookBeanList and other types in
                                    // mOtherCloudBookBeanList, in both cases by matching the
                                    // record id to the item's userRecordId. If nothing matches, a
                                    // toast is shown and nothing opens.
                                    if (mList.get(position).getType() == 0) {//自己的笔记或者收藏页面
                                        CloudBookRecordBean bean = BookManager.mCloudBookBeanList.stream()
                                                .filter(i -> i.getId().equals(mList.get(position).getUserRecordId()))
                                                .findAny().orElse(null);
                                        if (bean == null) {
                                            AActivityBase.showToast("数据异常");
                                            return;
                                        }
                                        // The record and page are stored on PenManager before
                                        // start2NewPaintingActivity, because that call takes no
                                        // arguments of its own.
                                        PenManager.setCloudBookRecordBean(bean,mList.get(position).getPageNum());
                                        AActivityBase.start2NewPaintingActivity();
                                    } else {
                                        CloudBookRecordBean bean = BookManager.mOtherCloudBookBeanList.stream()
                                                .filter(i -> i.getId().equals(mList.get(position).getUserRecordId()))
                                                .findAny().orElse(null);
                                        if (bean == null) {
                                            AActivityBase.showToast("数据异常");
                                            return;
                                        }
                                        // Here the record and page number are passed straight to
                                        // the start call.
                                        AActivityBase.start2OthersPaintingActivity(bean,mList.get(position).getPageNum());
                                    }
                                } else {//选中或者取消选中
                                    // Example: tapping an unchecked item checks it and adds it to
                                    // the selection, and a second tap unchecks and removes it.
                                    // When the selection becomes empty, the bar greys again.
                                    mList.get(position).setCheck(!mList.get(position).isCheck());
                                    mUnGroupCollectAdapter.notifyItemChanged(position);
                                    if (mList.get(position).isCheck()) mSelectCollectList.add(mList.get(position));
                                    else if (mSelectCollectList.contains(mList.get(position))) mSelectCollectList.remove(mList.get(position));
                                    changeEditRl(mSelectCollectList.size() > 0 ? true : false);
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }

    /**
     * Only recolours the three labels, with color_1A when enabled and color_66 otherwise. The
     * buttons stay clickable, and onClick itself rejects an empty selection.
     */
    public void changeEditRl(boolean enable) {
        getBinding().moveTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), enable ? R.color.color_1A : R.color.color_66));
        getBinding().shareTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), enable ? R.color.color_1A : R.color.color_66));
        getBinding().cancelTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), enable ? R.color.color_1A : R.color.color_66));
    }

    /**
     * 刷新页面状态
     *
     * @param isShowEdit
     */
    public void showEditStatus(boolean isShowEdit) {
        // Turning selection mode off discards the selection and unchecks every item. Turning it on
        // recolours the bar from whatever is already selected.
        isShowChek = isShowEdit;
        getBinding().editRl.setVisibility(isShowEdit ? View.VISIBLE : View.GONE);
        if (isShowEdit) {
            changeEditRl(mSelectCollectList.size() > 0 ? true : false);
        } else {
            mSelectCollectList.clear();
            for (CollectionModel mCollectionModel : mList) mCollectionModel.setCheck(false);
        }
        // The adapter is still null until the first load's UI callback has run, so the refresh is
        // skipped in that case.
        if (mUnGroupCollectAdapter != null) {
            mUnGroupCollectAdapter.showCheckButton(isShowEdit);
            mUnGroupCollectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches and rebuilds the grid, which also clears any selection made before
        // the pause.
        getUngroupedCollectList();
    }

    @Override
    public void onClick(View view) {
        // The click is handled only when ZBClickLimitUtil.isFastClick() returns true.
        if (ZBClickLimitUtil.isFastClick()) {
            // All three buttons share this guard, so none of them acts on an empty selection.
            if (mSelectCollectList.size() <= 0) {
                AActivityBase.showToast("请先选择收藏页面");
                return;
            }
            // One page image is built per selected item, in selection order, from its
            // userRecordId, resourceId and pageNum. The share request reads this list.
            mPageImageList.clear();
            for (int i = 0; i < mSelectCollectList.size(); i++) {
                mPageImageList.add(PageStrokeUtil.getPageImage(mSelectCollectList.get(i).getUserRecordId(), mSelectCollectList.get(i).getResourceId(), mSelectCollectList.get(i).getPageNum()));
            }
            // Example: selected items with page numbers 5 and 12 and ids 31 and 40 give "5,12,"
            // and "31,40,". The trailing comma is kept and sent as-is.
            StringBuffer sb = new StringBuffer();
            StringBuffer ids = new StringBuffer();
            for (int b = 0; b < mSelectCollectList.size(); b++) {
                sb.append(mSelectCollectList.get(b).getPageNum()).append(",");
                ids.append(mSelectCollectList.get(b).getId()).append(",");
            }
            switch (view.getId()) {
                case R.id.move_ll:
                    collectMoveDialog(ids.toString());
                    break;
                case R.id.share_ll:
                    // Any earlier title dialog is dismissed first, so only one is showing at a
                    // time.
                    if (mDialogEdit != null) {
                        mDialogEdit.dismiss();
                        mDialogEdit = null;
                    }
                    mDialogEdit = new DialogEdit(getActivity(), R.style.dialog_style,"分享","来自" + getString(R.string.app_name) + "的笔记分享");
                    mDialogEdit.show();
                    mDialogEdit.setClicklistener(new DialogEdit.ClickListenerInterface() {
                        @Override
                        public void doConfirm(String name) {
                            mDialogEdit.dismiss();
                            mDialogEdit = null;
                            //创建分享
                            new ThreadTaskObject() {
                                @Override
                                public void run() {
                                    // The share link is created on a worker thread. An empty
                                    // result, or one that comes after the fragment has left its
                                    // host, opens no share dialog.
                                    String url = ShareManager.createShare(sb.toString(), "", name, mPageImageList);
                                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getContext() != null && !TextUtils.isEmpty(url)) share(name, url);
                                        }
                                    });
                                }
                            }.start();
                        }

                        @Override
                        public void doCancel() {
                            mDialogEdit.dismiss();
                            mDialogEdit = null;
                        }
                    });
                    break;
                case R.id.cancel_ll:
                    // Passes the comma-joined ids to a confirmation dialog before anything is
                    // deleted.
                    cancelCollect(ids.toString());
                    break;
            }
        }
    }

    /**
     * 取消收藏
     *
     * @param ids
     */
    private void cancelCollect(String ids) {
        DialogCommon dialogCommon = new DialogCommon.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定取消收藏吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                //删除收藏数据
                                if (CollectionManager.deleteCollection(ids)) {
                                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AActivityBase.showToast("取消成功");
                                            // Drops the deleted items from the grid by removing
                                            // the shared instances, then empties the selection.
                                            // The adapter is told that the whole data set changed.
                                            mList.removeAll(mSelectCollectList);
                                            mSelectCollectList.clear();
                                            mUnGroupCollectAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }.start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialogCommon.show();
    }

    /**
     * 选择目录来存放页面
     */
    private void collectMoveDialog(String ids) {
        // The folder list stays empty until a load returns folders, so Move is refused with a
        // toast until then.
        if (mBookmarkModelList.size() <= 0) {
            AActivityBase.showToast("暂无收藏夹");
            return;
        }
        // A previous move dialog is dismissed and released before a new one is created.
        if (mCollectMoveDialog != null) {
            mCollectMoveDialog.dismiss();
            mCollectMoveDialog = null;
        }
        // The dialog is given the current folder list from the last load.
        mCollectMoveDialog = new CollectMoveDialog(getActivity(), mBookmarkModelList, "");
        mCollectMoveDialog.show();
        mCollectMoveDialog.setListener(new CollectMoveDialog.onGroupSelectListener() {
            @Override
            public void onSelect(BookmarkModel model) {
                // The dialog closes before the request is made. A failed move leaves the list and
                // the selection unchanged and shows nothing.
                mCollectMoveDialog.dismiss();
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        // Moves every selected id, as the comma-joined string, into the chosen
                        // folder's id.
                        if(CollectionManager.collectionMove(model.getId(),ids)) {
                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mList.removeAll(mSelectCollectList);
                                    mSelectCollectList.clear();
                                    mUnGroupCollectAdapter.notifyDataSetChanged();
                                    AActivityBase.showToast("转移成功");
                                }
                            });
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * 分享
     *
     * @param shareUrl
     */
    private void share(String title, String shareUrl) {
        if (mDialogShare != null) {
            mDialogShare.dismiss();
            mDialogShare = null;
        }
        mDialogShare = new DialogShare(getActivity(), R.style.dialog_style);
        mDialogShare.show();
        mDialogShare.setClicklistener(new DialogShare.ClickListenerInterface() {
            @Override
            public void doConfirm(int sence) {
                mDialogShare.dismiss();
                // A value of 0 is forwarded to shareUrl as 0, and any other value as 1. All other
                // arguments are the same in both branches.
                if (sence == 0) {
                    WXShareUtil.getInstance().shareUrl(title, getString(R.string.write__) + " O(∩_∩)O~",
                            shareUrl, R.mipmap.group, 0);
                } else {
                    WXShareUtil.getInstance().shareUrl(title, getString(R.string.write__) + " O(∩_∩)O~",
                            shareUrl, R.mipmap.group, 1);
                }
            }

            @Override
            public void doCancel() {
                // Cancel only closes the dialog. The created link is not used further.
                mDialogShare.dismiss();
            }
        });
    }

}
