/*
 * Shows the images returned by BookManager.getAtlasImages for a book id and url in a one-column
 * list, revealing them four at a time. onCreate reads the "url" and "bookId" intent extras and
 * wires the load-more handling, then getImages fetches the full list on a worker thread. On the UI
 * thread the full result goes into imageList and the first batch is copied into imageLoadList,
 * which is the list the adapter displays. Each later load-more appends up to four more entries,
 * and the button hides once both lists are the same size. A pen write event closes the screen.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.view.adapter.ImageAdapter;
import com.welraria.group.view.dialog.DialogShare;

import java.util.ArrayList;
import java.util.List;

/**
 * *图片
 */
public class ImageActivity extends AActivityPenEvent {
    private RecyclerView recycler_view;
    private ImageAdapter imageAdapter;
    private DialogShare dialogShare;
    //加载更多
    Button load_more;
    private RelativeLayout rl_share;
    private LinearLayout ll_share;
    //记录初始获取的所有图片
    List<String> imageList;
    //记录每次上拉加载时需要加载的图片
    List<String> imageLoadList;
    private SmartRefreshLayout smart_refresh;
    /**
     * Used both as the key passed to BookManager.getAtlasImages and as the screen title text.
     */
    private String url;
    private String bookId;

    public ImageActivity() {
        // The base class gets an empty title, because the title is set from the url once it is
        // known.
        super("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        url = getIntent().getStringExtra("url");
        bookId = getIntent().getStringExtra("bookId");
        initView();
        imageList = new ArrayList<>();
        imageLoadList = new ArrayList<>();
        //设置适配器
        imageAdapter = new ImageAdapter(imageLoadList);
        // A span count of 1 puts one image on each row.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 1));
        recycler_view.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
        // Pull-down refresh is off, so only the pull-up load-more gesture and the button reveal
        // images.
        smart_refresh.setEnableRefresh(false);
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //每次上拉加载更多，都从原始数据中再取最多4个
                int count = Math.min(imageList.size(), imageLoadList.size() + 4);
                // When everything is already shown, nothing is appended.
                if (imageLoadList.size() != imageList.size()) {
                    imageLoadList.addAll(imageList.subList(imageLoadList.size(), count));
                }
                //当原始数据被获取完后，隐藏加载更多按钮
                if (imageList.size() == imageLoadList.size()) {
                    load_more.setVisibility(View.GONE);
                } else {
                    load_more.setVisibility(View.VISIBLE);
                }
                imageAdapter.notifyDataSetChanged();
                // Ends the load-more animation after a 500 ms delay.
                refreshlayout.finishLoadMore(500);
            }
        });
        load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoLoadMore triggers the same onLoadMore callback, so the button and the
                // pull-up gesture reveal images the same way.
                smart_refresh.autoLoadMore();
            }
        });
        // Without a url extra nothing is fetched and the list stays empty.
        if (url != null) {
            getImages(url, bookId);
            LogUtils.e(url, bookId);
            activityTitle = url;
        }
    }

    private void initView() {
        recycler_view = findViewById(R.id.recycler_view);
        ll_share = findViewById(R.id.ll_share);
        load_more = findViewById(R.id.load_more);
        smart_refresh = findViewById(R.id.smart_refresh);
        rl_share = findViewById(R.id.rl_share);
    }

    /**
     * The images are fetched on a worker thread, and both lists are cleared and refilled on the UI
     * thread. The first batch of up to 4 images is taken before the adapter is notified.
     */
    public void getImages(String url,String bookId) {
        // The worker thread reads this.url rather than the parameter, so the field must be set
        // before the thread starts.
        this.url=url;
        this.bookId=bookId;
        activityTitle=url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> itemList = BookManager.getAtlasImages(bookId, ImageActivity.this.url);
                if (itemList != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both lists are cleared first, so a repeated call replaces the
                            // content instead of appending. imageLoadList is then empty, so count
                            // = min(n, 4). With 3 images all 3 show and the button hides; with 9,
                            // 4 show and the button stays visible.
                            imageList.clear();
                            imageLoadList.clear();
                            imageList.addAll(itemList);
                            int count = Math.min(imageList.size(), imageLoadList.size() + 4);
                            if (imageLoadList.size() != imageList.size()) {
                                imageLoadList.addAll(imageList.subList(imageLoadList.size(), count));
                            }
                            imageAdapter.notifyDataSetChanged();
                            TextView tv_bar_title = findViewById(R.id.tv_bar_title);
                            tv_bar_title.setText(ImageActivity.this.url);
                            //当原始数据被获取完后，隐藏加载更多按钮
                            if (imageList.size() == imageLoadList.size()) {
                                load_more.setVisibility(View.GONE);
                            } else {
                                load_more.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                } else {
                    // A null result empties the list, and the load-more button's visibility is
                    // left as it was.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageList.clear();
                            imageLoadList.clear();
                            imageAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();

    }
    @Override
    public void doPenEvent(ZBPenEventObject zbPenEventObject) {
        super.doPenEvent(zbPenEventObject);
        switch (zbPenEventObject.getPenEventEnum()) {
            // Any pen write point closes this screen. Other pen events only get the base handling.
            case onPointWrite:
                finish();
                break;
        }
    }
}
