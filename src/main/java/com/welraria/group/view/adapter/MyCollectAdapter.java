/*
 * Shows a user's saved pages: a label for mine or another user's, page name, record name and time,
 * the page image and an overlay of its strokes. Binding needs the local BookModel for the page.
 * The full page image is downloaded if it is missing, and the stroke image is built on a
 * background task and applied only if the row still shows the same item. A check mark can be shown
 * for selection mode through showCheckButton.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBFileUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;

import java.io.File;
import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<CollectionModel, BaseViewHolder> {

    /**
     * Read on each bind; changing it through showCheckButton affects rows only when they are bound
     * again.
     */
    private boolean isShowCheck = false;
    public MyCollectAdapter(@Nullable List<CollectionModel> data) {
        super(R.layout.item_my_collect, data);


    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionModel item) {
        BookModel bookModel = BookManager.findBookById(item.getResourceId());
        // Without a local book the method returns before setting any view, so nothing is bound for
        // that row.
        if (bookModel == null) {
            return;
        }
        // The page name is worked out by BookManager from the page number, the page count and the
        // book's head and tail pages.
        String page = BookManager.getPageName(item.getPageNum(), bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage());


        // Type 0 marks the user's own collection with its own background and a fixed label; any
        // other type shows the recording user's name.
        holder.setBackgroundRes(R.id.lable_tv, item.getType() == 0 ? R.mipmap.mine_collect_bg : R.mipmap.others_collect_bg);
        holder.setText(R.id.lable_tv, item.getType() == 0 ? "我的" : item.getRecordUserName());
        holder.setText(R.id.page_tv, page);
        holder.setText(R.id.name_tv, item.getRecordName());
        holder.setText(R.id.date_tv, ZBTimelineUtil.getTimeYMDHM(item.getCreateTime()));

        ImageView noteIv = holder.getView(R.id.note_iv);
        ImageView strokeIv = holder.getView(R.id.stroke_iv);
        ImageView checkIv = holder.getView(R.id.check_iv);
        checkIv.setImageResource(AppUtils.getColorOrBg(R.drawable.select_bg, R.drawable.select_bg_p));
        // The selected state mirrors the item's check flag, and the icon pair comes from
        // AppUtils.getColorOrBg.
        checkIv.setSelected(item.isCheck());
        holder.setGone(R.id.check_iv, isShowCheck);

        BookBitmapUtil.setBitmapToImageView(bookModel.getId(), "" + item.getPageNum(), bookModel.getBookType() == 0? BookBitmapUtil.BookBitmapEnum.Thumbnail:BookBitmapUtil.BookBitmapEnum.FormIMgLow, noteIv);

        // Checks for "<page>.png" in the book's image folder and starts a download of the
        // full-size image only when it is absent. Book type 0 asks for Original and other types
        // for FormImg.
        if (!ZBFileUtil.isExist(BookManager.getBookImagePath(item.getResourceId()) + File.separator + item.getPageNum() + ".png")) {
            BookBitmapUtil.downloadImg(item.getResourceId(), "" + item.getPageNum(), bookModel.getBookType() == 0? BookBitmapUtil.BookBitmapEnum.Original:BookBitmapUtil.BookBitmapEnum.FormImg);
        }
        // The tag marks which item this view belongs to now, so the callback below can spot that
        // the row was rebound while the stroke image was being made.
        strokeIv.setTag(item);
        ThreadTaskObject threadTaskObject = new ThreadTaskObject() {
            @Override
            public void run() {
                // Passes the user record, page number, 0.08f and the book's page width and height
                // to PageStrokeUtil, which returns the bitmap through the callback.
                PageStrokeUtil.getPageStrokeImage(item.getUserRecordId(), item.getPageNum(), 0.08f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                    @Override
                    public void onBitmapGetFinish(Bitmap bitmap) {
                        // Drops a bitmap that finishes after the view was reused for another item,
                        // so a late result never overwrites a newer row.
                        if (strokeIv.getTag() != item) {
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

    /**
     * The caller must refresh the list after this for the check marks to appear or disappear.
     */
    public void showCheckButton(boolean show) {
        isShowCheck = show;
    }
}
