/*
 * Lets the user pick pages of one cloud book record and share them as a link. initView reads the
 * record from the intent and loads its written page numbers on a worker thread. The pages appear
 * as selectable notes in a three-column grid, and taps toggle entries in mList. The confirm button
 * turns mList into page images and a comma-joined page string, then asks for a name in DialogEdit.
 * It creates the share on another worker thread and, when a URL comes back, offers DialogShare for
 * sending it. finish clears the cached images.
 */
package com.welraria.group.view.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.ShareManager;
import com.welraria.group.databinding.ActivityShareNoteBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.NoteBean;
import com.welraria.group.pen.PageImage;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.view.adapter.NoteListAdapter;
import com.welraria.group.view.dialog.DialogEdit;
import com.welraria.group.view.dialog.DialogShare;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ShareNoteActivity extends AActivityBase<ActivityShareNoteBinding> {

    /**
     * Sorted page numbers of the record, replaced on the worker thread once loading finishes.
     */
    private List<Integer> mStrokes;
    private CloudBookRecordBean mCurRecordBean;
    private BookModel mBookModel;
    private NoteListAdapter mAdapter;
    /**
     * Notes the user has selected, in the order they were selected. The confirm button reads this
     * list.
     */
    private List<NoteBean> mList;

    /**
     * Created on the first confirm click and set to null on confirm or cancel, so the next share
     * gets a new dialog.
     */
    private DialogEdit mDialogEdit;
    /**
     * Page images for the current selection, rebuilt from mList on every confirm click.
     */
    private List<PageImage> mPageImageList;
    private ThreadTaskObject threadTaskObject;

    public ShareNoteActivity() {
        super("笔记列表");
    }

    @Override
    protected ActivityShareNoteBinding getViewBinding() {
        return ActivityShareNoteBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mStrokes = new ArrayList<>();
        mList = new ArrayList<>();
        mPageImageList = new ArrayList<>();
        mBinding.shareLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);
        mBinding.confirmBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select, R.drawable.login_bt_select_party));
        mCurRecordBean = (CloudBookRecordBean) getIntent().getSerializableExtra("cloudRecordBean");
        // Without a record in the intent nothing is loaded and the grid never gets an adapter.
        // Confirm then only warns that nothing is selected.
        if(mCurRecordBean != null){

            mBookModel  = BookManager.findBookById(mCurRecordBean.getResourceId());

            threadTaskObject = new ThreadTaskObject(){
                @Override
                public void run() {
                    // Looks the record up again in the user's cloud books so the newest page list
                    // is used. If no entry has the same id, the copy from the intent is used
                    // instead.
                    CloudBookRecordBean recordBean = BookManager.userCloudBooks().stream().filter(r -> r.getId().equals(mCurRecordBean.getId())).findAny().orElse(mCurRecordBean);
                    List<NoteBean> list = new ArrayList<>();
                    if(recordBean != null && recordBean.getWritePageList().size() > 0){
                        // Sorted ascending, so grid order follows page number. For example, pages
                        // 7, 2, 5 become 2, 5, 7.
                        mStrokes = recordBean.getWritePageList().stream().sorted().collect(Collectors.toList());
                        for (int i = 0; i < mStrokes.size(); i++) {
                            // Each note starts unselected.
                            NoteBean noteBean = new NoteBean(mStrokes.get(i),false);
                            list.add(noteBean);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.noteRv.setLayoutManager(new GridLayoutManager(ShareNoteActivity.this,3));
                            mAdapter = new NoteListAdapter(list, mCurRecordBean,mBookModel);
                            View emptyView = LayoutInflater.from(ShareNoteActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                            mAdapter.setEmptyView(emptyView);
                            mBinding.noteRv.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();

                            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Flips the selection and redraws that cell, then keeps mList
                                    // in step. The note is added when it becomes selected and
                                    // removed when it becomes unselected.
                                    list.get(position).setSelect(!list.get(position).isSelect());
                                    mAdapter.notifyItemChanged(position);
                                    if(list.get(position).isSelect()){
                                        mList.add(list.get(position));
                                    }else{
                                        if(mList.contains(list.get(position))){
                                            mList.remove(list.get(position));
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            };
            threadTaskObject.start();
        }

        mBinding.confirmBt.setOnClickListener(v -> {
            // At least one note must be chosen before anything is built.
            if(mList.size()<=0){
                AActivityBase.showToast("至少选择一项");
                return;
            }
            // Cleared first so images from an earlier click are not sent again.
            mPageImageList.clear();


            for (int i = 0; i < mList.size(); i++) {
                mPageImageList.add(PageStrokeUtil.getPageImage(mCurRecordBean.getId(), mCurRecordBean.getResourceId(), mList.get(i).getPageNum()));
            }
            Log.e("---page",mPageImageList.size()+"");
            // Joins page numbers in selection order with a comma after each. For example,
            // selecting page 5 then page 2 gives "5,2,".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mList.size(); i++) {
                sb.append(mList.get(i).getPageNum());
                sb.append(",");
            }
            if (mDialogEdit == null) {
                mDialogEdit = new DialogEdit(ShareNoteActivity.this, R.style.dialog_style, getString(R.string.share), getString(R.string.share_content));
            }
            mDialogEdit.show();
            // Set after show on every click, replacing any earlier listener on a reused dialog.
            mDialogEdit.setClicklistener(new DialogEdit.ClickListenerInterface() {
                @Override
                public void doConfirm(String name) {
                    mDialogEdit.dismiss();
                    mDialogEdit = null;
                    // A copy goes to the worker thread. A later clear of mPageImageList, by
                    // another confirm click or by finish, therefore does not change the images
                    // being uploaded.
                    List<PageImage> pageImages = new ArrayList<>(mPageImageList);
                    new ThreadTaskObject(){
                        @Override
                        public void run() {
                            String shareUrl = ShareManager.createShare(sb.toString(),mCurRecordBean.getId(),name,pageImages);
                            // A null or empty URL means no share dialog appears, and the user gets
                            // no message.
                            if(!TextUtils.isEmpty(shareUrl)){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showShareDialog(name, shareUrl);
                                    }
                                });
                            }
                        }
                    }.start();

                }

                @Override
                public void doCancel() {
                    mDialogEdit.dismiss();
                    mDialogEdit = null;
                }
            });
        });
    }

    private void showShareDialog(String name, String shareUrl) {
        DialogShare shareDialog = new DialogShare(ShareNoteActivity.this, R.style.dialog_style);
        shareDialog.show();
        shareDialog.setClicklistener(new DialogShare.ClickListenerInterface() {
            @Override
            public void doConfirm(int shareTo) {
                // A shareTo of 0 passes target 0 to WXShareUtil, and any other value passes 1.
                // Both branches dismiss the dialog after sharing.
                if(shareTo == 0){
                    WXShareUtil.getInstance().shareUrl(name,getString(R.string.write__) + " O(∩_∩)O~",shareUrl,R.mipmap.group,0);
                    shareDialog.dismiss();
                }else{
                    WXShareUtil.getInstance().shareUrl(name,getString(R.string.write__) + " O(∩_∩)O~",shareUrl,R.mipmap.group,1);
                    shareDialog.dismiss();
                }

            }

            @Override
            public void doCancel() {
                shareDialog.dismiss();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), releasing the cached page bitmaps and the images held for
        // sharing.
        BookBitmapUtil.clearImageViewMap();
        mPageImageList.clear();

    }
}
