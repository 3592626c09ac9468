/*
 * Binds each menu entry to an item_menu row, filling the icon, the title and a count label with a
 * red dot beside it; the count color is one of two color resources, picked by
 * AppUtils.getColorOrBg.
 */
package com.welraria.group.view.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.MenuItemBean;
import com.welraria.group.util.AppUtils;

import java.util.List;

public class MyMenuAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {
    private Context mContext;

    public MyMenuAdapter(Context context, List<MenuItemBean> modelList) {
        super(R.layout.item_menu, modelList);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MenuItemBean itemBean) {
        viewHolder.setImageResource(R.id.icon_iv, itemBean.getRes());
        viewHolder.setText(R.id.menu_title_tv, itemBean.getTitle());
        // The context given to the constructor is needed here to turn the chosen color resource
        // into a color value.
        viewHolder.setTextColor(R.id.count_tv, ContextCompat.getColor(mContext, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.color_1A)));
        viewHolder.setText(R.id.count_tv, itemBean.getCount());
        // setGone(id, true) shows the view and false hides it, so the count and the dot appear
        // only when the count text is not exactly "0". For example, "3" shows both and "0" hides
        // both. getCount must not be null, or equals throws.
        viewHolder.setGone(R.id.count_tv, !itemBean.getCount().equals("0"));
        viewHolder.setGone(R.id.red_point, !itemBean.getCount().equals("0"));
    }
}
