/*
 * Shows the media attached to one book, plus the media of that book's colour pages, as a list
 * sorted by page, with a text search box and a row of type tabs (all, audio, video, image, URL).
 * onCreate loads and merges the media, works out each item's page number, wires the views and
 * shows the unfiltered list. Each search-text change, search-button press or tab click stores the
 * current key or type and calls search, which rebuilds the filtered list and adapter from the full
 * media set. It then calls refreshList, which repaints the tabs from the shared boolean flags. Any
 * pen write event closes the screen.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.common.ZBFormUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookColorPageModel;
import com.welraria.group.model.BookMediaModel;
import com.welraria.group.model.BookModel;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.SlideRecyclerView;
import com.welraria.group.view.adapter.MediaAdapter;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class MultimediaActivity extends AActivityPenEvent {

    /**
     * Full, unfiltered media set: the book's media followed by the media of each of its colour
     * pages. search always starts again from this list, so filters never stack.
     */
    private List<BookMediaModel> mediaList;
    /**
     * Tab selection flags read by refreshList. Each tab handler sets its own flag true and the
     * other four false, so after any click exactly one is true. At start only isAll is true.
     */
    public boolean isAudio =false;
    public boolean isVideo =false;
    public boolean isImage =false;
    public boolean isUrl =false;
    public boolean isAll =true;
    private MediaAdapter mediaAdapter;
    private SlideRecyclerView recyclerView, rvSpecialPage, rvMultiMedia;
    private EditText etSearch;
    private TextView tvSearch, tvAudio, tvVideo, tvImage, tvAll, tvUrl;
    /**
     * The filtered, page-sorted list currently given to mediaAdapter. It is replaced, not edited,
     * on every search.
     */
    private List<BookMediaModel> adaperList;
    private ImageView ivBarBack;
    private TextView tvRight;

    public MultimediaActivity() {
        super(MyApp.getInstance().getString(R.string.multimedia_library));
    }

    /**
     * Media type filter passed to search; -1 means no type filter. The audio, video, image and URL
     * tabs set it to 102, 101, 103 and 104.
     */
    private int type = -1;
    /**
     * 关键字
     */
    public String searchKey = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multimedia);

        String bookId = getIntent().getStringExtra("bookId");
        mediaList = BookManager.getMediaList(bookId);
        List<BookModel> bookList = BookManager.getBookList();
        // For each media item, find a book whose id equals the item's relation id. If one is
        // found, the page is computed by ZBFormUtil.GetPageNum from the book's start page address,
        // its page count and the item's page address. Items with no matching book keep whatever
        // page value they already had.
        for (BookMediaModel mediaModel : mediaList) {
            BookModel book = bookList.stream().filter(x -> x.getId().equals(mediaModel.getRelationId())).findAny().orElse(null);
            if (book != null) {
                mediaModel.setPage(ZBFormUtil.GetPageNum(book.getStartPageAddress(), book.getPageCount(), mediaModel.getPageAddress()));
            }
        }
        // Colour page media are appended after the page loop, so their page value is whatever
        // BookManager.getMediaList returned for them.
        List<BookColorPageModel> colorPageList = BookManager.getColorPageList(bookId);
        if (colorPageList.size() > 0) {
            for (BookColorPageModel colorPageModel : colorPageList) {
                List<BookMediaModel> mediaList = BookManager.getMediaList(colorPageModel.getColorPageId());
                this.mediaList.addAll(mediaList);
            }
        }

        // initView must run before the adapter is set, because it assigns recyclerView. setClick
        // must follow initView, because it attaches listeners to the tab views.
        initView();
        setClick();
        // The first list is all media sorted by page in ascending order, matching the starting
        // state of isAll true and type -1.
        adaperList = mediaList.stream().sorted(Comparator.comparing(BookMediaModel::getPage)).collect(Collectors.toList());

        mediaAdapter = new MediaAdapter(adaperList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mediaAdapter);
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, so mediaAdapter already exists. It repaints the tabs to match the
        // flags and refreshes the list.
        refreshList();
    }

    private void initView() {
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        etSearch = (EditText) findViewById(R.id.et_search);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvAudio = (TextView) findViewById(R.id.tv_audio);
        tvVideo = (TextView) findViewById(R.id.tv_video);
        tvImage = (TextView) findViewById(R.id.tv_image);
        tvUrl = (TextView) findViewById(R.id.tv_url);
        recyclerView = (SlideRecyclerView) findViewById(R.id.recycler_view);
        rvSpecialPage = (SlideRecyclerView) findViewById(R.id.rv_specialPage);
        rvMultiMedia = (SlideRecyclerView) findViewById(R.id.rv_multiMedia);

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the trimmed key and filters with the current tab's type, so search text
                // and type filter always apply together.
                searchKey = etSearch.getText().toString().trim();
                LogUtils.e(searchKey);
                search(type, etSearch.getText().toString().trim());
                refreshList();
            }
        });
        // 添加文本改变监听器
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires after every edit, so the list filters as the user types. The search button
            // repeats the same steps.
            @Override
            public void afterTextChanged(Editable s) {
                searchKey = etSearch.getText().toString().trim();
                LogUtils.e(searchKey);
                search(type, etSearch.getText().toString().trim());
                refreshList();
            }
        });
    }

    private void setClick() {
        tvAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler acts only when ZBClickLimitUtil.isFastClick() returns true;
                // otherwise the click is ignored.
                if (ZBClickLimitUtil.isFastClick()) {
                    isAudio = true;
                    isVideo = false;
                    isImage = false;
                    isUrl = false;
                    isAll = false;
                    // search keeps only items whose getMediaType() equals 102. The text in the
                    // search box still applies.
                    type = 102;
                    search(type, etSearch.getText().toString().trim());
                    refreshList();
                }
            }
        });
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    isAudio = false;
                    isVideo = true;
                    isImage = false;
                    isUrl = false;
                    isAll = false;
                    type = 101;
                    search(type, etSearch.getText().toString().trim());
                    refreshList();
                }
            }
        });
        tvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    isAudio = false;
                    isVideo = false;
                    isImage = true;
                    isUrl = false;
                    isAll = false;
                    type = 103;
                    search(type, etSearch.getText().toString().trim());
                    refreshList();
                }
            }
        });
        tvUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    isAudio = false;
                    isVideo = false;
                    isImage = false;
                    isUrl = true;
                    isAll = false;
                    type = 104;
                    search(type, etSearch.getText().toString().trim());
                    refreshList();
                }
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    // Does nothing when All is already active. Otherwise it resets type to -1, so
                    // search skips the type filter but keeps the current search text.
                    if (!isAll) {
                        isAudio = false;
                        isVideo = false;
                        isImage = false;
                        isUrl = false;
                        isAll = true;
                        type = -1;
                        search(type, etSearch.getText().toString().trim());
                        refreshList();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the list from mediaList. If the trimmed key is not empty, it keeps items whose
     * media URL contains the key (a case-sensitive substring match). If type is not -1, it keeps
     * items of that type. The result is sorted by page. Example: key "mp3" with type 102 keeps
     * type-102 items whose URL contains "mp3", in page order. An empty key with type -1 gives back
     * all media, sorted.
     */
    private void search(int type, String searchKey) {
        adaperList = mediaList;
        if (!TextUtils.isEmpty(searchKey)) {
            adaperList = adaperList.stream().filter(x -> x.getMediaUrl().contains(searchKey)).collect(Collectors.toList());
        }
        if (type != -1) {
            adaperList = adaperList.stream().filter(x -> x.getMediaType() == type).collect(Collectors.toList());
        }
        adaperList = adaperList.stream().sorted(Comparator.comparing(BookMediaModel::getPage)).collect(Collectors.toList());
        // 更新适配器数据
        mediaAdapter = new MediaAdapter(adaperList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mediaAdapter);
        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * Gives the active tab the green background and primary text colour, and the others the white
     * background and black text. It then notifies the current adapter.
     */
    private void refreshList() {
        if (isAll) {
            tvAll.setBackgroundResource(R.drawable.selector_corners_green20);
            tvAll.setTextColor(getColor(R.color.colorPrimary));
        } else {
            tvAll.setBackgroundResource(R.drawable.selector_corners_white20);
            tvAll.setTextColor(getColor(R.color.black));
        }
        if (isAudio) {
            tvAudio.setBackgroundResource(R.drawable.selector_corners_green20);
            tvAudio.setTextColor(getColor(R.color.colorPrimary));
        } else {
            tvAudio.setBackgroundResource(R.drawable.selector_corners_white20);
            tvAudio.setTextColor(getColor(R.color.black));
        }
        if (isVideo) {
            tvVideo.setBackgroundResource(R.drawable.selector_corners_green20);
            tvVideo.setTextColor(getColor(R.color.colorPrimary));
        } else {
            tvVideo.setBackgroundResource(R.drawable.selector_corners_white20);
            tvVideo.setTextColor(getColor(R.color.black));
        }
        if (isUrl) {
            tvUrl.setBackgroundResource(R.drawable.selector_corners_green20);
            tvUrl.setTextColor(getColor(R.color.colorPrimary));
        } else {
            tvUrl.setBackgroundResource(R.drawable.selector_corners_white20);
            tvUrl.setTextColor(getColor(R.color.black));
        }
        if (isImage) {
            tvImage.setBackgroundResource(R.drawable.selector_corners_green20);
            tvImage.setTextColor(getColor(R.color.colorPrimary));
        } else {
            tvImage.setBackgroundResource(R.drawable.selector_corners_white20);
            tvImage.setTextColor(getColor(R.color.black));
        }
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void doPenEvent(ZBPenEventObject eventObj) {
        super.doPenEvent(eventObj);
        // A pen write point closes this screen. Every event is passed to the superclass first;
        // other event kinds get no further handling here.
        switch (eventObj.getPenEventEnum()) {
            case onPointWrite:
                finish();
                break;
        }
    }

}
