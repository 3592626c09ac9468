/*
 * Shows a three-column grid of page thumbnails for a book, filtered to all pages, pages with
 * writing, or collected pages; a tap jumps to that page in PaintActivity. initView reads the book,
 * record and current page from the arguments and builds the page lists, while
 * getQunMemberRecordInfo fills the collected pages on a separate thread. The filter buttons swap
 * the contents of mAdapterList, the one list the adapter displays, and each change scrolls to the
 * current page's position in it. notifyItem moves the highlight when the current page changes.
 */
package com.welraria.group.view.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.databinding.FragmentThumbnailBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.model.MemberRecordDetailModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.view.RecyclerScrollUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.adapter.ThumbnailAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

//笔记迷你卡片
public class ThumbnailFragment extends NoTitleBaseFragment<FragmentThumbnailBinding> implements View.OnClickListener {

    private int mPageNum;//跳转到的页码

    private ThumbnailAdapter mAdapter;
    /**
     * The list the adapter displays; filters replace its contents in place, so the adapter keeps
     * the same list reference.
     */
    List<Integer> mAdapterList = new ArrayList<>();

    /**
     * Every page number from 1 to the book's page count.
     */
    ArrayList<Integer> mIntegers;
    /**
     * Pages that have writing, sorted ascending.
     */
    List<Integer> mStrokes;
    /**
     * Collected page numbers; the background thread writes them and the collection filter reads
     * them, both while holding the lock on this list.
     */
    List<Integer> mCollections;

    private BookModel mBookModel;
    private CloudBookRecordBean mRecordBean;
    private List<Button> mButtonList;

    //收藏列表
    private List<CollectionModel> collectionModelList = new ArrayList<>();


    @Override
    protected FragmentThumbnailBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentThumbnailBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * The N target covers the java.util.stream and Optional calls below, which need API level 24.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        // The arguments must carry book, record and pageNum, since mBookModel and mRecordBean are
        // dereferenced below.
        mBookModel = (BookModel) arguments.getSerializable("book");
        mRecordBean = (CloudBookRecordBean) arguments.getSerializable("record");
        mPageNum = arguments.getInt("pageNum");

        Log.e("----bean", mBookModel +"----" +mRecordBean);

        // changeButtonBg walks this list to restyle each button.
        mButtonList = new ArrayList<>();
        mButtonList.add(getBinding().allBt);
        mButtonList.add(getBinding().noteBt);
        mButtonList.add(getBinding().collectionBt);

        //默认高亮显示所有
        getBinding().allBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bt_4_697f, R.drawable.bt_4_party));

        getBinding().allBt.setOnClickListener(this);
        getBinding().noteBt.setOnClickListener(this);
        getBinding().collectionBt.setOnClickListener(this);

        mIntegers = new ArrayList<>();
        mCollections = new ArrayList<>();
        // Starts the collection lookup before the lists are built; it finishes asynchronously, so
        // the collection filter shows an empty list if tapped before the lookup completes.
        getQunMemberRecordInfo();
        // Page numbers are 1-based: a book with a page count of 3 gives [1, 2, 3].
        for (int i = 0; i < mBookModel.getPageCount(); i++) {
            mIntegers.add(i + 1);
        }

        // Written pages are sorted ascending, so [7, 2, 5] becomes [2, 5, 7].
        mStrokes = Optional.ofNullable(mRecordBean.getWritePageList().stream().sorted()
                .collect(Collectors.toList())).orElse(new ArrayList<>());

        mAdapterList.clear();
        mAdapterList.addAll(mIntegers);
        // The adapter receives mPageNum to mark the current page; notifyItem updates it later
        // through setPageNum.
        mAdapter = new ThumbnailAdapter(mAdapterList,mRecordBean,mBookModel,mPageNum);
        @SuppressLint("InflateParams") View view1 = LayoutInflater.from(getContext()).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
        mAdapter.setEmptyView(view1);

        getBinding().thumbnailRv.setLayoutManager(new GridLayoutManager(getContext(),3));
        getBinding().thumbnailRv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Scrolls to the index of the current page within the shown list, not to the page number
        // itself.
        RecyclerScrollUtil.smoothMoveToPosition(getBinding().thumbnailRv, getScrollPosition());

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                PaintActivity activity = AActivityBase.findActivity(PaintActivity.class);
                // Items are page numbers while pager indices start at 0, so tapping page 5 selects
                // pager item 4 without animation; the drawer on the start edge is then closed.
                // findActivity must return a live PaintActivity for this to work.
                activity.mBinding.viewPager.setCurrentItem((Integer) adapter.getItem(position) - 1, false);
                activity.mBinding.drawerLayout.closeDrawer(GravityCompat.START);
            }
        });

    }

    public void notifyItem(int pageNum) {
        // Does nothing before initView has created the adapter, or after onDestroyView has cleared
        // it.
        if (mAdapter != null) {
            mPageNum = pageNum;

            mAdapter.setPageNum(mPageNum);
            mAdapter.notifyDataSetChanged();
            RecyclerScrollUtil.smoothMoveToPosition(getBinding().thumbnailRv, getScrollPosition());
        }
    }

    /**
     * 查成员笔纪录
     */
    public void getQunMemberRecordInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a record there is nothing to look up, and mCollections stays empty.
                if (mRecordBean != null) {
                    MemberRecordDetailModel model = QunMemberRecordManager.getMemberRecordDetail(mRecordBean.getId());
                    // An empty or missing result leaves the previous collected pages untouched.
                    if (model != null && model.getCollectionList().size() > 0) {
                        collectionModelList.clear();
                        collectionModelList.addAll(model.getCollectionList());
                        // The whole clear-and-refill happens under the lock, so the collection
                        // filter copies either the old list or the complete new one, never a
                        // half-filled one.
                        synchronized (mCollections) {
                            mCollections.clear();
                            //收藏页的集合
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
     * 跳转到的页面位置
     */
    private int getScrollPosition() {
        // Linear search of the shown list for mPageNum; returns its index, or 0 when the page is
        // not in the current filter or the list is empty. With the written filter [2, 5, 9] and
        // page 5 the result is 1; with page 4 it is 0.
        for (int i = 0; i < mAdapterList.size(); i++) {
            if (mPageNum == mAdapter.getItem(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 更改tab 样式
     */
    private void changeButtonBg(Button tabButton) {
        for (int i = 0; i < mButtonList.size(); i++) {
            // Buttons are matched by reference; the matched one gets the highlighted drawable and
            // white text, all others get the color_F4 background and color_66 text.
            if (mButtonList.get(i) == tabButton) {
                //选中
                mButtonList.get(i).setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bt_4_697f, R.drawable.bt_4_party));
                mButtonList.get(i).setTextColor(ContextCompat.getColor(MyApp.getInstance(),R.color.white));
            } else {
                //未选中
                mButtonList.get(i).setBackgroundColor(ContextCompat.getColor(MyApp.getInstance(),R.color.color_F4));
                mButtonList.get(i).setTextColor(ContextCompat.getColor(MyApp.getInstance(),R.color.color_66));
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Filters change only when isFastClick() returns true.
        if (ZBClickLimitUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.all_bt:
                    changeButtonBg(getBinding().allBt);
                    // Each filter clears mAdapterList and refills it from its source list, then
                    // notifies the adapter and scrolls again, so the current page stays in view
                    // when it is in the filter.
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
                    synchronized (mCollections) {
                        // Copied under the same lock the loader thread uses for mCollections.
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
        // Cleared together with the view, so notifyItem does nothing until initView builds a new
        // adapter.
        mAdapter = null;
    }
}
