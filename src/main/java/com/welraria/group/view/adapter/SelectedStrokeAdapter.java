/*
 * Lists the pages currently chosen in ChooseStrokeActivity, each with the book thumbnail, a stroke
 * overlay and a delete button. The overlay request is tagged with its page so a recycled row drops
 * results meant for an earlier page. Delete removes the page from the activity's selected pages
 * and asks the activity to rebind the selection, which owns the source of truth for this list.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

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

public class SelectedStrokeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Same list handed to the base adapter as its data.
     */
    private List<Integer> pageList;
    private QunMemberRecordModel qunMemberRecordModel;
    private ChooseStrokeActivity chooseStrokeActivity;

    public SelectedStrokeAdapter(List<Integer> pageList, QunMemberRecordModel qunMemberRecordModel, ChooseStrokeActivity chooseStrokeActivity) {
        super(R.layout.item_selected_stroke, pageList);
        this.pageList = pageList;
        this.chooseStrokeActivity = chooseStrokeActivity;
        this.qunMemberRecordModel = qunMemberRecordModel;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer page) {
        ImageView iv_delete = holder.getView(R.id.iv_delete);
        ImageView iv_book = holder.getView(R.id.iv_book);
        ImageView iv_stroke = holder.getView(R.id.iv_stroke);
        BookBitmapUtil.setBitmapToImageView(qunMemberRecordModel.getQunRecord().getResourceId(), page + "", BookBitmapUtil.BookBitmapEnum.Thumbnail, iv_book);
        // The book is looked up per bind; without one no overlay is requested and iv_stroke stays
        // empty.
        BookModel bookModel = BookManager.findBookById(qunMemberRecordModel.getQunRecord().getResourceId());
        // Clearing the old image and tagging with the current page must happen before the request
        // so a late callback can be matched against this bind.
        iv_stroke.setImageBitmap(null);
        iv_stroke.setTag(R.id.iv_stroke, page);
        if ( bookModel != null ) {
            PageStrokeUtil.getPageStrokeImage(qunMemberRecordModel.getId(), page, (float) 0.06, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                @Override
                public void onBitmapGetFinish(Bitmap bitmap) {
                    // Example: a row bound to page 4 is recycled for page 7; the page-4 result
                    // finds tag 7 and is dropped.
                    if (!page.equals(iv_stroke.getTag(R.id.iv_stroke))) {
                        return;
                    }
                    iv_stroke.invalidate();
                    iv_stroke.setImageBitmap(bitmap);
                }
            });
        }
        // Removal and rebind happen only if the page is still among the selected pages, so a
        // repeated tap after removal does nothing.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理删除笔迹的操作
                // 将该内容的页数从selectedPages中删除
                if (chooseStrokeActivity.getSelectedPages().contains(page)) {
                    chooseStrokeActivity.getSelectedPages().remove(page);
                    // 更新已选择笔迹的recyclerView
                    chooseStrokeActivity.bindSelectedPages(qunMemberRecordModel);
                }

            }
        });
    }
}
