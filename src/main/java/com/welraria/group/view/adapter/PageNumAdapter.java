/*
 * Lists book pages with their page number and optional tag, highlighting the row whose page number
 * equals the current one held in mPageNum.
 */
package com.welraria.group.view.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.PageLableModel;

import java.util.List;

public class PageNumAdapter extends BaseQuickAdapter<PageLableModel, BaseViewHolder> {

    /**
     * This value is compared with each row's getPageNum(), while the text shows getBookPageNum().
     * setPageNum only stores the value, so callers must refresh the rows for the highlight to
     * move.
     */
    private int mPageNum;
    public PageNumAdapter(List<PageLableModel> data,int currentPageNum) {
        super(R.layout.item_page_num, data);
        this.mPageNum = currentPageNum;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PageLableModel pageLableModel) {
        baseViewHolder.setText(R.id.num_tv, pageLableModel.getBookPageNum());
        // Both views follow the same rule: with mPageNum 3, the page 3 row gets color_697EFD and
        // every other row gets color_1A.
        baseViewHolder.setTextColor(R.id.num_tv, ContextCompat.getColor(MyApp.getInstance(), mPageNum==pageLableModel.getPageNum() ? R.color.color_697EFD : R.color.color_1A));
        baseViewHolder.setTextColor(R.id.lable_tv, ContextCompat.getColor(MyApp.getInstance(), mPageNum!=pageLableModel.getPageNum() ? R.color.color_1A : R.color.color_697EFD));

        // A null or empty tag hides the label view.
        if (!TextUtils.isEmpty(pageLableModel.getBookTag())) {
            baseViewHolder.setVisible(R.id.lable_tv, true);
            baseViewHolder.setText(R.id.lable_tv, pageLableModel.getBookTag());
        } else {
            baseViewHolder.setVisible(R.id.lable_tv, false);
        }
    }

    public void setPageNum(int pageNum) {
        this.mPageNum = pageNum;
    }
}
