/*
 * Binds each cloud book record in a selectable list to a row showing its name, the book page image
 * for the host activity's current page, and a small rendering of the record's strokes on that
 * page. Each constructor stores only one of the two host activities, and convert branches on which
 * one is non-null to read the page number and the current selection. Stroke bitmaps arrive through
 * a callback, so each row tags its stroke view with the item it was bound to and drops results
 * meant for an earlier item.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.ChooseRecordActivity;
import com.welraria.group.view.activity.OfflineStrokeActivity;

import java.util.List;

public class ChooseRecordAdapter extends BaseQuickAdapter<CloudBookRecordBean, BaseViewHolder> {
    /**
     * Same list handed to the base adapter, kept here as a direct reference.
     */
    List<CloudBookRecordBean> list;
    private BookModel bookModel;
    /**
     * Set only by the first constructor; when it is null, convert relies on offlineStrokeActivity
     * having been supplied instead.
     */
    ChooseRecordActivity chooseRecordActivity;
    private OfflineStrokeActivity offlineStrokeActivity;

    public ChooseRecordAdapter(List<CloudBookRecordBean> data, BookModel bookModel, ChooseRecordActivity chooseRecordActivity) {
        super(R.layout.item_choose_record, data);
        list = data;
        this.bookModel = bookModel;
        this.chooseRecordActivity = chooseRecordActivity;
    }

    public ChooseRecordAdapter(List<CloudBookRecordBean> data, BookModel bookModel, OfflineStrokeActivity offlineStrokeActivity) {
        super(R.layout.item_choose_record, data);
        list = data;
        this.bookModel = bookModel;
        this.offlineStrokeActivity = offlineStrokeActivity;
    }

    /**
     * Both branches do the same work and differ only in which host supplies the page number. The
     * page image variant follows the record's resource type: 0 picks the thumbnail, anything else
     * the low-resolution form image. Strokes are requested with factor 0.1 and the book's page
     * width and height.
     */
    @Override
    protected void convert(BaseViewHolder helper, CloudBookRecordBean item) {
        ImageView url = helper.getView(R.id.iv_url);
        ImageView stroke = helper.getView(R.id.iv_stroke);
        ImageView checkbox = helper.getView(R.id.iv_checkbox);
        // Tagging with the item ties the view to this bind; a recycled view gets a new tag before
        // an older render finishes.
        stroke.setTag(R.id.iv_stroke, item);
        helper.setText(R.id.tv_name, item.getRecordName());
        if (chooseRecordActivity != null) {
            BookBitmapUtil.setBitmapToImageView(item.getResourceId(), chooseRecordActivity.getPageNum() + "", item.getResourceType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, url);
            // 每次要重新计算笔画-比较占用CPU
            PageStrokeUtil.getPageStrokeImage(item.getId(), chooseRecordActivity.getPageNum(), 0.1f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                @Override
                public void onBitmapGetFinish(Bitmap mBmp) {
                    if (null != mBmp) {
                        LogUtils.e("bitmap!=null");
                    } else {
                        LogUtils.e("bitmap==null");
                    }
                    // Identity check: if the row was rebound to another record while rendering,
                    // the bitmap belongs to the old record and is discarded.
                    if (stroke.getTag(R.id.iv_stroke) != item) {
                        return;
                    }
                    stroke.invalidate();
                    stroke.setImageBitmap(mBmp);
                }
            });
        } else {
            BookBitmapUtil.setBitmapToImageView(item.getResourceId(), offlineStrokeActivity.getPageNum() + "", item.getResourceType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, url);
            // 每次要重新计算笔画-比较占用CPU
            PageStrokeUtil.getPageStrokeImage(item.getId(), offlineStrokeActivity.getPageNum(), 0.1f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                @Override
                public void onBitmapGetFinish(Bitmap mBmp) {
                    if (null != mBmp) {
                        LogUtils.e("bitmap!=null");
                    } else {
                        LogUtils.e("bitmap==null");
                    }
                    if (stroke.getTag(R.id.iv_stroke) != item) {
                        return;
                    }
                    stroke.invalidate();
                    stroke.setImageBitmap(mBmp);
                }
            });
        }


        // Reset to unchecked first, since a recycled view may still show the check from a previous
        // record; the checks below only ever switch it on.
        checkbox.setImageResource(R.mipmap.check_group_normal);
        // Selection is matched by record id, not object identity. Only the host given to the
        // constructor is non-null, so at most one of these two checks can apply.
        if (chooseRecordActivity != null && chooseRecordActivity.getSelectRecordBean() != null && item.getId().equals(chooseRecordActivity.getSelectRecordBean().getId())) {
            checkbox.setImageResource(R.mipmap.check_group_check);
        }
        if (offlineStrokeActivity != null && offlineStrokeActivity.getSelectedRecord() != null && item.getId().equals(offlineStrokeActivity.getSelectedRecord().getId())) {
            checkbox.setImageResource(R.mipmap.check_group_check);
        }

    }
}
