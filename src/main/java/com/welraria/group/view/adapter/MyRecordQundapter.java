/*
 * Binds each joined group to a row that holds a nested three-column grid of the user's records in
 * that group. On every bind the records are filtered from
 * QunMemberRecordManager.qunMemberRecordList by group id, and a new MyRecordAdapter is built for
 * them. The enter button, the new-trace dot and record clicks depend on the MyRecordFragment
 * passed in. Without it the row only displays. When it is present and its list can scroll, tapping
 * a record makes it current in ZBPenManager and opens either the archived record screen or the
 * painting screen.
 */
package com.welraria.group.view.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.model.JoinQunModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.pen.ZBPenManager;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.JoinQunDetailActivity;
import com.welraria.group.view.activity.MemberRecordActivity;
import com.welraria.group.view.control.AutoRecyclerView;
import com.welraria.group.view.fragment.MyRecordFragment;

import java.util.List;
import java.util.stream.Collectors;

public class MyRecordQundapter extends BaseQuickAdapter<JoinQunModel, BaseViewHolder> {

    List<JoinQunModel> data;
    /**
     * May be null. Then the enter button and the new-trace dot stay hidden and record taps get no
     * listener.
     */
    private MyRecordFragment myRecordFragment = null;

    public MyRecordQundapter(@Nullable List<JoinQunModel> data, MyRecordFragment myRecordFragment) {
        super(R.layout.item_join_qun, data);
        this.data = data;
        this.myRecordFragment = myRecordFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinQunModel item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        LinearLayout enterInto = helper.getView(R.id.enter_into);
        tv_name.setText(item.getQunName());
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        LinearLayout ll_all = helper.getView(R.id.ll_all);
        HeadBitmapUtil.setBitmapToImageView("https://oss.example/qun/head/" + item.getId() + ".png_thumbnail", iv_icon);
        View v_newTrace = helper.getView(R.id.v_newTrace);

        AutoRecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setScrollable(false);
        // Both start hidden on every bind because holders are reused; the fragment branch below
        // shows them again.
        enterInto.setVisibility(View.GONE);
        v_newTrace.setVisibility(View.INVISIBLE);
        if (myRecordFragment != null) {
            enterInto.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_enter, "进入");
            //群动态
            enterInto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action runs only when ZBClickLimitUtil.isFastClick() returns true.
                    if (ZBClickLimitUtil.isFastClick()) {
                        Intent intent = new Intent(myRecordFragment.getActivity(), JoinQunDetailActivity.class);
                        intent.putExtra("tab", "trace");
                        intent.putExtra("qunId", item.getId());
                        intent.putExtra("qunName", item.getQunName());
                        myRecordFragment.getActivity().startActivity(intent);
                        // Only the view is hidden; the item's newTraceCount is not changed. A
                        // later rebind with a count above zero shows the dot again.
                        v_newTrace.setVisibility(View.INVISIBLE);
                    }
                }
            });

            if (item.getNewTraceCount() > 0) {
                v_newTrace.setVisibility(View.VISIBLE);
            } else {
                v_newTrace.setVisibility(View.INVISIBLE);
            }
        }
        // The records are refiltered from the shared manager list on each bind. Only entries whose
        // record's qunId equals this group's id are kept.
        List<QunMemberRecordModel> data = QunMemberRecordManager.qunMemberRecordList.stream()
                .filter(p -> p.getQunRecord().getQunId().equals(item.getId())).collect(Collectors.toList());

        MyRecordAdapter adapter = new MyRecordAdapter(data, 0);
        // Three columns per row; the context is AActivityBase's top activity.
        recyclerView.setLayoutManager(new GridLayoutManager(AActivityBase.getTopActivity(), 3));
        recyclerView.setAdapter(adapter);

        // An empty result gets the empty_data view. ll_all is set visible only when records exist,
        // and this method never hides it.
        if (data.size() == 0) {
            adapter.setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.empty_data, null, false));
        } else {
            ll_all.setVisibility(View.VISIBLE);
        }
        // Record taps are wired only when the fragment's list reports canScrollable(). Otherwise
        // the listener is cleared.
        if (myRecordFragment != null && myRecordFragment.recyclerView.canScrollable()) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (ZBClickLimitUtil.isFastClick()) {
                        QunMemberRecordModel item = (QunMemberRecordModel) adapter.getItem(position);
                        // The page passed is the last written page, floored at 1, so 0 becomes 1
                        // and 5 stays 5.
                        ZBPenManager.setCurrentRecord(item, Math.max(1, item.getLastWritePage()));
                        // Archived records (isStoraged 1) open MemberRecordActivity with the model
                        // as an extra. The others start painting, but only if ZBPenManager holds a
                        // current record after the call above.
                        if (item.getIsStoraged() == 1) {
                            Intent intent = new Intent(myRecordFragment.getActivity(), MemberRecordActivity.class);
                            intent.putExtra("memberRecordModel", item);
                            myRecordFragment.startActivity(intent);
                        } else {
                            if (ZBPenManager.getCurrentRecord() != null) {
                                AActivityBase.startPaintingActivity();
                            }
                        }
                    }
                }
            });
        } else {
            adapter.setOnItemClickListener(null);
        }
        // The adapter was just created with its data, so this refresh fills the grid right away.
        adapter.notifyDataSetChanged();

    }
}
