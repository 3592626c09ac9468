/*
 * Lists every page of a record's book as a three-column grid in a drawer and moves the host's view
 * pager to a tapped page. initView reads the "record" and "pageNum" arguments and finds the book.
 * It builds one label per page and passes the current page to the adapter. It then scrolls to that
 * page. getPageNumLable fills tag names on a background task and refreshes the grid on the UI
 * thread. notifyItem moves the current page after the adapter exists.
 */
package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.TagManager;
import com.welraria.group.databinding.FragmentPagenumLableBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.BookTagBean;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.PageLableModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GridDividerItemDecoration;
import com.welraria.group.util.view.RecyclerScrollUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.OtherPaintActivity;
import com.welraria.group.view.adapter.PageNumAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherPageNumLableFragment extends NoTitleBaseFragment<FragmentPagenumLableBinding> {
    private List<PageLableModel> mPageNumList;
    private PageNumAdapter mPageNumAdapter;
    BookModel bookModel;
    int mPageNum;

    CloudBookRecordBean cloudBookRecordBean;

    @Override
    protected FragmentPagenumLableBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentPagenumLableBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView(View view) {
        mPageNumList = new ArrayList<>();

        // Arguments are required here: a CloudBookRecordBean under "record" and an int under
        // "pageNum".
        Bundle bundle = getArguments();
        cloudBookRecordBean = (CloudBookRecordBean) bundle.getSerializable("record");
        mPageNum = bundle.getInt("pageNum");
        
        // With no record, the method returns before the adapter is built, so notifyItem later does
        // nothing.
        if(cloudBookRecordBean == null){
            return;
        }
        bookModel = BookManager.findBookById(cloudBookRecordBean.getResourceId());
        // If the book is not found, the list stays empty and the adapter falls back to its empty
        // view.
        if (bookModel != null) {
            for (int i = 0; i < bookModel.getPageCount(); i++) {
                // Grid position i holds page i+1. Position therefore equals the pager index used
                // on a click, so position 0 is page 1.
                mPageNumList.add(new PageLableModel(i+1, BookManager.getPageName(i+1, bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage())));
            }
        }

        // Tags arrive on a background task after the adapter is set up, and that task refreshes
        // the list when done.
        getPageNumLable();
        mPageNumAdapter = new PageNumAdapter(mPageNumList, mPageNum);

        getBinding().pageRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        getBinding().pageRv.addItemDecoration(new GridDividerItemDecoration(AppUtils.dip2px(MyApp.getInstance(), 1),
                ContextCompat.getColor(MyApp.getInstance(), R.color.color_F4)));
        getBinding().pageRv.setAdapter(mPageNumAdapter);

        View emptyView = LayoutInflater.from(getActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
        mPageNumAdapter.setEmptyView(emptyView);
        mPageNumAdapter.notifyDataSetChanged();
        // Scrolls to the row of the current page, or to the top if no row matches.
        RecyclerScrollUtil.smoothMoveToPosition(getBinding().pageRv, getScrollPosition());

        mPageNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OtherPaintActivity mainActivity = AActivityBase.findActivity(OtherPaintActivity.class);
                // Page labels start at 1 and positions at 0, so the position maps straight to the
                // pager page.
                mainActivity.mBinding.viewPager.setCurrentItem(position);
                mainActivity.mBinding.drawerLayout.closeDrawer(Gravity.START);
            }
        });
    }

    /**
     * 获取标签
     */
    public void getPageNumLable() {
        if(cloudBookRecordBean == null) return;
        if(bookModel == null) return;
        new ThreadTaskObject() {
            @Override
            public void run() {
                // A tag's page number is compared as a string with the label's number. If several
                // tags name one page, the last one in the query result wins.
                List<BookTagBean> bookTagBeans = TagManager.queryTags(cloudBookRecordBean.getId());
                for (int i = 0; i < mPageNumList.size(); i++) {
                    for (int j = 0; j < bookTagBeans.size(); j++) {
                        if (("" + mPageNumList.get(i).getPageNum()).equals(bookTagBeans.get(j).getPageNum())) {
                            mPageNumList.get(i).setBookTag(bookTagBeans.get(j).getTagName());
                        }
                    }
                }
                // The adapter is refreshed on the UI thread of whichever activity is on top.
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPageNumAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Updates the current page and scrolls to it. Before initView has built the adapter, the call
     * does nothing.
     */
    public void notifyItem(int pageNum) {
        if (mPageNumAdapter != null) {
            mPageNum = pageNum;
            mPageNumAdapter.setPageNum(pageNum);
            mPageNumAdapter.notifyDataSetChanged();
            RecyclerScrollUtil.smoothMoveToPosition(getBinding().pageRv, getScrollPosition());
        }
    }

    /**
     * Linear search over the labels. For a page within 1..count the result is page minus one, and
     * any page not found gives 0.
     */
    private int getScrollPosition() {
        for (int i = 0; i < mPageNumList.size(); i++) {
            if (mPageNum == mPageNumList.get(i).getPageNum()) {
                return i;
            }
        }
        return 0;
    }
}
