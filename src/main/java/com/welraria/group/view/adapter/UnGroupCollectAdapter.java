/*
 * Binds ungrouped collection entries into cards that show an owner label, page name, record name,
 * page image and stroke overlay, plus a check box used for multi-select. When BookManager finds
 * the book, the card loads the page image and starts a download of the full page image if its
 * local PNG is missing. It also generates the stroke overlay on a worker thread. showCheckButton
 * sets whether check boxes appear on the next binds.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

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

import java.io.File;
import java.util.List;

/**
 * 未分组笔迹适配器
 */
public class UnGroupCollectAdapter extends BaseQuickAdapter<CollectionModel, BaseViewHolder> {

    /**
     * Read by setGone on every bind. The default false keeps the check boxes hidden.
     */
    private boolean isShowCheck = false;

    public UnGroupCollectAdapter(List<CollectionModel> data) {
        super(R.layout.item_ungrouped_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionModel item) {
        BookModel bookModel = BookManager.findBookById(item.getResourceId());
        // The page name is empty when the book is not found, so no page counts are read from a
        // null model.
        String pageName = bookModel == null ? "" : BookManager.getPageName(item.getPageNum(), bookModel.getPageCount(),
                bookModel.getHeadPage(), bookModel.getTailPage());

        // Type 0 gets the fixed own-collection label and background. Any other type shows the
        // recorder's name on the other background.
        helper.setBackgroundRes(R.id.lable_tv, item.getType() == 0 ? R.mipmap.mine_collect_bg : R.mipmap.others_collect_bg);
        helper.setText(R.id.lable_tv, item.getType() == 0 ? "我的" : item.getRecordUserName());
        helper.setText(R.id.page_tv, pageName);
        helper.setText(R.id.name_tv, item.getRecordName());

        ImageView note_iv = helper.getView(R.id.note_iv);
        ImageView stroke_iv = helper.getView(R.id.stroke_iv);

        ImageView check_iv = helper.getView(R.id.check_iv);
        check_iv.setImageResource(AppUtils.getColorOrBg(R.drawable.select_bg, R.drawable.select_bg_p));
        // The checked state comes from the model, so it survives holder reuse.
        check_iv.setSelected(item.isCheck());
        // The check box is shown when isShowCheck is true and set to gone otherwise.
        helper.setGone(R.id.check_iv, isShowCheck);

        // Without a book there is nothing to draw, so both images are cleared to avoid stale
        // content on a reused holder.
        if (bookModel == null) {
            note_iv.setImageDrawable(null);
            stroke_iv.setImageDrawable(null);
            return;
        }
        // 获取图片文件为bitmap加载到imageview
        BookBitmapUtil.setBitmapToImageView(bookModel.getId(), item.getPageNum() + "", bookModel.getBookType() == 0 ?
                BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, note_iv);

        // Builds the local file path from the book's image directory and the page number. For
        // example, page 5 gives the directory followed by 5.png.
        String localPath = BookManager.getBookImagePath(item.getResourceId()) + File.separator + item.getPageNum() + ".png";
        if (!ZBFileUtil.isExist(localPath)) {
            // Runs only when that file is absent at bind time. Type 0 requests the Original
            // variant, and other types request FormImg.
            BookBitmapUtil.downloadImg(item.getResourceId(), item.getPageNum() + "", bookModel.getBookType() == 0 ?
                    BookBitmapUtil.BookBitmapEnum.Original : BookBitmapUtil.BookBitmapEnum.FormImg);
        }

        // The overlay comes from the entry's user record id and page, scaled with the factor 0.08f
        // and the book's page size, on a worker thread.
        new ThreadTaskObject() {
            @Override
            public void run() {
                //生成笔迹
                PageStrokeUtil.getPageStrokeImage(item.getUserRecordId(), item.getPageNum(), 0.08f,
                        bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                            @Override
                            public void onBitmapGetFinish(Bitmap strokeBitmap) {
                                stroke_iv.invalidate();
                                stroke_iv.setImageBitmap(strokeBitmap);
                            }
                        });
            }

        }.start();
    }

    /**
     * 显示选中按钮
     *
     * @param isVisiable 是否显示
     */
    public void showCheckButton(boolean isVisiable) {
        isShowCheck = isVisiable;
    }
}
