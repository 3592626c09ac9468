/*
 * Shows each bookmark as a row with only its name bound to the row's text view; the adapter keeps
 * no state beyond the list held by the base class.
 */
package com.welraria.group.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.BookmarkModel;

import java.util.List;

public class CollectMoveAdapter extends BaseQuickAdapter<BookmarkModel, BaseViewHolder> {

    public CollectMoveAdapter(List<BookmarkModel> data) {
        super(R.layout.item_collect_move, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookmarkModel item) {
        helper.setText(R.id.collect_name_tv, item.getBookmarkName());
    }
}
