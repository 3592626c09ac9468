/*
 * Full-screen viewer for one notebook page: the record, book and page number come from the intent
 * extras, PageStrokeUtil hands back the page image through a callback, and a tap on the image
 * closes the screen.
 */
package com.welraria.group.view.activity;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.R;
import com.welraria.group.databinding.ActivityNoteImgBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.pen.PageImage;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.view.ZoomImageView;

public class NoteImgActivity extends AActivityBase2<ActivityNoteImgBinding> {


    @Override
    protected ActivityNoteImgBinding getViewBinding() {
        return ActivityNoteImgBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        getWindow().setNavigationBarColor(getColor(R.color.black));
        // getExtras() must be non-null; a missing "pageNum" reads as 0.
        int pageNum = getIntent().getExtras().getInt("pageNum");
        BookModel book = (BookModel) getIntent().getExtras().getSerializable("bookModel");
        CloudBookRecordBean record = (CloudBookRecordBean) getIntent().getExtras().getSerializable("record");
        // Without both serialized models no image is requested and only the tap-to-close handler
        // is set.
        if (book != null && record != null) {
            // The page is identified by record id, book id and page number; each callback carrying
            // a bitmap replaces the shown image, and a null bitmap is ignored.
            PageStrokeUtil.getPageImage(record.getId(), book.getId(), pageNum, new PageStrokeUtil.PageImageChanged() {
                @Override
                public void doPageImageChanged(PageImage pageImage) {
                    if (pageImage.getBitmap() != null) {
                        mBinding.bgIv.invalidate();
                        mBinding.bgIv.setImageBitmap(pageImage.getBitmap());
                    }
                }
            });
            new ThreadTaskObject() {
                @Override
                public void run() {
                }
            }.start();
        }
        // Any tap on the zoomable image closes the viewer.
        mBinding.bgIv.setOnImageSelectListener(new ZoomImageView.ImageSelectListener() {
            @Override
            public void onImageClick() {
                NoteImgActivity.this.finish();
            }
        });
    }
}
