/*
 * Binds the page numbers of one book into thumbnail tiles. Each tile shows the page name, the page
 * image and a stroke overlay for the current record, and the tile for the current page gets a
 * fixed highlighted background. For every other page, a background thread loads the page's strokes
 * and pictures and picks a background that depends on whether the page has any content. Both
 * background results are posted back to the tile's views. Each view is tagged with its page number
 * first, so a result that arrives after the holder has been rebound to another page is dropped.
 * setPageNum changes which page counts as current for later binds.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.BookBitmapUtil;

import java.util.List;

public class ThumbnailAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Compared with each bound item to choose between the current-page background and the content
     * check.
     */
    private int mPageNum;//当前页码
    BookModel mCurBookModel;
    CloudBookRecordBean mCurRecordBean;

    /**
     * The data list holds page numbers. The record supplies the id used to fetch strokes, and the
     * book supplies the id, page counts, type and page size read during binding.
     */
    public ThumbnailAdapter(List<Integer> data, CloudBookRecordBean mCurRecordBean, BookModel mCurBookModel, int mPageNum) {
        super(R.layout.item_thumbnail, data);
        this.mCurRecordBean = mCurRecordBean;
        this.mCurBookModel = mCurBookModel;
        this.mPageNum = mPageNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        TextView page_num_tv = helper.getView(R.id.page_num_tv);
        ImageView stroke_iv = helper.getView(R.id.stroke_iv);
        page_num_tv.setText(BookManager.getPageName(item, mCurBookModel.getPageCount(), mCurBookModel.getHeadPage(), mCurBookModel.getTailPage()));
        // The tile is tagged with its page here so that the asynchronous background callback can
        // confirm the holder still shows this page.
        helper.getView(R.id.thum_rl).setTag(R.id.thum_rl, item);
        // The item is an Integer and mPageNum is an int, so the item is unboxed and the two are
        // compared by value.
        if (item == mPageNum) {
            helper.getView(R.id.thum_rl).setBackgroundResource(R.drawable.bg_f7_thum);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PageStrokeUtil.getPageStroke(mCurRecordBean.getId(), item, new PageStrokeUtil.StrokeGetFinishInterface() {
                        @Override
                        public void onStrokeGetFinish(List<StrokeModel> strokeList, List<IllustrationModel> pictureList) {
                            // A page counts as having content when it has at least one stroke or
                            // at least one picture.
                            final boolean hasContent = strokeList.size() > 0 || pictureList.size() > 0;
                            final View thumRl = helper.getView(R.id.thum_rl);
                            // Posting to the view moves the background change onto the main
                            // thread, because the stroke callback runs off it.
                            thumRl.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses equals because the tag holds an Integer. If the holder
                                    // now shows a different page, the late result is ignored.
                                    if (!item.equals(thumRl.getTag(R.id.thum_rl))) {
                                        return;
                                    }
                                    if (hasContent) {
                                        helper.setBackgroundRes(R.id.thum_rl, R.drawable.bg_1a_8);
                                    } else {
                                        helper.setBackgroundRes(R.id.thum_rl, R.drawable.bg_f7_8);
                                    }
                                }
                            });
                        }
                    });
                }
            }).start();
        }

        // Books of type 0 use the Thumbnail image variant, and all other types use FormIMgLow.
        BookBitmapUtil.setBitmapToImageView(mCurBookModel.getId(), item + "", mCurBookModel.getBookType() == 0 ?
                BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, helper.getView(R.id.thumbnail_iv));

        // The overlay is tagged and then cleared, so a reused holder does not keep showing the
        // previous page's strokes while the new bitmap is generated.
        stroke_iv.setTag(R.id.stroke_iv, item);
        stroke_iv.setImageDrawable(null);
        if (mCurBookModel != null) {
            // Generates the overlay on a worker thread, passing the fixed factor 0.08f together
            // with the book's page width and height.
            new ThreadTaskObject() {
                @Override
                public void run() {
                    //生成笔迹
                    PageStrokeUtil.getPageStrokeImage(mCurRecordBean.getId(), item, 0.08f, mCurBookModel.getPageWidth(), mCurBookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                        @Override
                        public void onBitmapGetFinish(final Bitmap strokeBitmap) {
                            stroke_iv.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Drops the bitmap when the view has been rebound to another
                                    // page since this request started.
                                    if (!item.equals(stroke_iv.getTag(R.id.stroke_iv))) {
                                        return;
                                    }
                                    stroke_iv.invalidate();
                                    stroke_iv.setImageBitmap(strokeBitmap);
                                }
                            });
                        }
                    });
                }

            }.start();
        }


    }

    public void setPageNum(int pageNum) {
        mPageNum = pageNum;
    }
}
