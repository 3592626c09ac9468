/*
 * Shows the written page numbers of one cloud book record in a sorted two-column grid, and a tap
 * opens the drawing canvas at that page. The record comes from the Serializable "cloudRecord"
 * extra, and everything is built in initView with no background loading. The tap compares the
 * record's user id with the current user: own records go through PenManager and
 * start2NewPaintingActivity, others through start2OthersPaintingActivity.
 */
package com.welraria.group.view.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityRecordNoteBinding;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.pen.PenManager;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.adapter.CommonAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class RecordNoteActivity extends AActivityBase<ActivityRecordNoteBinding> {

    public  RecordNoteActivity()
    {
        super("笔记列表");
    }
    @Override
    protected ActivityRecordNoteBinding getViewBinding() {
        return ActivityRecordNoteBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.noteLl.setPadding(0,StatusBarUtil.getStatusBarHeight(this),0,0);
        CloudBookRecordBean cloudBookRecordBean=(CloudBookRecordBean) getIntent().getExtras().getSerializable("cloudRecord");
        // Without a record the method returns early, leaving the grid with no adapter.
        if (cloudBookRecordBean==null)
        {
            return;
        }
        // A null page list becomes an empty list, which shows the empty view. The list is sorted
        // ascending, so [5, 2, 9] shows as 2, 5, 9, and list.get(position) gives the page in that
        // sorted order.
        List<Integer>  list = Optional.ofNullable(cloudBookRecordBean.getWritePageList()).orElse(new ArrayList<>());
        Collections.sort(list);
        CommonAdapter adapter=new CommonAdapter(R.layout.item_record_common,list,cloudBookRecordBean);
        View view= LayoutInflater.from(this).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
        adapter.setEmptyView(view);
        mBinding.noteRv.setLayoutManager(new GridLayoutManager(this,2));
        mBinding.noteRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (!ZBClickLimitUtil.isFastClick()) {
                    return;
                }
                // The record counts as the user's own only when a user is logged in and the ids
                // match. With no current user, the tap takes the other-user branch.
                if (UserManager.currentUserInfo!=null&&cloudBookRecordBean.getUserId().equals(UserManager.currentUserInfo.getUserId()))
                {
                    //点击进入画布
                    PenManager.setCloudBookRecordBean(cloudBookRecordBean,list.get(position));
                    start2NewPaintingActivity();
                }
                else
                {
                    start2OthersPaintingActivity(cloudBookRecordBean,list.get(position));
                }
            }
        });
    }

    /**
     * BookBitmapUtil's image view map is cleared when the screen finishes, after the base finish
     * call.
     */
    @Override
    public void finish() {
        super.finish();
        BookBitmapUtil.clearImageViewMap();
    }
}
