/*
 * Shows a three-column grid of page thumbnails for a cloud book record, filtered to all pages,
 * written pages or collected pages. initView reads the record and current page from the arguments,
 * builds the page lists and binds one adapter to the shared mAdapterList. Each filter button
 * refills that same list in place and scrolls to the current page. Collected pages load on a
 * separate thread into mCollections; both that writer and the collection filter synchronize on the
 * list. The host calls notifyItem to move the highlighted page once the grid exists.
 */
package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.databinding.FragmentThumbnailBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.model.MemberRecordDetailModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.view.RecyclerScrollUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.OtherPaintActivity;
import com.welraria.group.view.adapter.ThumbnailAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class OtherThumbnailFragment extends NoTitleBaseFragment<FragmentThumbnailBinding> implements View.OnClickListener {

    /**
     * Arrives in the arguments. Its resource id selects the book, its write page list feeds the
     * note filter, and its id keys the collection lookup.
     */
    private CloudBookRecordBean mRecordBean;
    /**
     * A 1-based page number, like the entries of mIntegers; getScrollPosition searches the visible
     * list for it.
     */
    private int                 mPageNum;
    private ThumbnailAdapter    mAdapter;
    private List<Button>        mButtonList;
    /**
     * The adapter's backing list. Filters clear and refill this one instance, so
     * notifyDataSetChanged shows the new contents without a new adapter.
     */
    List<Integer>               mAdapterList      = new ArrayList<>();
    // 所有页码
    ArrayList<Integer>          mIntegers;
    // 笔画
    List<Integer>               mStrokes;
    // 收藏
    private List<CollectionModel> collectionModelList = new ArrayList<>();
    /**
     * Page numbers of collected items. The loader thread writes it and the collection filter reads
     * it, both while holding this object's lock. It stays empty when the lookup returns nothing.
     */
    List<Integer>               mCollections        = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected FragmentThumbnailBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentThumbnailBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // Requires the "record" and "pageNum" arguments. With no record or an unknown book the
        // method returns before mAdapter is built, so notifyItem and the filter buttons do nothing.
        mRecordBean = (CloudBookRecordBean) bundle.getSerializable("record");
        mPageNum = bundle.getInt("pageNum");
        mButtonList = new ArrayList<>();
        mButtonList.add(getBinding().allBt);
        mButtonList.add(getBinding().noteBt);
        mButtonList.add(getBinding().collectionBt);
        getBinding().allBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bt_4_697f,R.drawable.bt_4_party));
        getBinding().allBt.setOnClickListener(this);
        getBinding().noteBt.setOnClickListener(this);
        getBinding().collectionBt.setOnClickListener(this);


        if (mRecordBean == null) return;
        BookModel book = BookManager.findBookById(mRecordBean.getResourceId());
        if (book == null) return;

        getQunMemberRecordInfo();
        // 所有页码
        mIntegers = new ArrayList<>();
        // For example, a page count of 4 gives [1, 2, 3, 4].
        for (int i = 0; i < book.getPageCount(); i++) mIntegers.add(i + 1);
        // 所有笔画
        mStrokes = mRecordBean.getWritePageList().stream().sorted().collect(Collectors.toList());

        // The grid starts on the all-pages filter, which matches the all button highlighted above.
        mAdapterList.clear();
        mAdapterList.addAll(mIntegers);

        // mPageNum lets the adapter mark the current page; notifyItem later changes that mark
        // through setPageNum.
        mAdapter = new ThumbnailAdapter(mAdapterList, mRecordBean, book, mPageNum);
        View  emptyView = LayoutInflater.from(getActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
        mAdapter.setEmptyView(emptyView);
        getBinding().thumbnailRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        getBinding().thumbnailRv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // 初始位置
        RecyclerScrollUtil.smoothMoveToPosition(getBinding().thumbnailRv, getScrollPosition());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OtherPaintActivity activity = AActivityBase.findActivity(OtherPaintActivity.class);
                // Each item holds a page number, not a position, so the pager index is page minus
                // 1. This stays right under filters: with note filter [2, 5, 7], position 1 holds
                // page 5 and opens pager item 4.
                activity.mBinding.viewPager.setCurrentItem((Integer) adapter.getItem(position) - 1, false);
                activity.mBinding.drawerLayout.closeDrawer(Gravity.START);
            }
        });
    }

    /**
     * This is a linear search for the current page in whatever the filter shows. The Integer item
     * is unboxed for the comparison. It returns 0 when the page is absent, so page 3 under note
     * filter [2, 5, 7] scrolls to the top.
     */
    private int getScrollPosition() {

        for (int i = 0; i < mAdapterList.size(); i++) {
            if (mPageNum == mAdapter.getItem(i)) {
                return i;
            }
        }
        return 0;

    }

    /**
     * Each call starts a new thread, and nothing is posted back to the UI. The collection filter
     * shows whatever mCollections holds when it is pressed. A null detail or an empty collection
     * list leaves the previous contents in place.
     */
    public void getQunMemberRecordInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mRecordBean != null) {
                    MemberRecordDetailModel detailModel  = QunMemberRecordManager.getMemberRecordDetail(mRecordBean.getId());
                    if (detailModel != null && detailModel.getCollectionList().size() > 0) {
                        // Clearing and refilling happen under one lock, so the click handler never
                        // copies a partly built list.
                        synchronized (mCollections) {
                            collectionModelList.clear();
                            collectionModelList.addAll(detailModel.getCollectionList());
                            mCollections.clear();
                            for (int i = 0; i < collectionModelList.size(); i++) {
                                mCollections.add(collectionModelList.get(i).getPageNum());
                            }
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * The host calls this when the page changes. It does nothing before the grid is built or after
     * onDestroyView clears the adapter.
     */
    public void notifyItem(int pageNum) {
        if (mAdapter != null) {
            mPageNum = pageNum;
            mAdapter.setPageNum(pageNum);
            mAdapter.notifyDataSetChanged();
            RecyclerScrollUtil.smoothMoveToPosition(getBinding().thumbnailRv, getScrollPosition());
        }
    }

    /**
     * Buttons are compared by identity. The given one gets the themed drawable and white text; the
     * others get a flat background and grey text.
     */
    private void changeButtonBg(Button button) {
        for (int i = 0; i < mButtonList.size(); i++) {
            if (mButtonList.get(i) == button) {

                mButtonList.get(i).setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bt_4_697f,R.drawable.bt_4_party));
                mButtonList.get(i).setTextColor(ContextCompat.getColor(MyApp.getInstance(), R.color.white));
            } else {
                mButtonList.get(i).setBackgroundColor(ContextCompat.getColor(MyApp.getInstance(), R.color.color_F4));
                mButtonList.get(i).setTextColor(ContextCompat.getColor(MyApp.getInstance(), R.color.color_66));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The filter body runs only when isFastClick returns true and the grid was built.
        if (mAdapter != null && ZBClickLimitUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.all_bt:
                    changeButtonBg(getBinding().allBt);
                    mAdapterList.clear();
                    mAdapterList.addAll(mIntegers);
                    mAdapter.notifyDataSetChanged();
                    RecyclerScrollUtil.smoothMoveToPosition(getBinding().thumbnailRv, getScrollPosition());
                    break;
                case R.id.note_bt:
                    changeButtonBg(getBinding().noteBt);
                    mAdapterList.clear();
                    mAdapterList.addAll(mStrokes);
                    mAdapter.notifyDataSetChanged();
                    RecyclerScrollUtil.smoothMoveToPosition(getBinding().thumbnailRv, getScrollPosition());
                    break;
                case R.id.collection_bt:
                    changeButtonBg(getBinding().collectionBt);
                    mAdapterList.clear();
                    // The copy is made under the lock because the loader thread may be rewriting
                    // the list at the same moment.
                    synchronized (mCollections) {
                        mAdapterList.addAll(mCollections);
                    }
                    mAdapter.notifyDataSetChanged();
                    RecyclerScrollUtil.smoothMoveToPosition(getBinding().thumbnailRv, getScrollPosition());
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes notifyItem and onClick skip their work once the view is gone.
        mAdapter = null;
    }
}
