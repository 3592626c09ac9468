/*
 * Loads the collected pages of a member record and shows them in a two-column grid, and a tap
 * opens the drawing canvas at that page. initView reads the record id and an owner type from the
 * intent extras, and getCollects fetches the collection on a worker thread and sets up the adapter
 * on the UI thread. The tap looks up the record by id in one of two lists on BookManager, chosen
 * by mType. The record is then opened either through PenManager for the user's own records or
 * through start2OthersPaintingActivity for others. Pull-to-refresh repeats the whole load, and
 * onDestroy clears BookBitmapUtil's image view map.
 */
package com.welraria.group.view.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.databinding.ActivityRecordCollectionBinding;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.adapter.CommonAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class RecordCollectionActivity extends AActivityBase<ActivityRecordCollectionBinding> {

    private String mRecordId;
    private CommonAdapter mAdapter;
    /**
     * Only 0 takes the own-record branch; any other value is treated as another user's record.
     */
    private int mType;//0是自己 1是别人

    public RecordCollectionActivity(){
        super("收藏列表");
    }

    @Override
    protected ActivityRecordCollectionBinding getViewBinding() {
        return ActivityRecordCollectionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Assumes the intent carries extras. A missing "type" reads as 0 through Bundle.getInt,
        // which picks the own-record branch.
        mRecordId=getIntent().getExtras().getString("recordId");
        mType=getIntent().getExtras().getInt("type");
        mBinding.collectionLl.setPadding(0,StatusBarUtil.getStatusBarHeight(this),0,0);
        // Load-more is off because each load fetches the full collection list at once.
        mBinding.smartRefresh.setEnableLoadMore(false);
        mBinding.smartRefresh.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                getCollects();
                // The refresh indicator is stopped right away, before the worker thread's fetch
                // has finished.
                refreshLayout.finishRefresh();
            }
        });
        getCollects();
    }

    /**
     * 获取收藏列表
     */
    private void getCollects() {
        // With no record id the user sees a toast and no request is made.
        if (TextUtils.isEmpty(mRecordId)) {
            showToast("记录id为空");
            return;
        }
        new ThreadTaskObject() {
            @Override
            public void run() {
                // A null collection list becomes an empty list, so the adapter shows the empty
                // view instead of failing.
                List<CollectionModel> collectionModels = Optional.ofNullable(QunMemberRecordManager.getMemberRecordDetail(mRecordId).getCollectionList()).orElse(new ArrayList<>());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each load inflates a new empty view and builds a new adapter and layout
                        // manager, replacing those from any earlier load.
                        View view= LayoutInflater.from(RecordCollectionActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
                        mAdapter=new CommonAdapter(R.layout.item_record_common,collectionModels);
                        mAdapter.setEmptyView(view);
                        mBinding.collectRv.setLayoutManager(new GridLayoutManager(RecordCollectionActivity.this,2));
                        mBinding.collectRv.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                if (!ZBClickLimitUtil.isFastClick()) {
                                    return;
                                }
                                // The tapped item's user record id is matched against the ids in
                                // the relevant BookManager list, and the first match found is
                                // used.
                                if (mType==0) {
                                    //点击进入画布
                                    CloudBookRecordBean cloudBookRecordBean = BookManager.mCloudBookBeanList.stream().
                                            filter(c -> c.getId().equals(collectionModels.get(position).getUserRecordId())).findAny().orElse(null);
                                    // If no record in the own list matches, the user sees a toast
                                    // and no screen opens.
                                    if (cloudBookRecordBean == null) {
                                        showToast("记录异常");
                                        return;
                                    }
                                    // The record and the tapped page number are stored on
                                    // PenManager before the canvas screen is started.
                                    PenManager.setCloudBookRecordBean(cloudBookRecordBean,collectionModels.get(position).getPageNum());
                                    start2NewPaintingActivity();
                                }
                                else {
                                    //点击进入画布
                                    CloudBookRecordBean cloudBookRecordBean = BookManager.mOtherCloudBookBeanList.stream().
                                            filter(c -> c.getId().equals(collectionModels.get(position).getUserRecordId())).findAny().orElse(null);
                                    // If no record in the other users' list matches, the user sees
                                    // a toast and no screen opens.
                                    if (cloudBookRecordBean == null) {
                                        showToast("记录异常");
                                        return;
                                    }
                                    // Another user's record and page are passed straight to the
                                    // start method instead of through PenManager.
                                    start2OthersPaintingActivity(cloudBookRecordBean,collectionModels.get(position).getPageNum());
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears BookBitmapUtil's image view map once the screen is destroyed.
        BookBitmapUtil.clearImageViewMap();
    }
}
