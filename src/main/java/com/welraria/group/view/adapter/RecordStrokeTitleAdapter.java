/*
 * Renders each member writing record as a collapsible header with a nested grid of its written
 * pages, backed by ChooseStrokeActivity. Until any header is tapped, binding the last record in
 * the list forces it open and pushes its sorted pages to the activity. Tapping a header flips that
 * record's open flag and rebinds only its row. Tapping a page in the nested grid builds one
 * RecordStrokeFragment per sorted page and loads them into the activity's view pager at the tapped
 * position.
 */
package com.welraria.group.view.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.ChooseStrokeActivity;
import com.welraria.group.view.fragment.RecordStrokeFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class RecordStrokeTitleAdapter extends BaseQuickAdapter<QunMemberRecordModel, BaseViewHolder> {
    ChooseStrokeActivity chooseStrokeActivity;
    List<QunMemberRecordModel> data;
    /**
     * Rebuilt on every bind, so this holds the nested adapter of whichever row was bound last.
     */
    public RecordStrokeAdapter recordStrokeAdapter;
    /**
     * Set on the first header tap and never cleared, which turns off the forced opening of the
     * last record for the rest of this adapter's life.
     */
    private boolean titleClick = false;
    public RecordStrokeTitleAdapter(List<QunMemberRecordModel> data, ChooseStrokeActivity chooseStrokeActivity) {
        super(R.layout.item_record_stroke_title, data);
        this.chooseStrokeActivity = chooseStrokeActivity;
        this.data = data;
    }
    @Override
    @SuppressLint("NewApi")
    protected void convert(BaseViewHolder holder, QunMemberRecordModel item) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        ImageView ivOpen = holder.getView(R.id.iv_open);
        RelativeLayout rlTitle = holder.getView(R.id.rl_title);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvCount = holder.getView(R.id.tv_count);
        tvCount.setText("共" + item.getWritePageList().size() + "页");
        // Reference comparison against the last list element: with three records only the one at
        // index 2 is forced open, and only while no header has been tapped.
        if (!titleClick && this.data.get(this.data.size() - 1) == item) {
            item.setIsOpen(true);
            // Sorts a new list ascending, e.g. written pages [5, 2, 9] become [2, 5, 9]; the
            // record's own list is left in its order.
            List<Integer> pageList = item.getWritePageList().stream()
                    .sorted(Comparator.comparing(Integer::intValue))
                    .collect(Collectors.toList());
            chooseStrokeActivity.setPageList(pageList);
        }
        if (item.isOpen()) {
            recyclerView.setVisibility(View.VISIBLE);
            ivOpen.setImageResource(R.mipmap.icon_up);
        } else {
            recyclerView.setVisibility(View.GONE);
            ivOpen.setImageResource(R.mipmap.icon_down);
        }
        rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleClick = true;
                item.setIsOpen(!item.isOpen());
                // indexOf finds the first element equal to item, and only that row is rebound.
                notifyItemChanged(data.indexOf(item));
            }
        });
        // The grid and the fragment list both use this sorted order, so grid position i maps to
        // fragment i in the pager.
        List<Integer> pageList = item.getWritePageList().stream()
                .sorted(Comparator.comparing(Integer::intValue))
                .collect(Collectors.toList());
        if( item.getIsStoraged() == 0) {
            tvName.setText("书写记录");
        } else {
            tvName.setText("归档记录");
        }
        // A new nested adapter is created per bind and replaces whatever the RecyclerView held
        // before.
        recordStrokeAdapter = new RecordStrokeAdapter(pageList, item, chooseStrokeActivity);
        // Shown by the nested adapter when the record has no written pages.
        recordStrokeAdapter.setEmptyView(View.inflate(chooseStrokeActivity, R.layout.empty_data, null));
        recordStrokeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The body runs only when isFastClick() returns true.
                if (ZBClickLimitUtil.isFastClick()) {
                    chooseStrokeActivity.tv_alreay_selected.setVisibility(View.GONE);
                    chooseStrokeActivity.rl_viewpager.setVisibility(View.VISIBLE);
                    chooseStrokeActivity.viewpager.resetScale();
                    List<RecordStrokeFragment> fragmentList = new ArrayList<>();
                    for (int i = 0; i < pageList.size(); i++) {
                        // The last argument is the 1-based ordinal of the page in sorted order:
                        // the first sorted page gets 1.
                        fragmentList.add(new RecordStrokeFragment(chooseStrokeActivity, pageList.get(i), item, i + 1));
                    }
                    FragmentAdapter mAdapter = new FragmentAdapter(chooseStrokeActivity.getSupportFragmentManager(), new ArrayList<>(fragmentList));
                    chooseStrokeActivity.viewpager.setAdapter(mAdapter);
                    // The grid position is used directly as the pager index because both lists
                    // share the same order and length.
                    chooseStrokeActivity.viewpager.setCurrentItem(position, false);
                }
            }
        });
        recyclerView.setAdapter(recordStrokeAdapter);
        // Three columns when there are pages; otherwise a linear layout holds the empty view.
        if (pageList.size() > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(AActivityBase.getTopActivity(), 3));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(AActivityBase.getTopActivity()));
        }
        recordStrokeAdapter.notifyDataSetChanged();
    }
}
