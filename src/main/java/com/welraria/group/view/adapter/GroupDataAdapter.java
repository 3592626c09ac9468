/*
 * Fills a simple list of statistic tiles from menu items. The tiles are rows of a count and a
 * title, with no click handling and no state beyond the data list.
 */
package com.welraria.group.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.MenuItemBean;

import java.util.List;

public class GroupDataAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {
    public GroupDataAdapter(List<MenuItemBean> data) {
        super(R.layout.item_data, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MenuItemBean menuItemModel) {
        baseViewHolder.setText(R.id.data_count_tv, menuItemModel.getCount());
        baseViewHolder.setText(R.id.data_title_tv, menuItemModel.getTitle());
    }
}
