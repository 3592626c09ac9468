/*
 * Binds bookmark folders with their name, the size of their collection list, and a check icon
 * whose selected state follows the item. The check icon shows only while edit mode, set through
 * showCheckButton, is on.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BookMarkAdapter extends BaseQuickAdapter<BookmarkModel, BaseViewHolder> {
    /**
     * Keeps the list that was passed to the constructor.
     */
    List<BookmarkModel> data;
    private boolean isShowEdit =false;
    public BookMarkAdapter(List<BookmarkModel> list) {
        super(R.layout.item_favlist, list);
        this.data = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookmarkModel item) {
        // A null item returns before any view is set, so a reused holder keeps showing whatever it
        // showed before.
        if (item == null) return;
        helper.setText(R.id.tv_name,item.getBookmarkName());
        // A null collection list counts as empty and shows "0"; otherwise the count is its size,
        // for example three entries show "3".
        helper.setText(R.id.tv_num, "" + Optional.ofNullable(item.getCollectionList()).orElse(new ArrayList<>()).size());
        ImageView imageView=helper.getView(R.id.check_iv);
        imageView.setImageResource(AppUtils.getColorOrBg(R.drawable.select_bg, R.drawable.select_bg_p));
        imageView.setSelected(item.isCheck());
        helper.setGone(R.id.check_iv,isShowEdit);
    }
    /**
     * Only stores the flag; rows show or hide the check icon the next time they are bound, so the
     * caller must refresh the adapter.
     */
    public void showCheckButton(boolean flag){
        isShowEdit=flag;
    }
}
