/*
 * Binds rows for several unrelated item types through one adapter, choosing the binding by each
 * item's runtime type: shares, optimization entries, collections, bare page numbers and reviews.
 * The caller supplies the layout, so it must hold the view ids the matching branch uses; items of
 * any other type bind nothing. Page-based rows look the book up by resource id, label pages
 * through BookManager, show the page image and render the stroke overlay on a ThreadTaskObject
 * thread. Because rows are recycled, each async step compares a view tag with the item before
 * writing and drops results for an item the row no longer shows.
 */
package com.welraria.group.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.OptimizeModel;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.model.ReviewModel;
import com.welraria.group.model.ShareModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;

import java.util.List;

public class CommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Record whose pages the Integer items refer to; only the three-argument constructor sets it,
     * and without it Integer items stay unbound.
     */
    private CloudBookRecordBean mRecordBean;

    public CommonAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public CommonAdapter(int layoutResId, List<T> data, CloudBookRecordBean recordBean) {
        super(layoutResId, data);
        mRecordBean = recordBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (item instanceof ShareModel) {
            ShareModel model = (ShareModel) item;
            // Appends the fixed label meaning "people watching" to the read count, so 12 reads
            // shows as 12人观看.
            helper.setText(R.id.watch_num_tv, model.getReadCount() + "人观看");
            helper.setText(R.id.share_content_tv, model.getTitle());
            helper.setText(R.id.time_tv, ZBTimelineUtil.getTimeYMDHM(model.getCreateTime()));

        } else if (item instanceof OptimizeModel) {
            // The avatar loads with whichever activity is on top as its context, as the adapter
            // holds no context of its own.
            Activity activity = AActivityBase.getTopActivity();
            OptimizeModel model = (OptimizeModel) item;
            String avar = "https://avatar-host.example/user/head/" + model.getUserId() + ".png" + "_thumbnail";
            GlideUtils.loadAvar(activity, avar, (ImageView) helper.getView(R.id.best_avar_iv));
            helper.setText(R.id.best_name_tv, model.getUserName());
            helper.setText(R.id.reason_tv, model.getReason());
            helper.setText(R.id.time_tv, ZBTimelineUtil.getTimeYMDHM(model.getCreateTime()));

        } else if (item instanceof CollectionModel) {
            CollectionModel model = (CollectionModel) item;
            BookModel bookModel = BookManager.findBookById(model.getResourceId());
            // The page label comes from BookManager, using the page number with the book's page
            // count and its head and tail pages.
            helper.setText(R.id.page_tv, BookManager.getPageName(model.getPageNum(), bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()));

            ImageView ivNote = helper.getView(R.id.note_iv);
            final ImageView ivStroke = helper.getView(R.id.stroke_iv);
            // Book type 0 shows the thumbnail image; any other type shows the low-resolution form
            // image.
            BookBitmapUtil.setBitmapToImageView(bookModel.getId(), "" + model.getPageNum(), bookModel.getBookType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, ivNote);
            // Tag the stroke view with this item so the callback can tell whether the row still
            // shows it.
            ivStroke.setTag(R.id.stroke_iv, item);
            // 每次要重新计算笔画-比较占用CPU
            new ThreadTaskObject() {
                @Override
                public void run() {
                    PageStrokeUtil.getPageStrokeImage(((CollectionModel) item).getUserRecordId(), ((CollectionModel) item).getPageNum(), 0.08f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                        @Override
                        public void onBitmapGetFinish(Bitmap mBmp) {
                            // Identity check: a row rebound to another item during rendering
                            // ignores this bitmap.
                            if (ivStroke.getTag(R.id.stroke_iv) != item) {
                                return;
                            }
                            ivStroke.invalidate();
                            ivStroke.setImageBitmap(mBmp);
                        }
                    });
                }
            }.start();
        } else if (item instanceof Integer) {
            // Without a record bean the row is left unbound, because the page number alone does
            // not say which book or record to draw.
            if (mRecordBean != null) {
                BookModel bookModel = BookManager.findBookById(mRecordBean.getResourceId());
                final Integer pageNum = (Integer) item;
                helper.setText(R.id.page_tv, BookManager.getPageName(pageNum, bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()));
                ImageView ivNote = helper.getView(R.id.note_iv);
                final ImageView ivStroke = helper.getView(R.id.stroke_iv);
                BookBitmapUtil.setBitmapToImageView(bookModel.getId(), "" + pageNum, bookModel.getBookType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, ivNote);
                ivStroke.setTag(R.id.stroke_iv, item);
                // 每次要重新计算笔画-比较占用CPU
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        // Strokes come from the adapter's record rather than from the item, which
                        // is only a page number.
                        PageStrokeUtil.getPageStrokeImage(mRecordBean.getId(), (Integer) item, 0.08f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                            @Override
                            public void onBitmapGetFinish(Bitmap mBmp) {
                                // Integer items are compared by identity, so the check passes only
                                // when the tag is the very object this bind stored.
                                if (ivStroke.getTag(R.id.stroke_iv) != item) {
                                    return;
                                }
                                ivStroke.invalidate();
                                ivStroke.setImageBitmap(mBmp);
                            }
                        });
                    }
                }.start();
            }
        } else if (item instanceof ReviewModel) {
            ReviewModel model = (ReviewModel) item;
            BookModel bookModel = BookManager.findBookById(model.getResourceId());
            helper.setText(R.id.name_tv, model.getUserName());
            helper.setText(R.id.time_tv, ZBTimelineUtil.getTimeYMDHM(model.getReviewTime()));
            // Tag stored on the whole item view, keyed by the page number view id, and checked by
            // both later async steps.
            helper.itemView.setTag(R.id.page_num_tv, item);

            // With no pages only name and time are bound; page labels, review text and images are
            // all skipped.
            if (model.getPageList().size() <= 0) {
                return;
            }
            // Page labels are built on a worker thread, then applied on the UI thread through the
            // top activity.
            new ThreadTaskObject() {
                @Override
                public void run() {
                    List<Integer> pageList = ((ReviewModel) item).getPageList();
                    StringBuffer sb = new StringBuffer();
                    // Labels are joined by single spaces with none trailing; three pages give
                    // three labels with two spaces between them.
                    for (int i = 0; i < pageList.size(); i++) {
                        if (i == pageList.size() - 1) {
                            sb.append(BookManager.getPageName(pageList.get(i), bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()));
                        } else {
                            sb.append(BookManager.getPageName(pageList.get(i), bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage())).append(" ");
                        }
                    }

                    Activity activity = AActivityBase.getTopActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The row may have been rebound while labels were built; in that case
                            // nothing is written.
                            if (helper.itemView.getTag(R.id.page_num_tv) != item) {
                                return;
                            }
                            helper.setText(R.id.page_num_tv, sb.toString());
                            ImageView note = helper.getView(R.id.note_iv);
                            final ImageView stroke = helper.getView(R.id.stroke_iv);

                            helper.setText(R.id.review_tv, ((ReviewModel) item).getReviewComment());

                            // Only the review's first page supplies the page image and stroke
                            // overlay.
                            BookBitmapUtil.setBitmapToImageView(bookModel.getId(), ((ReviewModel) item).getPageList().get(0) + "", bookModel.getBookType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, note);

                            // Stroke rendering runs on another thread started from the UI thread.
                            new ThreadTaskObject() {
                                @Override
                                public void run() {
                                    PageStrokeUtil.getPageStrokeImage(((ReviewModel) item).getUserRecordId(), ((ReviewModel) item).getPageList().get(0), 0.08f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                                        @Override
                                        public void onBitmapGetFinish(Bitmap mBmp) {
                                            // Same tag check again, since the row can change once
                                            // more during rendering.
                                            if (helper.itemView.getTag(R.id.page_num_tv) != item) {
                                                return;
                                            }
                                            stroke.invalidate();
                                            stroke.setImageBitmap(mBmp);
                                        }
                                    });
                                }
                            }.start();
                        }
                    });

                }
            }.start();

        }
    }
}
