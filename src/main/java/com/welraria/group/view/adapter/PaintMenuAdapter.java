/*
 * Shows paint menu entries, with an icon and a title taken from each MenuItemBean.
 */
package com.welraria.group.view.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.MenuItemBean;

import java.util.List;

public class PaintMenuAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {

    public PaintMenuAdapter(List<MenuItemBean> data) {
        super(R.layout.item_paint_menu, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MenuItemBean menuItemBean) {
        baseViewHolder.setImageResource(R.id.menu_iv, menuItemBean.getRes());
        baseViewHolder.setText(R.id.menu_tv, menuItemBean.getTitle());
        // Registering both child ids lets the adapter's item-child click listener receive taps on
        // either the icon or the title.
        baseViewHolder.addOnClickListener(R.id.menu_iv,R.id.menu_tv);
    }
}
