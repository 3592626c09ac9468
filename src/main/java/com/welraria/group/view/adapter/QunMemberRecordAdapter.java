/*
 * Draws one card per member record: its name, the last written page with page and stroke
 * thumbnails, a usage percentage, and flags for sharing, archiving and on-screen display. The book
 * is looked up by the record's resource id. When the book is missing, or nothing has been written,
 * the row falls back to the cover image and leaves usage blank. Stroke images arrive
 * asynchronously, so the stroke view is tagged with its item, which lets a late callback drop its
 * result once the row has been rebound.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class QunMemberRecordAdapter extends BaseQuickAdapter<QunMemberRecordModel, BaseViewHolder> {
    public QunMemberRecordAdapter(List<QunMemberRecordModel> list) {
        super(R.layout.item_member_record_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QunMemberRecordModel item) {
        //---1.记录名称
        TextView tvName = helper.getView(R.id.tv_name);
        RelativeLayout rl_guidang = helper.getView(R.id.rl_guidang);
        RelativeLayout rl_img = helper.getView(R.id.rl_img);
        TextView tv_write_date = helper.getView(R.id.tv_write_date);
        TextView tv_is_onScreen = helper.getView(R.id.tv_is_on_screen);
        TextView tv_is_share = helper.getView(R.id.tv_is_share);
        TextView tv_stroke_num = helper.getView(R.id.tv_stroke_num);
        TextView tv_archive_ = helper.getView(R.id.tv_archive_);
        TextView tv_last_write_set = helper.getView(R.id.tv_last_write_set);
        TextView tv_share_ = helper.getView(R.id.tv_share_);
        TextView tv_share = helper.getView(R.id.tv_share);
        TextView tvUsageRate = helper.getView(R.id.tv_usage_rate);
        TextView tv_guidang_time = helper.getView(R.id.tv_guidang_time);
        TextView tv_archive = helper.getView(R.id.tv_archive);
        ImageView iv_record = helper.getView(R.id.iv_record);
        ImageView iv_record_bg = helper.getView(R.id.iv_record_bg);
        ImageView iv_record_stroke = helper.getView(R.id.iv_record_stroke);
        CardView card_view = helper.getView(R.id.card_view);
        // The code that follows assumes getQunRecord() and getWritePageList() return non-null
        // values.
        tvName.setText(item.getQunRecord().getRecordName());
        // BookManager supplies the page count, head and tail pages and page size; a null result
        // sends the row to the cover-only branch.
        BookModel bookModel= BookManager.findBookById(item.getQunRecord().getResourceId());
        LogUtils.e(item.getWritePageList().size());
        if (bookModel!=null){
            if (item.getWritePageList().size()==0){
                tv_last_write_set.setText("无");
                tv_write_date.setText(" ");
            }else {
                // BookManager derives the page label from the last written page number and the
                // book's page count, head page and tail page.
                tv_last_write_set.setText(BookManager.getPageName(item.getLastWritePage(), bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()));
                tv_write_date.setText(" "+ZBTimelineUtil.getTimeYMDHM(item.getLastWriteTime()));
            }
            // This repeats the size test above: a non-empty page list selects the card view, and
            // an empty one selects the cover view.
            if (item.getWritePageList().size()>0){
                card_view.setVisibility(View.VISIBLE);
                rl_img.setVisibility(View.GONE);

                BookBitmapUtil.setBitmapToImageView(item.getQunRecord().getResourceId(), item.getLastWritePage()+"", BookBitmapUtil.BookBitmapEnum.Thumbnail, iv_record);
                PageStrokeUtil.getPageStrokeImage(item.getId(), item.getLastWritePage(),0.1f,bookModel.getPageWidth(),bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                    @Override
                    public void onBitmapGetFinish(Bitmap bitmap) {

                    }
                });
                 // The tag is set before the request so the callback can check whether this view
                 // still shows the same item.
                 iv_record_stroke.setTag(R.id.iv_record_stroke, item);
                 PageStrokeUtil.getPageStrokeImage(item.getId(), item.getLastWritePage(),0.1f,bookModel.getPageWidth(),bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                    @Override
                    public void onBitmapGetFinish(Bitmap bitmap) {
                        // If the holder was reused for another record before the bitmap arrived,
                        // the late image is discarded.
                        if (iv_record_stroke.getTag(R.id.iv_record_stroke) != item) {
                            return;
                        }
                        iv_record_stroke.invalidate();
                        iv_record_stroke.setImageBitmap(bitmap);

                    }
                });
                // Truncation to int with a floor of 1: 3 written pages in a 200-page book give
                // 1.5, which becomes 1. One page in 300 gives 0, which is raised to 1, so any
                // written page shows at least 1%.
                tvUsageRate.setText("（已使用:" + Math.max(1, (int) (item.getWritePageList().size() / (float) bookModel.getPageCount() * 100)) + "%）");
            }else {
                card_view.setVisibility(View.GONE);
                rl_img.setVisibility(View.VISIBLE);
                BookBitmapUtil.setBitmapToImageView(item.getQunRecord().getResourceId(), "cover", BookBitmapUtil.BookBitmapEnum.Thumbnail, iv_record_bg);
                tvUsageRate.setText("");
            }

        }else {
            card_view.setVisibility(View.GONE);
            rl_img.setVisibility(View.VISIBLE);
            BookBitmapUtil.setBitmapToImageView(item.getQunRecord().getResourceId(), "cover", BookBitmapUtil.BookBitmapEnum.Thumbnail, iv_record_bg);
            tvUsageRate.setText("");
        }

        if (item.getQunRecord().getIsShare()==1){
            tv_share_.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.VISIBLE);
        }else {
            tv_share_.setVisibility(View.GONE);
            tv_share.setVisibility(View.GONE);
        }
        // A zero storage time leaves the archive time text as it was.
        if (item.getStorageTime()!=0){
            tv_guidang_time.setText(ZBTimelineUtil.getTimeYMDHM(item.getStorageTime()));
        }
        // The three archive views toggle together on isStoraged, and only the value 1 shows them.
        if (item.getIsStoraged()==1){
            tv_archive.setVisibility(View.VISIBLE);
            rl_guidang.setVisibility(View.VISIBLE);
            tv_archive_.setVisibility(View.VISIBLE);
        }else {
            tv_archive.setVisibility(View.GONE);
            rl_guidang.setVisibility(View.GONE);
            tv_archive_.setVisibility(View.GONE);
        }
        // This counts written pages, not strokes, and is set even when the book is missing.
        tv_stroke_num.setText("共"+item.getWritePageList().size()+"页");
        // Any non-zero isOnScreen shows this tag. tv_is_share likewise shows for any non-zero
        // isShare, while the share tags set earlier need exactly 1.
        if (item.getQunRecord().getIsOnScreen()==0){
            tv_is_onScreen.setVisibility(View.GONE);
        }else {
            tv_is_onScreen.setVisibility(View.VISIBLE);
        }

        if (item.getQunRecord().getIsShare()==0){
            tv_is_share.setVisibility(View.GONE);

        }else {
            tv_is_share.setVisibility(View.VISIBLE);
        }

    }
}
