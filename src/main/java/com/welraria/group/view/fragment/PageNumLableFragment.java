/*
 * Shows a three-column grid of page labels for a book record, each with a page name from
 * BookManager.getPageName and any tag names loaded later. initView builds one PageLableModel per
 * page, starts the tag load on a worker thread and sets up the adapter. The worker writes tags
 * into the same model objects and posts a refresh to the top activity. Tapping a cell moves
 * PaintActivity's pager to that page and closes its drawer; notifyItem moves the highlight.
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
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.adapter.PageNumAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageNumLableFragment extends NoTitleBaseFragment<FragmentPagenumLableBinding> {


    private PageNumAdapter mPageNumAdapter;
    private int            mPageNum;
    private List<PageLableModel> mPageNumList;
    CloudBookRecordBean cloudBookRecordBean;
    BookModel bookModel;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected FragmentPagenumLableBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentPagenumLableBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView(View view) {

        mPageNumList = new ArrayList<>();
        Bundle bundle = getArguments();

        cloudBookRecordBean = (CloudBookRecordBean) bundle.getSerializable("record");
        mPageNum = bundle.getInt("pageNum");
        // Without a record no adapter is built, so notifyItem does nothing.
        if (cloudBookRecordBean == null) return;
        bookModel = BookManager.findBookById(cloudBookRecordBean.getResourceId());

        // An unknown book leaves the list empty, so the grid shows the empty view.
        if (bookModel != null) {

            for (int i = 0; i < bookModel.getPageCount(); i++) {
                mPageNumList.add(new PageLableModel(i + 1,
                        BookManager.getPageName(i + 1, bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage())));
            }
        }

        // Tags are written into the model objects that the adapter also holds, so the later notify
        // shows them without a new list.
        getPageNumLable();
        mPageNumAdapter = new PageNumAdapter(mPageNumList, mPageNum);
        getBinding().pageRv.setLayoutManager(new GridLayoutManager(AActivityBase.getTopActivity(), 3));
        getBinding().pageRv.addItemDecoration(new GridDividerItemDecoration(AppUtils.dip2px(MyApp.getInstance(), 1),
                ContextCompat.getColor(MyApp.getInstance(), R.color.color_F4)));
        getBinding().pageRv.setAdapter(mPageNumAdapter);

        View emptyView = LayoutInflater.from(AActivityBase.getTopActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
        mPageNumAdapter.setEmptyView(emptyView);
        mPageNumAdapter.notifyDataSetChanged();
        getBinding().pageRv.scrollToPosition(getScrollPosition());

        mPageNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                PaintActivity activity = AActivityBase.findActivity(PaintActivity.class);
                // This list is never filtered, so position i holds page i + 1 and the position is
                // the pager index directly. Tapping position 0 opens page 1 as pager item 0.
                activity.mBinding.viewPager.setCurrentItem(position);
                activity.mBinding.drawerLayout.closeDrawer(Gravity.START);
            }
        });
    }

    /**
     * 获取标签
     */
    public void getPageNumLable() {
        new ThreadTaskObject() {

            @Override
            public void run() {
                // 获取标签
                List<BookTagBean> bookTags = TagManager.queryTags(cloudBookRecordBean.getId());
                for (int i = 0; i < mPageNumList.size(); i++) {
                    for (int i1 = 0; i1 < bookTags.size(); i1++) {
                        // The int page number is turned into a string to match the tag's page
                        // number, so page 12 matches "12". When several tags share a page, the
                        // last one in query order is the one kept.
                        if (("" + mPageNumList.get(i).getPageNum()).equals(bookTags.get(i1).getPageNum())) {
                            mPageNumList.get(i).setBookTag(bookTags.get(i1).getTagName());
                        }
                    }
                }
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPageNumAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * The host calls this to move the highlight. It does nothing if initView returned before
     * building the adapter.
     */
    public void notifyItem(int pageNum) {
        if (mPageNumAdapter != null) {
            mPageNum = pageNum;
            mPageNumAdapter.setPageNum(pageNum);
            mPageNumAdapter.notifyDataSetChanged();
            getBinding().pageRv.scrollToPosition(getScrollPosition());
        }
    }

    /**
     * Returns 0 when the current page is not in the list, for example when the list is empty.
     */
    private int getScrollPosition() {

        for (int i = 0; i < mPageNumList.size(); i++) {
            if (mPageNum == mPageNumList.get(i).getPageNum()) {
                return i;
            }
        }
        return 0;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
