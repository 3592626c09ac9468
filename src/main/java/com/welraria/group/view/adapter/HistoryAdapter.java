/*
 * Shows past search strings as a plain list, one text row per record.
 */
package com.welraria.group.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HistoryAdapter(List<String> records) {
        super(R.layout.item_search_history, records);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String record) {
        baseViewHolder.setText(R.id.name_tv,record);
    }
}
