/*
 * Lists offline books with a cover and a count of the offline strokes saved for each book. The
 * counts come from the list held by the owning activity, which the adapter reads on every bind, so
 * the activity must fill that list before the rows are shown.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.OfflineStrokeSearch;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.OfflineBookActivity;

import java.util.List;

public class OfflineBookAdapter extends BaseQuickAdapter<BookModel,BaseViewHolder> {
    /**
     * The activity is kept so that each bind reads its current offline stroke list.
     */
    private OfflineBookActivity offlineBookActivity;

    public OfflineBookAdapter(List<BookModel> data,OfflineBookActivity offlineBookActivity) {
        super(R.layout.item_offline_book, data);
        this.offlineBookActivity=offlineBookActivity;
    }


    @Override
    protected void convert(BaseViewHolder helper, BookModel item) {
        ImageView iv=helper.getView(R.id.iv_cover);
        TextView tv=helper.getView(R.id.tv_stroke_count);
        // Type 0 books show the "cover" thumbnail, and other types show page "1" as a low form
        // image.
        BookBitmapUtil.setBitmapToImageView(item.getId(), item.getBookType()==0?"cover":"1", item.getBookType()==0?BookBitmapUtil.BookBitmapEnum.Thumbnail:BookBitmapUtil.BookBitmapEnum.FormIMgLow, iv);
        // Each bind scans the activity's offline list for the entry whose bookId equals the book
        // id.
        OfflineStrokeSearch offlineStrokeSearch = offlineBookActivity.getOfflineStrokeList().stream()
                .filter(o -> o.getBookId().equals(item.getId())).findAny().orElse(null);
        // With no match or no stroke list, the count text is cleared.
        if (offlineStrokeSearch!=null&&offlineStrokeSearch.getStrokeList()!=null){
            // The label is the size of the stroke list followed by a fixed Chinese suffix, for
            // example 4 strokes gives "4条离线笔迹".
            tv.setText(offlineStrokeSearch.getStrokeList().size()+"条离线笔迹");
        } else {
            tv.setText("");
        }



    }

}
