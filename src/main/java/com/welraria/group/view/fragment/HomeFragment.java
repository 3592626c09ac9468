/*
 * Shows the user's cloud books on the home screen and a tip when offline strokes exist for any of
 * them. Each load runs BookManager.userCloudBooks on a ThreadTaskObject and then refills mList on
 * the UI thread. mList backs HomeBookAdapter, and the same list feeds the single-book card:
 * exactly one book gets a cover card, any other count gets a two-column grid. showOffline matches
 * cloud books against OfflineStrokeManager results in the same background-then-UI way and runs
 * again on every onResume. Book taps hand the record and a resume page to PenManager before
 * opening the painting screen.
 */
package com.welraria.group.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.OfflineStrokeManager;
import com.welraria.group.databinding.FragmentHomeBinding;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.OfflineStrokeSearch;
import com.welraria.group.pen.PenManager;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.BookDetailActivity;
import com.welraria.group.view.activity.GlobalSearchActivity;
import com.welraria.group.view.activity.OfflineBookActivity;
import com.welraria.group.view.adapter.HomeBookAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements View.OnClickListener {
    /**
     * Points at the result list of the most recent showOffline call; each call replaces it with a
     * new empty list.
     */
    List<OfflineStrokeSearch> list;
    /**
     * Root of the last inflated binding, kept only so setView can detach it from its old parent.
     */
    private View mView = null;
    /**
     * Backing list handed to HomeBookAdapter and read by index in the click handlers, so it is
     * mutated in place and never reassigned.
     */
    private List<CloudBookRecordBean> mList = new ArrayList<>();
    private HomeBookAdapter mHomeBookAdapter;
    /**
     * Set only when the load returns exactly one book; that book is then shown in the card.
     */
    private CloudBookRecordBean mBook;

    @Override
    protected FragmentHomeBinding setView(LayoutInflater inflater, ViewGroup container) {
        // Detaches the previous root before inflating a new binding, so the old view is not left
        // attached to a parent.
        if (mView != null) {
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeView(mView);
            }
        }
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        FragmentHomeBinding binding = FragmentHomeBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        return binding;
    }


    @Override
    protected void initView(View view) {
        getBinding().bookPicIv.setOnClickListener(this);
        getBinding().aboutFl.setOnClickListener(this);

        // AppUtils.getColorOrBg chooses between two resources, and the tip background and text
        // colour below use the same choice.
        getBinding().llOfflineTip.setBackgroundColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_E9ECFF, R.color.color_FDEDEC)));
        getBinding().tvOffline.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));


        mTitleBinding.searchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    AActivityBase.startActivity(GlobalSearchActivity.class);

                }
            }
        });

        showOffline();

        getBinding().tvOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AActivityBase.startActivity(OfflineBookActivity.class);
            }
        });
    }

    /**
     * Last offline-check task; onDestroyView clears this reference.
     */
    ThreadTaskObject threadTaskObject1;

    @Override
    public void onResume() {
        super.onResume();
        showOffline();
    }

    /**
     * Each call creates its own found list, so results from overlapping calls stay separate. The
     * nested loop adds an offline entry once per book whose resourceId equals its bookId. For
     * example, books A and B with offline entries B and C give found = [B], and the tip is shown.
     */
    private void showOffline() {

        final List<OfflineStrokeSearch> found = new ArrayList<>();
        list = found;

        threadTaskObject1 = new ThreadTaskObject() {
            @Override
            public void run() {
                List<CloudBookRecordBean> books = BookManager.userCloudBooks();
                List<OfflineStrokeSearch> offline = OfflineStrokeManager.offlineStrokeSearch();
                for (int i = 0; i < books.size(); i++) {
                    for (int k = 0; k < offline.size(); k++) {
                        if (books.get(i).getResourceId().equals(offline.get(k).getBookId())) {
                            found.add(offline.get(k));
                        }

                    }
                }

                // getActivity returns null once the fragment is detached, so a check that finishes
                // late changes no UI.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the fragment's view has already been destroyed by
                        // the time this runs.
                        if (getView() == null) {
                            return;
                        }
                        // Only whether at least one match exists matters here; the matched entries
                        // are not used further in this method.
                        getBinding().llOfflineTip.setVisibility(found.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        };

        threadTaskObject1.start();
    }


    ThreadTaskObject threadTaskObject;

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Only pull-to-refresh is enabled; paging is disabled.
        getBinding().smartRefresh.setEnableLoadMore(false);
        getBinding().smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once. The reload and syncBookData run as separate
                // tasks, so the reload reads whatever userCloudBooks returns at that moment, not
                // necessarily the synced data.
                refreshLayout.finishRefresh();
                getCLoudBooks();
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        BookManager.syncBookData();
                    }
                }.start();

            }
        });


        mHomeBookAdapter = new HomeBookAdapter(mList);
        // The adapter shows this view in place of items when mList is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
        mHomeBookAdapter.setEmptyView(emptyView);
        getBinding().homeBookRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getBinding().homeBookRv.setAdapter(mHomeBookAdapter);


        mHomeBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Log.e("---last", "onItemClick:= " + mList.get(position).getLastWritePage());

                // The resume page starts as the record's lastWritePage. An entry in
                // PenManager.lastWritePageMap for the record's id overrides it, and Math.max keeps
                // it at least 1. For example, a record page of 0 with no map entry opens page 1,
                // and a map entry of 7 opens page 7.
                int lastWritePage = mList.get(position).getLastWritePage();
                if (PenManager.lastWritePageMap.containsKey(mList.get(position).getId()) && PenManager.lastWritePageMap.get(mList.get(position).getId()) != null) {
                    lastWritePage = PenManager.lastWritePageMap.get(mList.get(position).getId());
                }

                PenManager.setCloudBookRecordBean(mList.get(position), Math.max(1, lastWritePage));
                AActivityBase.start2NewPaintingActivity();
            }
        });

        //书籍愿详情
        mHomeBookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The item is cast to Serializable under "userRecord", and type is 0, the same
                // extras that onClick sends for the single-book card.
                bundle.putSerializable("userRecord", (Serializable) mHomeBookAdapter.getItem(position));
                bundle.putInt("type", 0);
                AActivityBase.startActivity(BookDetailActivity.class, bundle);
            }
        });
        // First load; later loads come from pull-to-refresh.
        getCLoudBooks();

    }

    private void getCLoudBooks() {

        threadTaskObject = new ThreadTaskObject() {
            @Override
            public void run() {
                // mList is the adapter's backing list, so it is cleared and refilled in place
                // rather than replaced, on the UI thread just before the adapter is notified.
                final List<CloudBookRecordBean> books = BookManager.userCloudBooks();
                // The UI update is posted to the top activity, not necessarily this fragment's
                // host. When no top activity exists, mList is left unchanged.
                if (mList != null && AActivityBase.getTopActivity() != null) {
                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.clear();
                            mList.addAll(books);
                            // Exactly one book shows the card. Zero or two or more show the grid,
                            // with the empty view when there are zero. A resourceType of 0 loads
                            // the "cover" image as Thumbnail; any other type loads page "1" as
                            // FormIMgLow.
                            if (mList.size() == 1) {
                                mBook = mList.get(0);
                                getBinding().bookRl.setVisibility(View.VISIBLE);
                                getBinding().homeBookRv.setVisibility(View.GONE);
                                BookBitmapUtil.setBitmapToImageView(mBook.getResourceId(),
                                        mBook.getResourceType() == 0 ? "cover" : "1",
                                        mBook.getResourceType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow,
                                        getBinding().bookPicIv);
                                getBinding().bookNameTv.setText(mBook.getRecordName());
                            } else {
                                getBinding().bookRl.setVisibility(View.GONE);
                                getBinding().homeBookRv.setVisibility(View.VISIBLE);
                                // The adapter is notified only in the grid branch; the card branch
                                // fills its views directly.
                                mHomeBookAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        };
        threadTaskObject.start();
    }

    @Override
    public void onClick(View v) {

        // Both ids belong to the single-book card, which is made visible only when mList holds
        // exactly one book, so index 0 is that book.
        switch (v.getId()) {

            case R.id.book_pic_iv:
                // Uses the same resume-page rule as the grid item click.
                int lastWritePage = mList.get(0).getLastWritePage();
                if (PenManager.lastWritePageMap.containsKey(mList.get(0).getId()) && PenManager.lastWritePageMap.get(mList.get(0).getId()) != null) {
                    lastWritePage = PenManager.lastWritePageMap.get(mList.get(0).getId());
                }

                PenManager.setCloudBookRecordBean(mList.get(0), Math.max(1, lastWritePage));
                AActivityBase.start2NewPaintingActivity();
                break;
            case R.id.about_fl:
                Bundle bundle = new Bundle();
                bundle.putSerializable("userRecord", mList.get(0));
                bundle.putInt("type", 0);
                AActivityBase.startActivity(BookDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields only drops the references; tasks already started keep running.
        threadTaskObject = null;
        threadTaskObject1 = null;
    }
}
