/*
 * Shows each string of the list as one row of item_slide_text, written into member_tv, with rows
 * in list order.
 */
package com.welraria.group.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;

import java.util.List;

public class SlideTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SlideTextAdapter(List<String> data) {
        super(R.layout.item_slide_text,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.member_tv,item);
    }
}
