/*
 * Shows each task page as a book thumbnail with the task's strokes drawn over it. The overlay is
 * rendered on a new thread by QunTaskManager.getTaskPageImage from the page's illustrations and
 * stroke list, then set on the UI thread through the top activity. The view is tagged with the
 * bound item so a recycled row ignores a result for a different item.
 */
package com.welraria.group.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.TaskStrokeModel;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;

import java.util.List;

public class TaskStrokeAdapter extends BaseQuickAdapter<TaskStrokeModel, BaseViewHolder> {
    public TaskStrokeAdapter(List<TaskStrokeModel> list) {
        super(R.layout.item_task_stroke, list);
    }

    @Override
    @SuppressLint("NewApi")
    protected void convert(BaseViewHolder holder, TaskStrokeModel item) {
        ImageView iv_url = holder.getView(R.id.iv_url);
        ImageView iv_stroke = holder.getView(R.id.iv_stroke);
        // Clearing first stops a recycled row from showing the previous item's strokes while the
        // new image renders.
        iv_stroke.setImageBitmap(null);
        iv_stroke.setTag(R.id.iv_stroke, item);
        BookBitmapUtil.setBitmapToImageView(item.getResourceId(), item.getPageNum() + "", BookBitmapUtil.BookBitmapEnum.Thumbnail, iv_url);

        // Without a known book no overlay is rendered and iv_stroke stays cleared.
        BookModel bookModel = BookManager.findBookById(item.getResourceId());
        if (bookModel != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The book's page width and height and a fixed 0.1 factor are passed along
                    // with the page's illustrations and strokes.
                    QunTaskManager.getTaskPageImage(item.getIllustrationList(), item.getPageNum(), item.getStrokeModelList(), bookModel.getPageWidth(), bookModel.getPageHeight(), (float) 0.1, new ZBBitmapUtil.BitmapGetFinishInterface() {
                        @Override
                        public void onBitmapGetFinish(Bitmap bitmap) {
                            // The callback may arrive off the main thread, so the bitmap is posted
                            // through the top activity's runOnUiThread.
                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reference comparison: only the exact item this row was last
                                    // bound to receives the bitmap.
                                    if (iv_stroke.getTag(R.id.iv_stroke) == item) {
                                        iv_stroke.setImageBitmap(bitmap);
                                    }
                                }
                            });

                        }
                    });
                }
            }).start();
        }
    }
}
