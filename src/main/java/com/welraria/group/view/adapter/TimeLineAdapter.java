/*
 * Binds moment records into a vertical timeline. Each row shows the record's last time as hours
 * and minutes and its name. When BookManager finds the book by resource id, the row also shows the
 * page image, the page name and a stroke overlay for that moment, generated on a worker thread.
 * Tapping a row opens MomentStrokeActivity, or shows a toast when the book is not found. The
 * stroke view is tagged with the bound record, so a late bitmap for a reused holder is discarded.
 */
package com.welraria.group.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBTimeUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.MomentRecordModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.MomentStrokeActivity;

import java.util.List;

/**
 * 时间轴适配器
 */
public class TimeLineAdapter extends BaseQuickAdapter<MomentRecordModel, BaseViewHolder> {
    Context context;

    public TimeLineAdapter(List<MomentRecordModel> data, Context context) {
        super(R.layout.item_timeline, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentRecordModel item) {
        // Hides the connector line above the dot for the first row only, so the line starts at the
        // first entry.
        helper.getView(R.id.line1).setVisibility(helper.getAbsoluteAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
        helper.setText(R.id.time_tv, ZBTimeUtil.stampToDate(item.getLastTime(), "HH:mm"));
        helper.setText(R.id.name_tv, item.getRecordName());
        // Looked up once per bind. A null result drives both the click handling and the else
        // branch below.
        BookModel bookModel = BookManager.findBookById(item.getResourceId());
        ImageView stroke_iv = helper.getView(R.id.stroke_iv);
        // The tag is the model object itself, and the callback compares it by reference.
        stroke_iv.setTag(R.id.stroke_iv, item);
        stroke_iv.setImageDrawable(null);
        helper.getView(R.id.oval).setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_oval_color697efd, R.drawable.bg_oval_color_party));
        helper.getView(R.id.content_cl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler goes on only when isFastClick returns true, and otherwise ignores
                // the tap.
                if (!ZBClickLimitUtil.isFastClick()) {
                    return;
                }
                if (bookModel != null) {
                    // Passes the record id, resource id, page number and last time. The last time
                    // is the same value used below to generate this row's overlay.
                    mContext.startActivity(new Intent(mContext, MomentStrokeActivity.class)
                            .putExtra("userRecordId", item.getRecordId())
                            .putExtra("resourceId", item.getResourceId())
                            .putExtra("pageNum", item.getPageNum())
                            .putExtra("until", item.getLastTime())
                    );
                } else {
                    AActivityBase.showToast("该云本已删除");
                }
            }
        });

        if (bookModel != null) {
            // 获取图片文件为bitmap加载到imageview
            BookBitmapUtil.setBitmapToImageView(bookModel.getId(), item.getPageNum() + "", bookModel.getBookType() == 0 ?
                    BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, helper.getView(R.id.note_iv));
            helper.setText(R.id.page_num_tv, BookManager.getPageName(item.getPageNum(),
                    bookModel.getPageCount(), bookModel.getHeadPage(),
                    bookModel.getTailPage()));

            // The overlay is built off the main thread from the record id, its last time and the
            // page, scaled with the factor 0.08f and the book's page size.
            new ThreadTaskObject() {
                @Override
                public void run() {
                    //生成笔迹
                    PageStrokeUtil.getMomentPageStrokeImage(item.getRecordId(), item.getLastTime(), item.getPageNum(),
                            0.08f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                                @Override
                                public void onBitmapGetFinish(Bitmap strokeBitmap) {
                                    // Reference check: if the holder has been rebound to another
                                    // record, this bitmap belongs to the old row and is dropped.
                                    if (stroke_iv.getTag(R.id.stroke_iv) != item) {
                                        return;
                                    }
                                    stroke_iv.invalidate();
                                    stroke_iv.setImageBitmap(strokeBitmap);
                                }

                            });
                }

            }.start();
        } else {
            ((ImageView) helper.getView(R.id.note_iv)).setImageDrawable(null);
            // Clearing the page image and page name stops a reused holder from showing the
            // previous row's book.
            helper.setText(R.id.page_num_tv, "");
        }

    }
}
