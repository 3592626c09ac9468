/*
 * Binds one page number per row to three things for a single user record: a page thumbnail, a page
 * label and a pen-stroke overlay. The label comes from BookManager.getPageName when a BookModel is
 * given, and is the bare number otherwise. The stroke overlay is requested only when a BookModel
 * is present, because the page width and height come from it. recordModel supplies the resource id
 * for the thumbnail and the record id for the strokes, so it must be non-null.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.QunUserRecordModel;
import com.welraria.group.pen.PageStrokeUtil;

import java.util.List;

public class BookCheckAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {
    BookModel bookModel;
    List<Integer> data;
    QunUserRecordModel recordModel;
    public BookCheckAdapter(List<Integer> data, BookModel bookModel, QunUserRecordModel recordModel) {
        super(R.layout.item_rack, data);
        this.bookModel = bookModel;
        this.data = data;
        this.recordModel = recordModel;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer integer) {
        ImageView iv_url = helper.getView(R.id.iv_url);
        ImageView iv_stroke = helper.getView(R.id.iv_stroke);
        // Without a book model the label is the raw page number, so page 7 shows "7". With a
        // model, the page count and head and tail pages decide the text.
        String pageName = bookModel != null ? BookManager.getPageName(integer, bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()) : integer + "";
        // The thumbnail URL is built from the record's resource id and the page number. For
        // resource id 12 and page 7 the path ends in "12/img/7.png_thumbnail".
        ZBBitmapUtil.setBitmapToImageView("https://assets.example/book/" + recordModel.getResourceId() + "/img/" + integer + ".png_thumbnail",iv_url);
        helper.setText(R.id.tv_page,""+pageName);

        if(bookModel != null) {
            // The stroke image is requested by record id and page number. The callback writes into
            // the stroke view captured for this bind.
            PageStrokeUtil.getPageStrokeImage(recordModel.getId(), integer, 0.1f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                @Override
                public void onBitmapGetFinish(Bitmap bitmap) {
                    iv_stroke.setImageBitmap(bitmap);
                }
            });
        }
    }
}
