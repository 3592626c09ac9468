/*
 * Lists offline stroke pages for the book held by the owning activity. Each row shows the page
 * picture and page name, a small drawing of the strokes, the time of the first stroke, and a
 * checkbox. The book model and the set of selected pages are read from the activity on every bind,
 * so changing them there and then refreshing the adapter updates the rows.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBFormUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.OfflinePageModel;
import com.welraria.group.pen.OfflineStrokeUtil;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.OfflineStrokeActivity;

import java.util.List;

public class OfflineStrokeAdapter extends BaseQuickAdapter<OfflinePageModel,BaseViewHolder> {
    /**
     * Every bind reads the book model and the selection from this activity, so it must outlive the
     * adapter's use.
     */
    private OfflineStrokeActivity offlineStrokeActivity;

    public OfflineStrokeAdapter(List<OfflinePageModel> data,OfflineStrokeActivity offlineStrokeActivity) {
        super(R.layout.item_offline_stroke, data);
        this.offlineStrokeActivity=offlineStrokeActivity;

    }

    @Override
    protected void convert(BaseViewHolder helper, OfflinePageModel item) {
        TextView tv_page_name=helper.getView(R.id.tv_page_name);
        ImageView iv_checkbox=helper.getView(R.id.iv_checkbox);
        ImageView iv_book=helper.getView(R.id.iv_book);
        ImageView iv_stroke=helper.getView(R.id.iv_stroke);
        // The name "未知" marks strokes with no known book. No page image or computed page name exists
        // then.
        if ("未知".equals(offlineStrokeActivity.getBookModel().getBookName())){
            iv_book.setImageBitmap(null);
            tv_page_name.setText("未知");
        }else {
            // The page number comes from the page's pen address, measured against the book's start
            // address and page count. The same number then picks the page image and the page name.
            int curPageNum= ZBFormUtil.GetPageNum(offlineStrokeActivity.getBookModel().getStartPageAddress(), offlineStrokeActivity.getBookModel().getPageCount(), item.getPageAddress());
            // Book type 0 shows the thumbnail and other types show the low form image.
            BookBitmapUtil.setBitmapToImageView(offlineStrokeActivity.getBookModel().getId(), curPageNum+"", offlineStrokeActivity.getBookModel().getBookType()==0? BookBitmapUtil.BookBitmapEnum.Thumbnail:BookBitmapUtil.BookBitmapEnum.FormIMgLow, iv_book);
            tv_page_name.setText(BookManager.getPageName(curPageNum, offlineStrokeActivity.getBookModel().getPageCount(), offlineStrokeActivity.getBookModel().getHeadPage(), offlineStrokeActivity.getBookModel().getTailPage()));
        }
        // The strokes are drawn at scale 0.1 of the book page size, and the result is placed into
        // iv_stroke by the callback.
        OfflineStrokeUtil.getPageImage(offlineStrokeActivity.getBookModel().getPageWidth(), offlineStrokeActivity.getBookModel().getPageHeight(), item.getStrokeList(),0.1f, new ZBBitmapUtil.BitmapGetFinishInterface() {
            @Override
            public void onBitmapGetFinish(Bitmap bitmap) {
                iv_stroke.setImageBitmap(bitmap);
            }
        });
        // The time is the first stroke's getSt in hour-minute form, so each page's stroke list
        // must hold at least one stroke.
        helper.setText(R.id.tv_time, ZBTimelineUtil.getTimeHM(item.getStrokeList().get(0).getSt()));
        // Selection is checked with contains on the activity's keys, so whether a row counts as
        // selected depends on how OfflinePageModel defines equality.
        if (offlineStrokeActivity.getSelectedKeys().contains(item)){
            iv_checkbox.setImageResource(R.mipmap.check_group_check);
        }else {
            iv_checkbox.setImageResource(R.mipmap.check_group_normal);
        }
    }

}
