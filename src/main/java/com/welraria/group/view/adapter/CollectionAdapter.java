/*
 * Shows collected pages as cards with an archive tag, a page thumbnail, a small rendering of the
 * pen strokes on that page, and the name, creation time and page number. Stroke images load
 * asynchronously. Each card therefore tags its stroke view with the bound item and drops results
 * that arrive after the view was rebound. The collect icon deletes the collection on a background
 * thread and, if that succeeds, tells the owning activity to remove it.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.CollectionActivity;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CollectionModel, BaseViewHolder> {

    private double scale;
    CollectionActivity collectionActivity;

    public CollectionAdapter(List<CollectionModel> data, CollectionActivity collectionActivity) {
        super(R.layout.item_collection, data);
        this.collectionActivity = collectionActivity;
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionModel item) {
        ImageView ivUrl = (ImageView) holder.getView(R.id.iv_url);
        ImageView ivColl = (ImageView) holder.getView(R.id.iv_coll);
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        TextView tvArchive = (TextView) holder.getView(R.id.tv_archive);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvPage = (TextView) holder.getView(R.id.tv_page);
        CardView cardView = (CardView) holder.getView(R.id.card_view);
        ImageView iv_stroke = (ImageView) holder.getView(R.id.iv_stroke);

        // Only isStoraged equal to 1 shows the archive label; any other value hides it, which also
        // resets recycled cards.
        if (item.getIsStoraged() == 1) {
            tvArchive.setVisibility(View.VISIBLE);
        } else {
            tvArchive.setVisibility(View.GONE);
        }

        // Strokes are drawn only when the book is found, because its page width and height size
        // the render at scale 0.1.
        BookModel bookModel = BookManager.findBookById(item.getResourceId());
        // Clearing first keeps a recycled card from showing the previous item's strokes while the
        // new image loads.
        iv_stroke.setImageDrawable(null);
        // Stored under the view's own id as key; the callback below compares this tag by identity
        // with the item it was started for.
        iv_stroke.setTag(R.id.iv_stroke, item);
        if (bookModel != null) {
            PageStrokeUtil.getPageStrokeImage(item.getUserRecordId(), item.getPageNum(), 0.1F, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                @Override
                public void onBitmapGetFinish(Bitmap bitmap) {
                    // If the card was rebound to another item after the request started, the late
                    // bitmap belongs elsewhere and is discarded.
                    if (iv_stroke.getTag(R.id.iv_stroke) != item) {
                        return;
                    }
                    iv_stroke.invalidate();
                    iv_stroke.setImageBitmap(bitmap);
                }
            });
        }

        BookBitmapUtil.setBitmapToImageView(item.getResourceId(), item.getPageNum() + "", BookBitmapUtil.BookBitmapEnum.Thumbnail, ivUrl);

        tvName.setText(item.getRecordName());
        holder.setText(R.id.tv_date, ZBTimelineUtil.getTimeYMDHM(item.getCreateTime()));
        tvPage.setText(item.getPageNum() + "页");
        ivColl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // cancelContent runs only when deletion reports success, and it is called
                        // from this background thread.
                        if (CollectionManager.deleteCollection(item.getId() + ",")) {
                            collectionActivity.cancelContent(item.getId());
                        }
                    }
                }).start();
                notifyDataSetChanged();
            }
        });
    }

}
