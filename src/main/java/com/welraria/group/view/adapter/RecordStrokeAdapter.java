/*
 * Shows one row per page number of a qun member's record: the book page thumbnail, the member's
 * pen strokes as a separate image at one-tenth scale, the page name and an archived badge. When a
 * ChooseStrokeActivity is supplied, each row gets a checkbox. Its taps add or remove the page in
 * the activity's selected-page list and then call bindSelectedPages. Without that activity, the
 * checkbox is hidden.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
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
import com.welraria.group.view.activity.ChooseStrokeActivity;

import java.util.List;

//书页列表适配器
public class RecordStrokeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private List<Integer> pageList;
    private ChooseStrokeActivity chooseStrokeActivity;
    private QunMemberRecordModel qunMemberRecordModel;//圈成员的当前笔记对象
    public RecordStrokeAdapter( List<Integer> data ,QunMemberRecordModel qunMemberRecordModel ,ChooseStrokeActivity chooseStrokeActivity) {
        super(R.layout.item_record_stroke, data);
        this.pageList=data;
        this.chooseStrokeActivity=chooseStrokeActivity;
        this.qunMemberRecordModel=qunMemberRecordModel;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer page) {

        TextView tvPageName=helper.getView(R.id.tv_page_name);
        ImageView ivCheckbox=helper.getView(R.id.iv_checkbox);
        ImageView ivBook=helper.getView(R.id.iv_book);
        ImageView ivStroke=helper.getView(R.id.iv_stroke);
        TextView tv_guidang=helper.getView(R.id.tv_guidang);
        // The archived badge reflects the whole member record, so it is the same on every page
        // row.
        if(qunMemberRecordModel.getIsStoraged()==1){
            tv_guidang.setVisibility(View.VISIBLE);
        }else {
            tv_guidang.setVisibility(View.GONE);
        }
        // Both images are cleared first, so a recycled row does not keep the previous page's
        // bitmaps while the new ones load.
        ivBook.setImageBitmap(null);
        ivStroke.setImageBitmap(null);
        // The page number is stored as a tag keyed by the view's own id. The asynchronous stroke
        // callback compares against it to drop results that arrive after the row was rebound to
        // another page.
        ivStroke.setTag(R.id.iv_stroke, page);



        BookBitmapUtil.setBitmapToImageView(qunMemberRecordModel.getQunRecord().getResourceId(),page+"", BookBitmapUtil.BookBitmapEnum.Thumbnail,ivBook);

        BookModel book= BookManager.findBookById(qunMemberRecordModel.getQunRecord().getResourceId());
        if(book!=null){
            // The page name is computed from the page number together with the book's page count
            // and head and tail pages. When the book is not found locally, the name falls back to
            // a placeholder and no strokes are requested.
            tvPageName.setText(BookManager.getPageName(page,book.getPageCount(),book.getHeadPage(),book.getTailPage()));
            // The stroke image is requested for this member record's id at scale 0.1 of the book's
            // page width and height.
            PageStrokeUtil.getPageStrokeImage(qunMemberRecordModel.getId(), page, 0.1f, book.getPageWidth(), book.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                @Override
                public void onBitmapGetFinish(Bitmap bitmap) {
                    if (ivStroke.getTag(R.id.iv_stroke) != page) {
                        return;
                    }
                    ivStroke.setImageBitmap(bitmap);
                }
            });
        }else {
            tvPageName.setText("第?页");
        }

        if(chooseStrokeActivity==null){
            ivCheckbox.setVisibility(View.GONE);
        }else {
            ivCheckbox.setVisibility(View.VISIBLE);
            // The checked icon is read from the activity's selected-page list on each bind.
            if(chooseStrokeActivity.getSelectedPages().contains(page)){
                ivCheckbox.setImageResource(R.mipmap.icon_slices);
            }else {
                ivCheckbox.setImageResource(R.mipmap.icon_slicesno);
            }
            ivCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(chooseStrokeActivity.getSelectedPages().contains(page)){
                        // Because page is an Integer, this call resolves to List.remove(Object)
                        // and removes the page value, not an index. For page 3, it removes the
                        // entry 3 rather than the fourth entry.
                        chooseStrokeActivity.getSelectedPages().remove(page);
                        chooseStrokeActivity.bindSelectedPages(qunMemberRecordModel);
                    }else {
                        chooseStrokeActivity.getSelectedPages().add(page);
                        chooseStrokeActivity.bindSelectedPages(qunMemberRecordModel);
                    }
                }
            });
        }
    }
}
