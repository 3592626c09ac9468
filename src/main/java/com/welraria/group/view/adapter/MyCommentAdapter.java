/*
 * Shows comments and likes on the user's pages: commenter avatar and name, time, the page image
 * and a stroke overlay built on a background task. Type 0 is a comment and shows its text as a
 * title; type 1 shows a like icon. The page image and strokes are only loaded when the book is
 * found locally.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CommentItemModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class MyCommentAdapter extends BaseQuickAdapter<CommentItemModel, BaseViewHolder> {
    public MyCommentAdapter(@Nullable List<CommentItemModel> data) {
        super(R.layout.item_my_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentItemModel item) {
        // With the base adapter's setGone, the title is visible only for type 0 and the like icon
        // only for type 1.
        holder.setGone(R.id.title_tv, item.getType() == 0);
        holder.setGone(R.id.like_iv, item.getType() == 1);

        ImageView avarIv = holder.getView(R.id.avar_iv);
        GlideUtils.loadAvar(MyApp.getInstance(), "https://oss.example/user/head/" + item.getUserId() + ".png_thumbnail", avarIv);
        if (item.getType() == 0) {
            holder.setText(R.id.title_tv, item.getContent());
        }
        holder.setText(R.id.name_tv, item.getUserName());
        holder.setText(R.id.date_tv, ZBTimelineUtil.getTimeYMDHM(item.getCreateTime()));

        ImageView noteIv = holder.getView(R.id.note_iv);
        ImageView strokeIv = holder.getView(R.id.stroke_iv);
        // Uses a keyed tag and sets it before the missing-book return. This way, a rebind for a
        // book that isn't found still makes any pending stroke callback from the row's previous
        // item be ignored.
        strokeIv.setTag(R.id.stroke_iv, item);
        BookModel bookModel = BookManager.findBookById(item.getResourceId());
        if (bookModel == null) {
            return;
        }
        // Book type 0 loads a Thumbnail of the page; other types load FormIMgLow.
        BookBitmapUtil.setBitmapToImageView(item.getResourceId(), "" + item.getPageNum(), bookModel.getBookType() == 0? BookBitmapUtil.BookBitmapEnum.Thumbnail:BookBitmapUtil.BookBitmapEnum.FormIMgLow, noteIv);

        ThreadTaskObject threadTaskObject = new ThreadTaskObject() {
            @Override
            public void run() {
                // Builds the stroke bitmap for this record and page from the book's page width and
                // height, with 0.08f as the third argument.
                PageStrokeUtil.getPageStrokeImage(item.getUserRecordId(), item.getPageNum(), 0.08f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                    @Override
                    public void onBitmapGetFinish(Bitmap bitmap) {
                        // Ignores a result whose row has since been bound to a different item, so
                        // recycled rows never show another item's strokes.
                        if (strokeIv.getTag(R.id.stroke_iv) != item) {
                            return;
                        }
                        strokeIv.invalidate();
                        strokeIv.setImageBitmap(bitmap);
                    }
                });
            }
        };
        threadTaskObject.start();
    }
}
