/*
 * Binds menu rows for a book detail screen: the icon resource, the title, and a count text whose
 * colour is chosen by theme, with the red point hidden on every row.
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

public class BookDetailMenuAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {
    private Context mContext;
    public BookDetailMenuAdapter(Context context,List<MenuItemBean> list) {
        super(R.layout.item_menu, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItemBean item) {
        helper.setImageResource(R.id.icon_iv, item.getRes());
        helper.setText(R.id.menu_title_tv, item.getTitle());
        // getColorOrBg picks a colour resource id, and ContextCompat resolves it against the
        // constructor's context into the colour value.
        helper.setTextColor(R.id.count_tv, ContextCompat.getColor(mContext,AppUtils.getColorOrBg(R.color.text_hint, R.color.color_1A)));
        helper.setText(R.id.count_tv, item.getCount());
        // With setGone's visible flag false, the red point is hidden for every item.
        helper.setGone(R.id.red_point,false);
    }
}
