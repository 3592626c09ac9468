/*
 * Fills a grid or list of group management entries from menu items. Each row shows the item's icon
 * resource and its title, with no clicks bound here and no state beyond the list given to the
 * constructor.
 */
package com.welraria.group.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.MenuItemBean;

import java.util.List;

public class GroupManageAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {
    public GroupManageAdapter(List<MenuItemBean> data) {
        super(R.layout.item_group_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MenuItemBean manageModel) {
        baseViewHolder.setImageResource(R.id.manage_iv, manageModel.getRes());
        baseViewHolder.setText(R.id.operate_tv, manageModel.getTitle());
    }
}
