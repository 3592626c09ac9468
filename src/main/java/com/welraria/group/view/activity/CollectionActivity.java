/*
 * Shows the collected pages of one bookmark in a two-column grid with pull-to-refresh and
 * load-more. getCollectionList fetches ten items per page on a new thread and applies the results
 * on the UI thread, where the page field tracks the last page merged. Tapping an item resolves its
 * member record from QunMemberRecordManager's shared list. It then either opens the painting
 * screen at the collected page or opens MemberRecordActivity. cancelContent removes a single item
 * and redraws the grid.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.model.PageListModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.view.adapter.CollectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends AActivityPenEvent {

    private TextView tv_bar_title;
    private TextView tv_right;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smartRefresh;
    private String bookMarkId;
    private String bookMarkName;
    List<CollectionModel> collectionModelList = new ArrayList<>();
    CollectionAdapter collectionAdapter;
    /**
     * Last page index merged into collectionModelList; it starts at 1 and is reset by every
     * first-page load.
     */
    int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
        // The bookmark id scopes every fetch, and its name becomes the bar title.
        bookMarkId = getIntent().getStringExtra("bookMarkId");
        bookMarkName = getIntent().getStringExtra("bookMarkName");
        setBarTitle(bookMarkName);
        collectionAdapter = new CollectionAdapter(collectionModelList, this);
        // Inflated without a parent, using the application instance as its context.
        View notDataView = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.empty_data, null, false);
        collectionAdapter.setEmptyView(notDataView);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(collectionAdapter);
        // Both listeners close their indicators right after starting the fetch rather than when
        // data arrives, because getCollectionList returns before its thread finishes.
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last merged one. Two swipes before a result lands
                // both ask for the same page, and the page check in getCollectionList drops the
                // repeat: with page 1, both requests ask for 2, and only the first response is
                // appended.
                getCollectionList(page + 1);
                refreshLayout.finishLoadMore();
            }
        }).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCollectionList(1);
                refreshLayout.finishRefresh();
            }
        });
        // Initial load; onResume also loads page 1, so opening the screen fetches the first page
        // twice.
        getCollectionList(1);
        collectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ZBClickLimitUtil.isFastClick()) {
                    CollectionModel collectionModel = (CollectionModel) adapter.getItem(position);
                    // Matches the collection's userRecordId against record ids in the shared list;
                    // with no match, the toast below is shown.
                    QunMemberRecordModel qunMemberRecordModel = QunMemberRecordManager.qunMemberRecordList.stream().filter(x -> x.getId().equals(collectionModel.getUserRecordId())).findAny().orElse(null);
                    if (qunMemberRecordModel!=null){
                        // An isStoraged value of 0 goes to the painting screen, and any other
                        // value opens the record viewer. The cloud book is found by comparing its
                        // id with the member record's id, not the collection's id.
                        if (collectionModel.getIsStoraged()==0){
                            //收藏内容在本机 定位到收藏的笔记页
                            PenManager.setCloudBookRecordBean(BookManager.mCloudBookBeanList.stream().filter(c -> c.getId().equals(qunMemberRecordModel.getId())).findAny().orElse(null), collectionModel.getPageNum());
                            // The painting screen opens only if the record is among my cloud
                            // books.
                            if (PenManager.getCloudBookRecordBean() != null) {
                                AActivityBase.start2NewPaintingActivity();
                            }
                        }else {
                            //打开笔记 查看收藏的内容
                            Intent intent = new Intent(CollectionActivity.this, MemberRecordActivity.class);
                            // The viewer receives the whole record plus the collected page number
                            // to open at.
                            intent.putExtra("memberRecordModel",qunMemberRecordModel);
                            intent.putExtra("collectionPageNum",collectionModel.getPageNum());
                            startActivity(intent);
                        }
                    }else {
                        showToast("本子不存在");
                    }
                }
            }
        });
        collectionAdapter.notifyDataSetChanged();
    }
    /**
     * Fetches one page of ten for the current bookmark off the UI thread; a null result from
     * CollectionManager leaves the list untouched.
     */
    private void getCollectionList(int pageIndex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PageListModel<CollectionModel> pageListModel = CollectionManager.getCollectionList(pageIndex, 10,bookMarkId);
                if (pageListModel != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the whole list and resets page, so a refresh after
                            // scrolling to page 3 restarts paging, and the next load-more asks for
                            // page 2.
                            if (pageIndex == 1) {
                                page = pageIndex;
                                collectionModelList.clear();
                                collectionModelList.addAll(pageListModel.getListValue());
                                collectionAdapter.notifyDataSetChanged();
                            } else {
                                // A later page is appended only if it directly follows the last
                                // merged one and is non-empty. With page 2 and 20 items, a
                                // ten-item page 3 is inserted at position 20 and page becomes 3,
                                // while an empty page 3 leaves page at 2.
                                if (pageIndex == page + 1 && pageListModel.getListValue().size() > 0) {
                                    int count = collectionModelList.size();
                                    collectionModelList.addAll(pageListModel.getListValue());
                                    collectionAdapter.notifyItemRangeInserted(count, pageListModel.getListValue().size());
                                    page = pageIndex;
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Removes the first item with the given id on the calling thread, then posts the toast and a
     * full redraw to the UI thread. An unknown id leads to remove(null), which leaves a list
     * without null entries unchanged.
     */
    public void cancelContent(String id) {
        CollectionModel collectionModel = collectionModelList.stream().filter(x -> x.getId().equals(id)).findAny().orElse(null);
        collectionModelList.remove(collectionModel);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AActivityBase.showToast("取消收藏成功");
                collectionAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1, discarding any later pages already
        // loaded.
        getCollectionList(1);
    }

    private void initView() {
        tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
    }
}
