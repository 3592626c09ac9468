/*
 * Groups the user's records by group. Each row filters the static GroupManager.myRecordList by qun
 * id and shows the matches in a non-scrolling three-column grid built on UserRecordAdapter. When
 * the fragment's list reports canScrollable() at bind time, tapping a record makes it the current
 * record in ZBPenManager and starts the painting activity. Otherwise the grid's tap listener is
 * cleared.
 */
package com.welraria.group.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.business.GroupManager;
import com.welraria.group.model.QunInfoModel;
import com.welraria.group.model.QunUserRecordModel;
import com.welraria.group.pen.ZBPenManager;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.control.AutoRecyclerView;
import com.welraria.group.view.fragment.UserRecordFragment;

import java.util.List;
import java.util.stream.Collectors;

public class UserRecordQunAdapter extends BaseQuickAdapter<QunInfoModel,BaseViewHolder> {
    private final UserRecordFragment userRecordFragment;
    List<QunInfoModel> data;

    public UserRecordQunAdapter(List<QunInfoModel> data, UserRecordFragment userRecordFragment) {
        super(R.layout.item_qun, data);
        this.data = data;
        this.userRecordFragment = userRecordFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, QunInfoModel item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getQunName());
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        LinearLayout ll_all = helper.getView(R.id.ll_all);

        HeadBitmapUtil.setBitmapToImageView("https://assets.example/qun/head/" + item.getId() + ".png_thumbnail",iv_icon);

        AutoRecyclerView recycler_view = helper.getView(R.id.recycler_view);
        // The nested grid has its own scrolling turned off, so its cells do not scroll inside the
        // card.
        recycler_view.setScrollable(false);
        // The whole shared list is scanned once per bound group. Each record's qun id must be
        // non-null because equals is called on it.
        List<QunUserRecordModel> list = GroupManager.myRecordList.stream().filter(qunUserRecordModel -> qunUserRecordModel.getQunId().equals(item.getId())).collect(Collectors.toList());
        // A group with no records hides its record area. The empty adapter below is still
        // attached, so stale cells from a recycled row are replaced.
        if(list.size() == 0){
            ll_all.setVisibility(View.GONE);
        }else{
            ll_all.setVisibility(View.VISIBLE);
        }
        UserRecordAdapter adapter = new UserRecordAdapter(list,0);
        // With three columns, 7 records fill rows of 3, 3 and 1.
        recycler_view.setLayoutManager(new GridLayoutManager(AActivityBase.getTopActivity(), 3));
        recycler_view.setAdapter(adapter);
        if(userRecordFragment.recyclerView.canScrollable()){
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    QunUserRecordModel qunRecordModel = (QunUserRecordModel) adapter.getItem(position);
                    // The starting page is clamped to at least 1. A last-written page of 0 opens
                    // page 1, while 5 opens page 5.
                    ZBPenManager.setCurrentRecord(qunRecordModel,Math.max(1,qunRecordModel.getLastWritePage()));
                    AActivityBase.startPaintingActivity();
                }
            });
        }else{
            // When the list is not scrollable the record cells do nothing on tap.
            adapter.setOnItemClickListener(null);
        }
        // The adapter was just created with its list, so this refresh only re-confirms its
        // contents.
        adapter.notifyDataSetChanged();
    }
}
