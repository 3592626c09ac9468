/*
 * Shows each submitted page of a finished task as a page image with the user's strokes drawn over
 * it. For each row it looks up the book by resource id and loads the page picture into note_iv.
 * When finish info exists, it renders the strokes on a worker thread and puts the result on
 * stroke_iv from the callback.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.FinishDetailQunTaskModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.BookBitmapUtil;

import java.util.List;

public class TaskFinishNoteAdapter extends BaseQuickAdapter<FinishDetailQunTaskModel.TaskStrokeListBean, BaseViewHolder> {


    /**
     * When this model is null, convert draws nothing; its finish info supplies the user record id
     * for the strokes.
     */
    private FinishDetailQunTaskModel mFinishDetailQunTaskModel;

    public TaskFinishNoteAdapter(FinishDetailQunTaskModel finishDetailQunTaskModel,List<FinishDetailQunTaskModel.TaskStrokeListBean> taskStrokeListBeanList) {
        super(R.layout.item_finish_note , taskStrokeListBeanList);

        mFinishDetailQunTaskModel = finishDetailQunTaskModel;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FinishDetailQunTaskModel.TaskStrokeListBean item) {

        if(mFinishDetailQunTaskModel != null) {

            ImageView noteIv = baseViewHolder.getView(R.id.note_iv);

            ImageView strokeIv = baseViewHolder.getView(R.id.stroke_iv);

            // Both images are cleared first, so a recycled row drops the previous page's images
            // before loading and stays blank if the book lookup fails.
            noteIv.setImageDrawable(null);

            strokeIv.setImageDrawable(null);

            BookModel bookModel = BookManager.findBookById(item.getResourceId());

            if(bookModel == null){

                return;
            }

            // Book type 0 loads the Thumbnail variant and any other type loads FormIMgLow; the
            // page number is passed as text.
            BookBitmapUtil.setBitmapToImageView(bookModel.getId(), item.getPageNum() + "", bookModel.getBookType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, noteIv);

            if (mFinishDetailQunTaskModel.getFinishInfo() != null) {

                new ThreadTaskObject() {

                    @Override
                    public void run() {

                        // Renders the strokes for this user record and page, passing 0.08f with
                        // the book's page width and height, on a worker thread.
                        PageStrokeUtil.getPageStrokeImage(mFinishDetailQunTaskModel.getFinishInfo().getUserRecordId(), item.getPageNum(), 0.08f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {

                            @Override
                            public void onBitmapGetFinish(Bitmap bitmap) {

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
