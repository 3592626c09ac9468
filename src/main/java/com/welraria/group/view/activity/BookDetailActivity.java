/*
 * Detail screen for one cloud notebook record. initView reads the serialized record and a launch
 * type from the intent extras. userBookInfo then fetches the full book info on a ThreadTaskObject
 * worker, builds the menu rows and a reduced copy of the record, and posts to the UI thread to
 * fill in the cover, names, admin list, times, page progress and menu. Menu taps open per-record
 * list screens. The edit icon opens a rename dialog whose confirm changes only the name shown on
 * screen. onDestroy clears BookBitmapUtil's view map and dismisses any open dialog.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.databinding.ActivityBookDetailBinding;
import com.welraria.group.model.BookInfoModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.MenuItemBean;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.mine.MyCommentActivity;
import com.welraria.group.view.activity.mine.MyVoiceNoteActivity;
import com.welraria.group.view.adapter.BookDetailMenuAdapter;
import com.welraria.group.view.adapter.SlideTextAdapter;
import com.welraria.group.view.dialog.DialogEdit;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BookDetailActivity extends AActivityBase<ActivityBookDetailBinding> implements View.OnClickListener {

    /**
     * Replaced with a new adapter each time the book info loads.
     */
    private BookDetailMenuAdapter mAdapter;
    /**
     * Kept between shows so the dialog is reused; it is set back to null only on cancel or
     * destroy.
     */
    private DialogEdit mDialogEdit;
    /**
     * Set in initView and used as the dialog's context.
     */
    private BookDetailActivity mActivity;
    /**
     * Read from the "userRecord" extra; null means nothing is loaded.
     */
    private CloudBookRecordBean mCloudBookRecordBean = null;
    /**
     * Copied from the record; while it is null or empty, menu taps do nothing.
     */
    private String mRecordId = null;
    /**
     * From the "type" extra, which Bundle.getInt returns as 0 when absent; it is passed on only to
     * the collection screen.
     */
    private int mType;

    public BookDetailActivity() {
        super(MyApp.getInstance().getString(R.string.book_detail));
    }

    @Override
    protected ActivityBookDetailBinding getViewBinding() {
        return ActivityBookDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        mCloudBookRecordBean = (CloudBookRecordBean) bundle.getSerializable("userRecord");
        // The record and the type are read before any view is filled, because userBookInfo depends
        // on the record.
        mType = bundle.getInt("type");
        mBinding.mainRl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // AppUtils.getColorOrBg picks one of the two given resources for the background, and again
        // for the edit icon below.
        mBinding.bg.setImageResource(AppUtils.getColorOrBg(R.mipmap.book_detail_bg, R.mipmap.book_detail_bg_party));
        mBinding.editIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.edit_book, R.mipmap.edit_red_party));
        mActivity = this;
        // Without a record the fetch is skipped and the menu stays empty, but the edit icon is
        // still wired.
        if (mCloudBookRecordBean != null) {
            mRecordId = mCloudBookRecordBean.getId();
            userBookInfo();
        }
        mBinding.editIv.setOnClickListener(this);
    }

    private void userBookInfo() {
        new ThreadTaskObject() {

            @Override
            public void run() {
                // A blocking fetch that runs on the worker thread; a null result leaves the screen
                // unfilled.
                BookInfoModel bookInfoModel = BookManager.userBookInfo(mCloudBookRecordBean.getId());
                if (bookInfoModel != null) {
                    // The value stored under "isUpper" decides whether the comment row exists;
                    // only "1" adds it.
                    String isUpper = ZBPrivateFileUtil.read(getBaseContext(), "isUpper");
                    List<MenuItemBean> menuItemBeans = new ArrayList<>();
                    // Counts become strings by concatenation. The order of the rows sets the tap
                    // positions: 0 notes, 1 collections, 2 comments (when present), then reviews,
                    // optimized, share and voice notes.
                    menuItemBeans.add(new MenuItemBean(R.mipmap.note_icon, "笔记列表", bookInfoModel.getStrokeCount() + ""));
                    menuItemBeans.add(new MenuItemBean(R.mipmap.collection_icon, "收藏列表", bookInfoModel.getCollectionCount() + ""));
                    /**
                     * 上架的才能被点评
                     */
                    if (isUpper.equals("1")) {
                        menuItemBeans.add(new MenuItemBean(R.mipmap.comment_icon, "点评列表", bookInfoModel.getRateCount() + ""));
                    }
                    menuItemBeans.add(new MenuItemBean(R.mipmap.mark_icon, "批阅列表", bookInfoModel.getReviewCount() + ""));
                    menuItemBeans.add(new MenuItemBean(R.mipmap.group_best_icon, "优选列表", bookInfoModel.getOptimizeCount() + ""));
                    menuItemBeans.add(new MenuItemBean(R.mipmap.share_icon, "分享列表", bookInfoModel.getShareCount() + ""));
                    menuItemBeans.add(new MenuItemBean(R.mipmap.voice_icon, "有声笔记", bookInfoModel.getVoiceStrokeCount() + ""));

                    // A new record with the id and the fetched fields, handed whole to the note
                    // list when row 0 is tapped.
                    CloudBookRecordBean cloudBookRecordBean = new CloudBookRecordBean();
                    cloudBookRecordBean.setId(mCloudBookRecordBean.getId());
                    cloudBookRecordBean.setQunRecordId(bookInfoModel.getQunRecordId());
                    cloudBookRecordBean.setUserId(bookInfoModel.getUserId());
                    cloudBookRecordBean.setLastWritePage(bookInfoModel.getLastWritePage());
                    cloudBookRecordBean.setLastWriteTime(bookInfoModel.getLastWriteTime());
                    cloudBookRecordBean.setWritePages(bookInfoModel.getWritePages());
                    cloudBookRecordBean.setWritePageList(bookInfoModel.getWritePageList());
                    cloudBookRecordBean.setRecordName(bookInfoModel.getRecordName());
                    cloudBookRecordBean.setResourceId(bookInfoModel.getResourceId());

                    // View updates must happen on the main thread, so all binding from here on is
                    // posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resource type 0 loads the "cover" image as a thumbnail; any other
                            // type loads image "1" at low form resolution.
                            BookBitmapUtil.setBitmapToImageView(bookInfoModel.getResourceId(),
                                    bookInfoModel.getResourceType() == 0 ? "cover" :"1",
                                    bookInfoModel.getResourceType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow,
                                    mBinding.bookIv);

                            mBinding.bookNameTv.setText(bookInfoModel.getRecordName());
                            // Null user and group names show as empty text rather than the string
                            // "null".
                            mBinding.belongToName.setText(Optional.ofNullable(bookInfoModel.getUserName()).orElse(""));
                            mBinding.groupNameTv.setText(Optional.ofNullable(bookInfoModel.getQunName()).orElse(""));

                            // A missing admin list becomes an empty list, so the member row simply
                            // shows nothing.
                            List<GroupBean.AdminBean> mAdminList = Optional.ofNullable(bookInfoModel.getAdminList()).orElse(new ArrayList<>());
                            mBinding.memberRv.setLayoutManager(new LinearLayoutManager(BookDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            // Each name except the last gets a trailing space; for admins A, B, C
                            // the items are "A ", "B ", "C".
                            SlideTextAdapter adapter = new SlideTextAdapter(getCommendList(mAdminList, " "));
                            mBinding.memberRv.setAdapter(adapter);

                            // A missing create time is formatted as 0L.
                            mBinding.createTime.setText(ZBTimelineUtil.getTimeYMDHM(Optional.ofNullable(bookInfoModel.getCreateTime()).orElse(0L)));
                            // The placeholder text appears only when the formatter returns null
                            // for the last write time.
                            mBinding.lastWrite.setText(Optional.ofNullable(ZBTimelineUtil.getTimeYMDHM(Optional.ofNullable(bookInfoModel.getLastWriteTime()).orElse(0L))).orElse("暂无书写内容"));

                            List<Integer> writePageList = Optional.ofNullable(bookInfoModel.getWritePageList()).orElse(new ArrayList<>());
                            int bookPageCount = Optional.ofNullable(bookInfoModel.getBookInfo().getPageCount()).orElse(0);
                            // Shows written pages over total pages, for example 12 pages written
                            // in a 96-page book gives "12/96".
                            mBinding.remainPage.setText(writePageList.size() + "/" + bookPageCount);

                            mBinding.menuRv.setLayoutManager(new LinearLayoutManager(BookDetailActivity.this));
                            mAdapter = new BookDetailMenuAdapter(BookDetailActivity.this, menuItemBeans);
                            mBinding.menuRv.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // A new bundle is built for every tap, so extras from an
                                    // earlier tap never carry over.
                                    Bundle bundle = new Bundle();
                                    if (ZBClickLimitUtil.isFastClick()) {
                                        if (TextUtils.isEmpty(mRecordId)) {
                                            return;
                                        }
                                        // Position 1 also passes the launch type. Positions 2 to 6
                                        // pass only the record id. Without the comment row the
                                        // later rows count as one further down.
                                        switch (position >= 2 && !isUpper.equals("1") ? position + 1 : position) {
                                            // Example: with the comment row hidden, tapping
                                            // position 2 (reviews) becomes case 3, and position 5
                                            // (voice notes) becomes case 6.
                                            case 0:
                                                // The note list receives the rebuilt record object,
                                                // while the other screens receive only the record
                                                // id.
                                                bundle.putSerializable("cloudRecord", cloudBookRecordBean);
                                                startActivity(RecordNoteActivity.class, bundle);
                                                break;
                                            case 1:
                                                bundle.putString("recordId", mRecordId);
                                                bundle.putInt("type", mType);
                                                startActivity(RecordCollectionActivity.class, bundle);
                                                break;
                                            case 2:
                                                bundle.putString("recordId", mRecordId);
                                                startActivity(MyCommentActivity.class, bundle);
                                                break;
                                            case 3:
                                                bundle.putString("recordId", mRecordId);
                                                startActivity(RecordReViewActivity.class, bundle);
                                                break;
                                            case 4:
                                                // These three screens receive the record id as an
                                                // Intent extra instead of a Bundle.
                                                startActivity(new Intent(BookDetailActivity.this, OptimizeActivity.class).putExtra("recordId", mRecordId));
                                                break;
                                            case 5:
                                                startActivity(new Intent(BookDetailActivity.this, RecordShareActivity.class).putExtra("recordId", mRecordId));
                                                break;
                                            case 6:
                                                startActivity(new Intent(BookDetailActivity.this, MyVoiceNoteActivity.class).putExtra("recordId", mRecordId));
                                              break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // The edit icon is the only view registered with this listener, and it is subject to the
        // same click gate.
        if (ZBClickLimitUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.edit_iv:
                    showEditDialog();
                    break;
            }
        }
    }

    /**
     * The dialog is built once with the name shown at that moment. After a confirm it is reused
     * with its first text, and after a cancel it is rebuilt from the current name.
     */
    private void showEditDialog() {
        if (mDialogEdit == null) {
            mDialogEdit = new DialogEdit(mActivity, R.style.dialog_style, "本子重命名", mBinding.bookNameTv.getText().toString());
        }
        mDialogEdit.show();
        // The listener is set again on every show; both callbacks dismiss the dialog.
        mDialogEdit.setClicklistener(new DialogEdit.ClickListenerInterface() {
            @Override
            public void doConfirm(String value) {
                // Only the on-screen name changes; nothing in this method stores it elsewhere.
                mBinding.bookNameTv.setText(value);
                mDialogEdit.dismiss();
            }

            @Override
            public void doCancel() {
                mDialogEdit.dismiss();
                mDialogEdit = null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the image-view map that BookBitmapUtil fills while loading the cover.
        BookBitmapUtil.clearImageViewMap();
        if (mDialogEdit != null) {
            mDialogEdit.dismiss();
            mDialogEdit = null;
        }
    }

    /*
    拼接管理员名称
     */
    public String getCommendString(List<GroupBean.AdminBean> adminList, String format) {
        // Puts the separator between names with none after the last one; for ["A","B"] and "," the
        // result is "A,B", and an empty list gives "".
        StringBuffer builder = new StringBuffer();
        for (int i = 0; i < adminList.size(); i++) {
            if (i == adminList.size() - 1) {
                builder.append(adminList.get(i).getManagerName());
            } else {
                builder.append(adminList.get(i).getManagerName()).append(format);
            }
        }
        return builder.toString();
    }

    /*
       管理员列表
        */
    public List<String> getCommendList(List<GroupBean.AdminBean> adminList, String format) {
        // Same joining rule as getCommendString, but each piece becomes its own list element, so
        // the last element has no separator.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adminList.size(); i++) {
            if (i == adminList.size() - 1) {
                list.add(adminList.get(i).getManagerName());
            } else {
                list.add(adminList.get(i).getManagerName() + format);
            }
        }
        return list;
    }
}
