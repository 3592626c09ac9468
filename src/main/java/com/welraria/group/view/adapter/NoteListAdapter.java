/*
 * Shows a record's notes as thumbnails with a page name and a selection checkbox. A row is filled
 * only when both the book and the record given to the constructor are non-null. The page picture
 * comes from BookBitmapUtil, and a download starts when the page's file is missing. The pen
 * strokes are then drawn on a background task into a separate image view. A tag on that view stops
 * a recycled row from showing strokes that were meant for another note.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBFileUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.NoteBean;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.FileUtil;

import java.io.File;
import java.util.List;

public class NoteListAdapter extends BaseQuickAdapter<NoteBean, BaseViewHolder> {
    CloudBookRecordBean mCurRecordBean;
    BookModel mCurBookModel;

    public NoteListAdapter(List<NoteBean> modelList, CloudBookRecordBean curRecordBean, BookModel curBookModel) {
        super(R.layout.item_note_list, modelList);
        mCurRecordBean = curRecordBean;
        mCurBookModel = curBookModel;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteBean item) {
        // If either is null, the row is left unbound and keeps its layout defaults or recycled
        // content.
        if (mCurBookModel != null && mCurRecordBean != null) {
            TextView pageNumTv = (TextView) helper.getView(R.id.page_num_tv);
            ImageView noteIv = (ImageView) helper.getView(R.id.note_iv);
            ImageView strokeIv = (ImageView) helper.getView(R.id.stroke_iv);
            // The note is stored as this view's tag so the stroke callback can check the row still
            // shows the same note.
            strokeIv.setTag(R.id.stroke_iv, item);
            pageNumTv.setText(BookManager.getPageName(item.getPageNum(), mCurBookModel.getPageCount(), mCurBookModel.getHeadPage(), mCurBookModel.getTailPage()));
            helper.addOnClickListener(R.id.check_fl);
            // Selected notes get one of two checked icons from getColorOrBg, and unselected notes
            // get the normal box.
            helper.setImageResource(R.id.check_iv, item.isSelect() ? AppUtils.getColorOrBg(R.mipmap.check_box_check, R.mipmap.check_box_check_party) : R.mipmap.check_box_normal);
            // Book type 0 uses the thumbnail image and any other type uses the low form image.
            if (mCurBookModel.getBookType() == 0) {
                BookBitmapUtil.setBitmapToImageView(mCurBookModel.getId(), item.getPageNum() + "", BookBitmapUtil.BookBitmapEnum.Thumbnail, noteIv);
            } else {
                BookBitmapUtil.setBitmapToImageView(mCurBookModel.getId(), item.getPageNum() + "", BookBitmapUtil.BookBitmapEnum.FormIMgLow, noteIv);
            }
            // The local page file is the book's image folder plus the page number and ".png". If
            // it is missing, the original image is fetched for type 0 and the form image for other
            // types.
            String bookPath = BookManager.getBookImagePath(mCurBookModel.getId()) + File.separator + item.getPageNum() + ".png";
            if (!ZBFileUtil.isExist(bookPath)) {
                Log.e("----path", "ccc: =" + FileUtil.getFileByPath(bookPath));
                BookBitmapUtil.downloadImg(mCurBookModel.getId(), item.getPageNum() + "", mCurBookModel.getBookType()==0?BookBitmapUtil.BookBitmapEnum.Original:BookBitmapUtil.BookBitmapEnum.FormImg);
            }
            if (mCurBookModel != null) {
                new ThreadTaskObject(){
                    @Override
                    public void run() {
                        // The strokes are drawn at scale 0.08 of the book's page width and height.
                        PageStrokeUtil.getPageStrokeImage(mCurRecordBean.getId(), item.getPageNum(), 0.08f, mCurBookModel.getPageWidth(), mCurBookModel.getPageHeight(),
                                new ZBBitmapUtil.BitmapGetFinishInterface() {
                            @Override
                            public void onBitmapGetFinish(Bitmap bitmap) {
                                // Checks identity, not equality. If the view has since been bound
                                // to another note, the bitmap is dropped.
                                if (strokeIv.getTag(R.id.stroke_iv) != item) {
                                    return;
                                }
                                strokeIv.invalidate();
                                strokeIv.setImageBitmap(bitmap);
                            }
                        });
                    }
                }.start();

            }
        }
    }
}
