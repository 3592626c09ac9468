/*
 * Loads a comment list from CommentManager, using myLikeComment when the recordId extra is "1" and
 * bookLikeComment(recordId) otherwise. The list is fetched on a worker thread, then shown in a
 * RecyclerView with an empty-state view. Tapping a comment finds its cloud book record, opens the
 * matching painting screen at the comment's page and closes this screen. Finishing clears the
 * shared image view cache.
 */
package com.welraria.group.view.activity.mine;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CommentManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityMyCommentBinding;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.CommentItemModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.MyCommentAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.List;
import java.util.Optional;

/**
 * 我的点评
 */
public class MyCommentActivity extends AActivityBase<ActivityMyCommentBinding> {

    public MyCommentActivity() {
        super("我的点评");
    }

    @Override
    protected ActivityMyCommentBinding getViewBinding() {
        return ActivityMyCommentBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.commentLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // getExtras() must be non-null, so the screen has to be started with extras; a missing
        // recordId key leaves recordId null, and that null is passed on to bookLikeComment.
        String recordId = Optional.ofNullable(getIntent().getExtras().getString("recordId")).orElse(null);
        new ThreadTaskObject() {
            @Override
            public void run() {
                // Only the literal "1" selects myLikeComment; any other value, null included, is
                // treated as a record id.
                List<CommentItemModel> commentItemModels = "1".equals(recordId) ? CommentManager.myLikeComment()
                        : CommentManager.bookLikeComment(recordId);
                List<CommentItemModel> finalCommentItemModels = commentItemModels;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.commentRv.setLayoutManager(new LinearLayoutManager(MyCommentActivity.this));
                        MyCommentAdapter mCommentAdapter = new MyCommentAdapter(finalCommentItemModels);

                        View emptyView = LayoutInflater.from(MyCommentActivity.this)
                                .inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
                        mCommentAdapter.setEmptyView(emptyView);

                        mBinding.commentRv.setAdapter(mCommentAdapter);
                        mCommentAdapter.notifyDataSetChanged();
                        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The tap is handled only when isFastClick returns true; otherwise
                                // nothing happens.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    // The listener indexes the same list given to the adapter, so
                                    // a position maps straight to its comment.
                                    CommentItemModel bean = finalCommentItemModels.get(position);
                                    // A comment on the current user's own record is looked up in
                                    // mCloudBookBeanList and opened in the user's painting screen;
                                    // every other comment, including any tap while currentUserInfo
                                    // is null, is looked up in mOtherCloudBookBeanList.
                                    if (UserManager.currentUserInfo != null && bean.getRecordUserId().equals(UserManager.currentUserInfo.getUserId())) {
                                        CloudBookRecordBean cloudBookRecordBean = BookManager.mCloudBookBeanList.stream()
                                                .filter((cloudBookRecordBead) -> cloudBookRecordBead.getId().equals(bean.getUserRecordId()))
                                                .findAny().orElse(null);
                                        // If no record has the comment's userRecordId, the tap is
                                        // dropped and this screen stays open.
                                        if (cloudBookRecordBean == null) {
                                            return;
                                        } else {
                                            // The record and page go into PenManager before the
                                            // painting activity starts, because that start call
                                            // takes no record argument.
                                            PenManager.setCloudBookRecordBean(cloudBookRecordBean, bean.getPageNum());
                                            AActivityBase.start2NewPaintingActivity(1);
                                        }
                                    } else {
                                        CloudBookRecordBean cloudBookRecordBean =
                                                BookManager.mOtherCloudBookBeanList.stream()
                                                .filter((cloudBookRecordBead) -> cloudBookRecordBead.getId().equals(bean.getUserRecordId()))
                                                .findAny().orElse(null);
                                        if (cloudBookRecordBean == null) {
                                            return;
                                        } else {
                                            AActivityBase.start2OthersPaintingActivity(cloudBookRecordBean, bean.getPageNum(), 1);
                                        }
                                    }

                                    // Reached only after a painting screen has been started, so
                                    // this screen closes behind it.
                                    AActivityBase.finishActivity(MyCommentActivity.class);
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }

    @Override
    public void finish() {
        super.finish();
        //清空图片视图缓存
        BookBitmapUtil.clearImageViewMap();
    }
}
