/*
 * Shows the user's moments, fetched from QunMemberRecordManager.latestRecords, in a list that can
 * be narrowed to a date range. mList holds every loaded moment and mFilterList the ones on screen;
 * the picker and clear handlers rewrite mFilterList in place and then notify the adapter. Loading
 * runs on a worker thread behind a loading dialog, and the adapter is built on the UI thread once
 * data arrives. Finishing clears the shared image view cache.
 */
package com.welraria.group.view.activity.mine;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.databinding.ActivityMyMomentBinding;
import com.welraria.group.model.MomentModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.MomentAdapter;
import com.welraria.group.view.dialog.DateRangePicker;
import com.welraria.group.view.dialog.DialogLoading;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 我的时刻
 */
public class MyMomentActivity extends AActivityBase<ActivityMyMomentBinding>{

    /**
     * Full, unfiltered moment list; each getMomentList call replaces it, and every filter starts
     * from it.
     */
    List<MomentModel> mList;
    private MomentAdapter mMomentAdapter;

    private DateRangePicker mDateRangePicker;
    /**
     * Bounds of the chosen range as timestamps, both ends included; they stay 0 until a range is
     * picked.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;

    private DialogLoading dialogLoading;
    /**
     * Moments currently shown; the filter and clear handlers empty and refill it instead of
     * reassigning it, then notify the adapter.
     */
    List<MomentModel> mFilterList;

    public MyMomentActivity() {
        super("我的时刻");
    }

    @Override
    protected ActivityMyMomentBinding getViewBinding() {
        return ActivityMyMomentBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.commentLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        mBinding.timeIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.time_icon,R.mipmap.time_icon_party));

        //获取我的时刻列表
        getMomentList();

        // Tapping the time row opens a new date range picker.
        mBinding.timeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTimePicker();
            }
        });
        mBinding.deleteFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the range hides the clear button, empties the label and shows every
                // loaded moment again.
                mBinding.deleteFl.setVisibility(View.GONE);
                mBinding.timeTv.setText("");
                mFilterList.clear();
                mFilterList.addAll(mList);
                mMomentAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getMomentList(){
        // New lists on each call keep a reload from mixing with earlier results.
        mList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        // Dismisses any earlier loading dialog so that only one is showing.
        if (null != dialogLoading) {
            dialogLoading.dismiss();
            dialogLoading = null;
        }
        dialogLoading = new DialogLoading(this, R.style.dialog_style,"加载中");
        dialogLoading.show();
        new ThreadTaskObject() {
            @Override
            public void run() {
                List<MomentModel> records = QunMemberRecordManager.latestRecords();
                // A null result becomes an empty list, so the screen shows the empty view instead
                // of failing.
                mList = null != records ? records : new ArrayList<>();
                if (null != mList) {
                    // The shown list starts as the full list, before any range is applied.
                    mFilterList.addAll(mList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogLoading.dismiss();

                            mBinding.momentRv.setLayoutManager(new LinearLayoutManager(MyMomentActivity.this));
                            mMomentAdapter = new MomentAdapter(mFilterList, MyMomentActivity.this);

                            View emptyView = LayoutInflater.from(MyMomentActivity.this)
                                    .inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party),null, false);
                            mMomentAdapter.setEmptyView(emptyView);

                            mBinding.momentRv.setAdapter(mMomentAdapter);
                            mMomentAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }.start();
    }

    private void initTimePicker(){
        // Only one picker exists at a time; an older one is dismissed before a new one is built.
        if(null!=mDateRangePicker){
            mDateRangePicker.dismiss();
            mDateRangePicker=null;
        }

        mDateRangePicker = new DateRangePicker(MyMomentActivity.this, new DateRangePicker.OnCalenderClickListener() {
            @Override
            public void onDateSelected(String startDate, String endDate) {
                //去过滤
                mStartTime = ZBTimelineUtil.dateStringToTimestamp(startDate, ZBTimelineUtil.pattern);
                mEndTime = ZBTimelineUtil.dateStringToTimestamp(endDate, ZBTimelineUtil.pattern);
                mBinding.timeTv.setText(startDate + "-" + endDate);
                mFilterList.clear();
                mBinding.deleteFl.setVisibility(View.VISIBLE);
                // Keeps moments whose lastTime lies in the range, both ends included; with
                // mStartTime 1000 and mEndTime 5000, a moment at 5000 is kept and one at 5001 is
                // dropped. Filtering always starts from mList, so a new range never narrows an
                // earlier result.
                List<MomentModel> filterList = mList.stream().filter((moment) -> moment.getLastTime() >= mStartTime &&
                        moment.getLastTime() <= mEndTime).collect(Collectors.toList());

                mFilterList.addAll(filterList);
                mMomentAdapter.notifyDataSetChanged();
            }
        });
        mDateRangePicker.show();
}

    @Override
    public void finish() {
        super.finish();
        //清空图片视图缓存
        BookBitmapUtil.clearImageViewMap();
    }
}
