/*
 * Global search screen that shows saved search history, runs a query, and lists the results
 * grouped by kind. initView wires the buttons and a text watcher, then loads history on a worker
 * thread and installs a flow-layout list whose items rerun their query when tapped.
 * getSearchResult shows a loading dialog, calls SearchManager.globalSearch off the main thread,
 * turns the non-empty book, group, task and tag lists into titled sections with type codes 1 to 4,
 * and posts a fresh SearchResultAdapter to the UI thread. Clearing the input brings the history
 * back and hides the results, clearing history empties the shared list in place, and finish clears
 * the cached image-view maps of BookBitmapUtil and HeadBitmapUtil.
 */
package com.welraria.group.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.SearchManager;
import com.welraria.group.databinding.ActivityGlobalSearchBinding;
import com.welraria.group.model.SearchModel;
import com.welraria.group.model.SearchResultChildModel;
import com.welraria.group.model.SearchResultModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.FlowLayoutManager;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.KeyboardUtil;
import com.welraria.group.util.SpaceItemDecoration;
import com.welraria.group.view.adapter.HistoryAdapter;
import com.welraria.group.view.adapter.SearchResultAdapter;
import com.welraria.group.view.dialog.DialogLoading;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Acts as its own click listener for the search, clear-history and clear-input buttons.
 */
public class GlobalSearchActivity extends AActivityBase<ActivityGlobalSearchBinding> implements View.OnClickListener {

    private HistoryAdapter mHistoryAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * Loading dialog of the most recent search; a newer search replaces it.
     */
    private DialogLoading mLoading;

    @Override
    protected ActivityGlobalSearchBinding getViewBinding() {
        return ActivityGlobalSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Pads the search bar by the status bar height so it sits below the status bar.
        mBinding.searchLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);
        mBinding.clearHisIv.setOnClickListener(this);
        mBinding.clearContentIv.setOnClickListener(this);
        mBinding.searchTv.setOnClickListener(this);
        mBinding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is non-empty after trimming shows the clear button. Empty or
                // whitespace-only text hides it, shows the history panel again and hides the
                // results.
                if (s.toString().trim().length() > 0) {
                    if (mBinding.clearContentIv.getVisibility() == View.GONE) {
                        mBinding.clearContentIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBinding.clearContentIv.setVisibility(View.GONE);
                    if(mBinding.historyLl.getVisibility() == View.GONE){
                        mBinding.historyLl.setVisibility(View.VISIBLE);
                    }
                    mBinding.resultLl.setVisibility(View.GONE);
                }
            }
        });
        // History is read on a worker thread, and the list and adapter are built on the UI thread
        // because views may only be touched there.
        new ThreadTaskObject(){

            @Override
            public void run() {
                // This list object is handed to the adapter and later cleared in place by
                // clearHistory.
                mStringList = SearchManager.searchHistory();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.historyRv.setLayoutManager(new FlowLayoutManager());
                        // The 4 dp spacing is converted to pixels for the decoration.
                        mBinding.historyRv.addItemDecoration(new SpaceItemDecoration(AppUtils.dip2px(GlobalSearchActivity.this,4)));
                        mHistoryAdapter = new HistoryAdapter(mStringList);
                        mBinding.historyRv.setAdapter(mHistoryAdapter);
                        mHistoryAdapter.notifyDataSetChanged();
                        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The tap is handled only when ZBClickLimitUtil.isFastClick
                                // returns true.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    // Filling the box fires the text watcher, which shows the
                                    // clear button; the history panel is then hidden so the
                                    // results take its place.
                                    mBinding.searchEt.setText(mStringList.get(position));
                                    getSearchResult(mStringList.get(position));
                                    mBinding.historyLl.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });

            }
        }.start();


    }
    /**
     * Runs one search for the given query and replaces the results list when it returns.
     */
    private void getSearchResult(String codition) {
        // Dismisses any dialog left by an earlier search so only one shows.
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
        mLoading = new DialogLoading(this, R.style.dialog_style, "正在搜索");
        mLoading.show();
        // The callbacks capture this dialog so each search dismisses its own. mLoading is cleared
        // only if no newer search has replaced it in the meantime.
        final DialogLoading loading = mLoading;
        // Filled on the worker thread and read on the UI thread only after runOnUiThread posts the
        // callback.
        List<SearchResultModel> searchResultModelList=new ArrayList<>();
        new ThreadTaskObject(){

            @Override
            public void run() {
                SearchModel searchModel=SearchManager.globalSearch(codition);
                if(searchModel!=null){
                    // A null list counts as empty, and a section is added only when it has items,
                    // always in the order books, groups, tasks, tags. For example, 2 books, no
                    // groups and 1 task give two sections: "云本" with two type-1 children and "任务"
                    // with one type-3 child.
                    if(Optional.ofNullable(searchModel.getBookList()).orElse(new ArrayList<>()).size()>0){
                        List<SearchResultChildModel> resultChildModelList=new ArrayList<>();
                        for (int i = 0; i < searchModel.getBookList().size(); i++) {
                            SearchResultChildModel searchResultChildModel=new SearchResultChildModel(1,searchModel.getBookList().get(i));
                            resultChildModelList.add(searchResultChildModel);
                        }
                        SearchResultModel searchResultModel=new SearchResultModel("云本",resultChildModelList);
                        searchResultModelList.add(searchResultModel);
                    }
                    if(Optional.ofNullable(searchModel.getQunList()).orElse(new ArrayList<>()).size()>0){
                        List<SearchResultChildModel> resultChildModelList=new ArrayList<>();
                        for (int i = 0; i < searchModel.getQunList().size(); i++) {
                            SearchResultChildModel searchResultChildModel=new SearchResultChildModel(2,searchModel.getQunList().get(i));
                            resultChildModelList.add(searchResultChildModel);
                        }
                        SearchResultModel searchResultModel=new SearchResultModel("群组",resultChildModelList);
                        searchResultModelList.add(searchResultModel);
                    }
                    if(Optional.ofNullable(searchModel.getTaskList()).orElse(new ArrayList<>()).size()>0){
                        List<SearchResultChildModel> resultChildModelList=new ArrayList<>();
                        for (int i = 0; i < searchModel.getTaskList().size(); i++) {
                            SearchResultChildModel searchResultChildModel=new SearchResultChildModel(3,searchModel.getTaskList().get(i));
                            resultChildModelList.add(searchResultChildModel);
                        }
                        SearchResultModel searchResultModel=new SearchResultModel("任务",resultChildModelList);
                        searchResultModelList.add(searchResultModel);
                    }
                    if(Optional.ofNullable(searchModel.getTagList()).orElse(new ArrayList<>()).size()>0){
                        List<SearchResultChildModel> resultChildModelList=new ArrayList<>();
                        for (int i = 0; i < searchModel.getTagList().size(); i++) {
                            SearchResultChildModel searchResultChildModel=new SearchResultChildModel(4,searchModel.getTagList().get(i));
                            resultChildModelList.add(searchResultChildModel);
                        }
                        SearchResultModel searchResultModel=new SearchResultModel("标签",resultChildModelList);
                        searchResultModelList.add(searchResultModel);
                    }
                    // On success, a new adapter is built on each search and gets the box's current
                    // text, which can differ from the query if the box changed during the search.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            if (mLoading == loading) {
                                mLoading = null;
                            }
                            mBinding.resultLl.setVisibility(View.VISIBLE);
                            mBinding.resultRv.setLayoutManager(new LinearLayoutManager(GlobalSearchActivity.this));
                            mSearchResultAdapter=new SearchResultAdapter(searchResultModelList,mBinding.searchEt.getText().toString());
                            // The empty view, picked by AppUtils.getColorOrBg from two layouts,
                            // shows when no list had any items.
                            View viewEmpty = LayoutInflater.from(GlobalSearchActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
                            mSearchResultAdapter.setEmptyView(viewEmpty);
                            mBinding.resultRv.setAdapter(mSearchResultAdapter);
                            mSearchResultAdapter.notifyDataSetChanged();
                        }
                    });


                }else{
                    // A null result from globalSearch only closes the loading dialog and leaves
                    // the results area as it was.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            if (mLoading == loading) {
                                mLoading = null;
                            }

                        }
                    });

                }
            }
        }.start();
    }

    public  GlobalSearchActivity() {
        // Passes the title "搜索" to the base activity.
        super("搜索");
    }
    @Override
    public void onClick(View v) {
        // Button clicks are handled only when ZBClickLimitUtil.isFastClick returns true.
        if (ZBClickLimitUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.search_tv:
                    // Only an exactly empty box is ignored; whitespace-only text is still
                    // searched.
                    if(TextUtils.isEmpty(mBinding.searchEt.getText().toString())){
                        return;
                    }
                    KeyboardUtil.hideKeyboard(mBinding.searchEt, this);
                    mBinding.historyLl.setVisibility(View.GONE);
                    getSearchResult(mBinding.searchEt.getText().toString());
                    break;
                case R.id.clear_his_iv:
                    clearHistory();
                    break;
                case R.id.clear_content_iv:
                    // Emptying the box fires the text watcher, which hides the results and shows
                    // history.
                    mBinding.searchEt.setText("");
                    break;
            }
        }
    }
    /**
     * Null until the background history load finishes, so clearHistory checks it before use.
     */
    List<String> mStringList;

    /**
     * Clears the history on a worker thread. Only when SearchManager.emptySearchHistory returns
     * true is the shared list emptied and the adapter refreshed on the UI thread.
     */
    private void clearHistory() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                if (SearchManager.emptySearchHistory()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mStringList != null) {
                                mStringList.clear();
                                // The adapter is still null if its list was loaded but not yet
                                // attached on the UI thread.
                                if (mHistoryAdapter != null) {
                                    mHistoryAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void finish() {
        super.finish();
        // The image-view maps are cleared after the screen finishes.
        BookBitmapUtil.clearImageViewMap();
        HeadBitmapUtil.clearImageViewMap();
    }
}
