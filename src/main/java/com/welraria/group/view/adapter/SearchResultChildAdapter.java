/*
 * Renders the hits of one search section, with a row layout chosen by item type: 1 book, 2 group,
 * 3 task, 4 tag. Each case checks the payload's class before casting, so a payload that does not
 * match its type leaves the row unbound. Text fields are passed with highlightText to
 * StringUtils.stringInterceptionChangeRed, which fills their TextViews. Tag rows also load a page
 * image and render the page's strokes on a background task. The ImageView tag is used to drop
 * stroke results meant for a row that has since been rebound.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.BookTagBean;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.model.SearchResultChildModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.StringUtils;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;

import java.util.List;

public class SearchResultChildAdapter extends BaseMultiItemQuickAdapter<SearchResultChildModel, BaseViewHolder> {



    /**
     * Each type number maps to the layout used when a SearchResultChildModel reports that type.
     * SearchResultAdapter's click handling switches on the same numbers.
     */
    public SearchResultChildAdapter(List<SearchResultChildModel> data,String highlightText) {
        super(data);
        addItemType(1, R.layout.item_search_book);
        addItemType(2, R.layout.item_search_group);
        addItemType(3, R.layout.item_search_task);
        addItemType(4, R.layout.item_search_tag);
        this.highlightText = highlightText;
    }

    /**
     * Search text used for every highlighted field, set once in the constructor.
     */
    private String highlightText;



    @Override
    protected void convert(BaseViewHolder helper, SearchResultChildModel item) {
        switch (helper.getItemViewType()) {
            case 1://笔记本类型
                // Resource type 0 shows the book's cover as a thumbnail; any other type shows page
                // 1 as a low form image.
                if(item.getData() instanceof CloudBookRecordBean){
                    BookBitmapUtil.setBitmapToImageView(((CloudBookRecordBean)item.getData()).getResourceId(),
                            ((CloudBookRecordBean)item.getData()).getResourceType() == 0 ? "cover" : "1",
                            ((CloudBookRecordBean)item.getData()).getResourceType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, (ImageView) helper.getView(R.id.book_iv));
                    StringUtils.stringInterceptionChangeRed((TextView)helper.getView(R.id.title_tv),highlightText,((CloudBookRecordBean)item.getData()).getRecordName());
                    helper.setText(R.id.group_tv,((CloudBookRecordBean)item.getData()).getQunName());
                    helper.setText(R.id.belong_tv,((CloudBookRecordBean)item.getData()).getUserName());
                }
                break;
            case 4://标签类型
                if(item.getData() instanceof BookTagBean){
                    helper.setText(R.id.name_tv,((BookTagBean)item.getData()).getRecordName());
                    StringUtils.stringInterceptionChangeRed((TextView) helper.getView(R.id.tag_name_tv), highlightText, ((BookTagBean) item.getData()).getTagName());
                    TextView page_num_tv = helper.getView(R.id.page_num_tv);
                    ImageView note_iv = (ImageView) helper.getView(R.id.note_iv);
                    ImageView stroke_iv = (ImageView)helper.getView(R.id.stroke_iv);
                    // The book behind the tag is looked up by resource id. Its type, page size and
                    // page counts drive the rest of the binding.
                    BookModel bookModel = BookManager.findBookById(((BookTagBean)item.getData()).getResourceId());
                    // The stroke image of the row's earlier item is cleared, and a page picture still
                    // loading for it no longer lands here. If the book is not found, the page number
                    // and page image are cleared too and nothing is loaded.
                    BookBitmapUtil.forgetImageView(note_iv);
                    stroke_iv.setImageDrawable(null);
                    // Storing the item itself as the tag lets the stroke callback check by
                    // identity that the row still shows this hit.
                    stroke_iv.setTag(R.id.stroke_iv, item);
                    if (bookModel == null) {
                        note_iv.setImageDrawable(null);
                        page_num_tv.setText("");
                        return;
                    }
                    // Book type 0 takes the page thumbnail from BookBitmapUtil. Other types load a
                    // low-resolution form page image from an address built from the resource id
                    // and the page number.
                    if (bookModel.getBookType() == 0) {
                        BookBitmapUtil.setBitmapToImageView(((BookTagBean)item.getData()).getResourceId(), ((BookTagBean)item.getData()).getPageNum(), BookBitmapUtil.BookBitmapEnum.Thumbnail, note_iv);
                    } else {
                        String formsUrl = "https://forms.app.example/forms/" + ((BookTagBean)item.getData()).getResourceId() + "/" + ((BookTagBean)item.getData()).getPageNum()+ "@low.png";
                        GlideUtils.loadImg(AActivityBase.getTopActivity(), formsUrl, note_iv);
                    }
                    // The page label comes from BookManager.getPageName, given the page number
                    // parsed by Integer.valueOf plus the book's page count and head and tail
                    // pages.
                    page_num_tv.setText(BookManager.getPageName(Integer.valueOf(((BookTagBean)item.getData()).getPageNum()),bookModel.getPageCount(),bookModel.getHeadPage(),bookModel.getTailPage()));

                    //子线程添加笔画
                    new ThreadTaskObject() {
                        // The stroke picture of the tagged page is rendered off the UI thread by
                        // PageStrokeUtil.getPageStrokeImage, which is given 0.08f and the book's
                        // page width and height.
                        @Override
                        public void run() {
                            //绘制笔画
                            PageStrokeUtil.getPageStrokeImage(((BookTagBean)item.getData()).getRecordId(),
                                    Integer.valueOf(((BookTagBean)item.getData()).getPageNum()), 0.08f, bookModel.getPageWidth(), bookModel.getPageHeight(), new ZBBitmapUtil.BitmapGetFinishInterface() {
                                        @Override
                                        public void onBitmapGetFinish(Bitmap bitmap) {
                                            // If the row was rebound while the strokes were being
                                            // drawn, its tag no longer equals this item and the
                                            // bitmap is dropped.
                                            if (stroke_iv.getTag(R.id.stroke_iv) != item) {
                                                return;
                                            }
                                            //通知界面更新
                                            stroke_iv.invalidate();
                                            stroke_iv.setImageBitmap(bitmap);
                                        }
                                    });
                        }
                    }.start();
                }
                break;
            case 2://小组类型
                if(item.getData() instanceof GroupBean){
                    ImageView group_iv = helper.getView(R.id.group_iv);

                    // The current time is appended as a query, so the address changes on each bind
                    // and an image cached under an earlier address is not reused.
                    String avatarUrl = "https://group.app.example/annex/" + ((GroupBean) item.getData()).getId() + ".png?" + ZBTimelineUtil.getNowTime();
                    GlideUtils.loadGroupAvar(MyApp.getInstance(), avatarUrl, group_iv);
                    StringUtils.stringInterceptionChangeRed((TextView)helper.getView(R.id.group_name_tv),highlightText,((GroupBean)item.getData()).getQunName());
                }
                break;
            case 3://任务类型
                if(item.getData() instanceof GroupTaskModel){
                    StringUtils.stringInterceptionChangeRed((TextView)helper.getView(R.id.task_title_tv),highlightText, ((GroupTaskModel)item.getData()).getTaskTitle());
                    StringUtils.stringInterceptionChangeRed((TextView)helper.getView(R.id.task_content_tv),highlightText, ((GroupTaskModel)item.getData()).getTaskContent());
                    // The time line shows the begin time and the end time, each formatted by
                    // getTimeYMDHM, joined by a separator character.
                    helper.setText(R.id.task_time_tv,ZBTimelineUtil.getTimeYMDHM(((GroupTaskModel)item.getData()).getBeginTime()) + "至" + ZBTimelineUtil.getTimeYMDHM(((GroupTaskModel)item.getData()).getEndTime()));
                }
                break;
        }
    }
}
