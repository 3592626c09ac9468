/*
 * Shows popup menu entries, setting each row's icon resource and title from its MenuItemBean, with
 * no child click ids registered.
 */
package com.welraria.group.view.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.MenuItemBean;

import java.util.List;

public class PopAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {

    public PopAdapter(List<MenuItemBean> data) {
        super(R.layout.item_pop, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MenuItemBean menuItemBean) {
        baseViewHolder.setImageResource(R.id.pop_iv, menuItemBean.getRes());
        baseViewHolder.setText(R.id.pop_tv, menuItemBean.getTitle());
    }
}
