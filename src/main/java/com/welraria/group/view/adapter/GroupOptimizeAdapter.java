/*
 * Lists optimize entries, each showing record owner and name, submitter, time, reason and a cancel
 * button for group roles 0 and 1. When BookManager knows the entry's book, the row shows its page
 * name and page image. A background task then renders the page's strokes into an overlay. The
 * overlay view carries the bound entry as a tag, and a finished stroke image is applied only while
 * that tag still matches. That keeps a late result from landing on a row that was recycled for
 * another entry.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBTimeUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.OptimizeModel;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.GroupBean;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;

import java.util.List;
import java.util.Objects;

public class GroupOptimizeAdapter extends BaseQuickAdapter<OptimizeModel, BaseViewHolder> {
    /**
     * May be null, in which case cancel_rl gets false on every row.
     */
    private GroupBean mGroupBean;
    public GroupOptimizeAdapter(List<OptimizeModel> optimizeModel,GroupBean groupBean) {
        super(R.layout.item_group_optimize, optimizeModel);
        mGroupBean = groupBean;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OptimizeModel optimizeModel) {
        if (mGroupBean != null) {
            // Only roles 0 and 1 pass true for the cancel area; every other role and a null group
            // pass false.
            if (mGroupBean.getQunRole() == 0 || mGroupBean.getQunRole() == 1) {
                baseViewHolder.setGone(R.id.cancel_rl, true);
            } else {
                baseViewHolder.setGone(R.id.cancel_rl, false);
            }
        } else {
            baseViewHolder.setGone(R.id.cancel_rl, false);
        }
        // The cancel button's border and text colour are re-themed on every bind so recycled rows
        // match the current theme pair.
        TextView cancelTv = baseViewHolder.getView(R.id.cancel_tv);
        cancelTv.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_stroke_ff643a,R.drawable.bg_stroke_party));
        cancelTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_FF643A, R.color.party_color)));
        baseViewHolder.setText(R.id.name_tv, optimizeModel.getRecordUserName() + "-" + optimizeModel.getRecordName());
        // A null or empty submitter name is shown as an empty string rather than passed on as
        // null.
        baseViewHolder.setText(R.id.user_tv, TextUtils.isEmpty(optimizeModel.getUserName()) ? "" : optimizeModel.getUserName());
        // A null creation time makes requireNonNull throw a NullPointerException during binding.
        baseViewHolder.setText(R.id.date_tv, ZBTimeUtil.stampToDate(Objects.requireNonNull(optimizeModel.getCreateTime()),"yyyy-MM-dd HH:mm"));
        baseViewHolder.setText(R.id.reason_tv, optimizeModel.getReason());
        ImageView imgIV = baseViewHolder.getView(R.id.img_iv);
        ImageView strokeIv = baseViewHolder.getView(R.id.stroke_iv);
        baseViewHolder.addOnClickListener(R.id.cancel_tv);
        // If the book is not known locally, the page name, page image and stroke overlay are all
        // cleared, and a page picture still loading for the row's earlier record no longer lands.
        BookModel bookModel = BookManager.findBookById(optimizeModel.getResourceId());
        // Clearing first stops a recycled row from briefly showing the strokes of the entry it
        // last held.
        strokeIv.setImageDrawable(null);
        // The entry object itself is the token; the callback compares by reference, so an equal
        // but different entry still counts as stale.
        strokeIv.setTag(R.id.stroke_iv, optimizeModel);
        if (bookModel != null) {
            // The page label comes from the page number together with the book's page count and
            // head and tail pages.
            baseViewHolder.setText(R.id.pagenum_tv, BookManager.getPageName(optimizeModel.getPageNum(), bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()));
            // The page number is turned into a string key. Book type 0 uses the Thumbnail kind and
            // every other type uses FormIMgLow.
            BookBitmapUtil.setBitmapToImageView(bookModel.getId(), optimizeModel.getPageNum() + "", bookModel.getBookType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, imgIV);
            // The stroke image is built on a ThreadTaskObject started right away, one task per
            // bind, so binding does not wait for it.
            new ThreadTaskObject() {
                @Override
                public void run() {
                    // The request uses the record id, page number, the factor 0.08 and the book's
                    // page size; the result comes back through onBitmapGetFinish.
                    PageStrokeUtil.getPageStrokeImage(optimizeModel.getRecordId(), optimizeModel.getPageNum(), 0.08f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                        @Override
                        public void onBitmapGetFinish(Bitmap bitmap) {
                            // If the row was rebound meanwhile, its tag is a different entry and
                            // this bitmap is dropped.
                            if (strokeIv.getTag(R.id.stroke_iv) != optimizeModel) {
                                return;
                            }
                            strokeIv.invalidate();
                            strokeIv.setImageBitmap(bitmap);
                        }
                    });
                }
            }.start();
        } else {
            BookBitmapUtil.forgetImageView(imgIV);
            imgIV.setImageDrawable(null);
            baseViewHolder.setText(R.id.pagenum_tv, "");
        }
    }
}
