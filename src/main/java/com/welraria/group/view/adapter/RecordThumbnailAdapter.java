/*
 * Shows one cell per page number of a member record: the book's thumbnail for that page, a page
 * label, and an overlay of the strokes written on it. When a BookModel is given, the label comes
 * from BookManager.getPageName using the page count and head and tail pages; without one the raw
 * number is shown and no stroke overlay is requested. The overlay is fetched on a new thread for
 * every bind.
 */
package com.welraria.group.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.BookBitmapUtil;

import java.util.List;

public class RecordThumbnailAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    BookModel bookModel;
    QunMemberRecordModel qunMemberRecordModel;
    public RecordThumbnailAdapter(List<Integer> list, QunMemberRecordModel qunMemberRecordModel, BookModel bookModel) {
        super(R.layout.item_record_thumbanil, list);
        this.qunMemberRecordModel = qunMemberRecordModel;
        this.bookModel = bookModel;
    }

    @SuppressLint("NewApi")
    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        ImageView iv_url = holder.getView(R.id.iv_url);
        TextView tv_page = holder.getView(R.id.tv_page);
        // With no book the label is the bare number, e.g. page 12 shows "12".
        tv_page.setText(bookModel != null ? BookManager.getPageName(item, bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()) : item + "");
        BookBitmapUtil.setBitmapToImageView(qunMemberRecordModel.getQunRecord().getResourceId(), item + "", BookBitmapUtil.BookBitmapEnum.Thumbnail, iv_url);
        ImageView iv_stroke = holder.getView(R.id.iv_stroke);
        if (bookModel != null) {
            // Each bind starts its own thread; the callback writes the bitmap straight into
            // iv_stroke without checking which page the view now shows.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The record id and page select the strokes; the fixed 0.08 factor and the
                    // book's page width and height are passed through unchanged.
                    PageStrokeUtil.getPageStrokeImage(qunMemberRecordModel.getId(), item, (float) 0.08, bookModel.getPageWidth(),
                            bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                                @Override
                                public void onBitmapGetFinish(Bitmap bitmap) {
                                    iv_stroke.invalidate();
                                    iv_stroke.setImageBitmap(bitmap);
                                }
                            });
                }
            }).start();
        }
    }
}
