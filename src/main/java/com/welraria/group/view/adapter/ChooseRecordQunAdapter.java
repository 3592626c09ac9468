/*
 * Renders each joined group as a row with its head image, name and a nested three-column grid of
 * member records for the host activity's book. A row can serve either a record-choosing screen or
 * an offline-stroke screen. Each constructor sets only one of the two activity fields, and convert
 * checks which one is non-null to pick the record filter, the row visibility rule and where a
 * tapped record is sent. Records come from the shared static list in QunMemberRecordManager and
 * are filtered again on every bind.
 */
package com.welraria.group.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.JoinQunModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.activity.ChooseRecordActivity;
import com.welraria.group.view.activity.OfflineStrokeActivity;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ChooseRecordQunAdapter extends BaseQuickAdapter<JoinQunModel, BaseViewHolder> {

    /**
     * Host activity fields: each constructor sets exactly one and leaves the other null, and every
     * later branch uses that null check to tell the two modes apart.
     */
    private ChooseRecordActivity chooseRecordActivity;
    private OfflineStrokeActivity offlineStrokeActivity;
    /**
     * Book taken from the host at construction; records are matched against its id.
     */
    private BookModel bookModel;
    List<JoinQunModel> qunInfoModelList;

    public ChooseRecordQunAdapter(List<JoinQunModel> qunInfoModelList, ChooseRecordActivity chooseRecordActivity) {
        super(R.layout.item_join_qun, qunInfoModelList);
        this.qunInfoModelList = qunInfoModelList;
        this.chooseRecordActivity = chooseRecordActivity;
        this.bookModel = chooseRecordActivity.getBookModel();
    }

    public ChooseRecordQunAdapter(List<JoinQunModel> qunInfoModelList, OfflineStrokeActivity offlineStrokeActivity) {
        super(R.layout.item_join_qun, qunInfoModelList);
        this.qunInfoModelList = qunInfoModelList;
        this.offlineStrokeActivity = offlineStrokeActivity;
        this.bookModel = offlineStrokeActivity.getBookModel();
    }

    @Override
    protected void convert(BaseViewHolder holder, JoinQunModel item) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        tvName.setText(item.getQunName());
        AutoRecyclerView recyclerView = (AutoRecyclerView) holder.getView(R.id.recycler_view);
        LinearLayout llAll = (LinearLayout) holder.getView(R.id.ll_all);
        holder.getView(R.id.enter_into).setVisibility(View.GONE);

        HeadBitmapUtil.setBitmapToImageView("https://oss.example/qun/head/"
                + item.getId() + ".png_thumbnail", ivIcon);

        // Stays empty only if neither host is set; otherwise one of the two filters below replaces
        // it.
        List<QunMemberRecordModel> list = new ArrayList<>();
        if (offlineStrokeActivity != null) {
            // Offline mode keeps every record whose record resource id equals the book id and
            // whose member belongs to this group, whether stored or not.
            list = QunMemberRecordManager.qunMemberRecordList.stream()
                    .filter(o -> o.getQunRecord().getResourceId().equals(bookModel.getId())
                            && o.getQunMember().getQunId().equals(item.getId()))
                    .collect(Collectors.toList());
        }
        if (chooseRecordActivity != null) {
            // Choose mode applies the same two matches and also drops records whose isStoraged is
            // not 0. For example, two matching records flagged 0 and 1 yield a one-cell grid.
            list = QunMemberRecordManager.qunMemberRecordList.stream()
                    .filter(o -> o.getQunRecord().getResourceId().equals(bookModel.getId())
                            && o.getQunMember().getQunId().equals(item.getId()) && o.getIsStoraged() == 0)
                    .collect(Collectors.toList());
        }
        ChooseRecordAdapter chooseRecordAdapter;
        if (chooseRecordActivity != null) {
            chooseRecordAdapter = new ChooseRecordAdapter(list, chooseRecordActivity.getBookModel(), chooseRecordActivity);
            // Only choose mode hides the whole row when nothing matches; offline mode leaves the
            // row's visibility untouched.
            if (list.size() == 0) {
                llAll.setVisibility(View.GONE);
            } else {
                llAll.setVisibility(View.VISIBLE);
            }
        } else {
            chooseRecordAdapter = new ChooseRecordAdapter(list, offlineStrokeActivity.getBookModel(), offlineStrokeActivity);
        }
        // A fresh layout manager and inner adapter are built on every bind, so a recycled row
        // shows only the current group's records.
        recyclerView.setLayoutManager(new GridLayoutManager(FlowManager.getContext(), 3));
        recyclerView.setAdapter(chooseRecordAdapter);

        chooseRecordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped record is cast from the inner adapter and handed to whichever host is
                // set; since only one host is non-null, at most one of these calls runs.
                if (chooseRecordActivity != null) {
                    chooseRecordActivity.setSelectedUserRecord((QunMemberRecordModel) adapter.getItem(position));
                }

                if (offlineStrokeActivity != null) {
                    offlineStrokeActivity.setSelectedUserRecord((QunMemberRecordModel) adapter.getItem(position));
                }
            }
        });
        chooseRecordAdapter.notifyDataSetChanged();
    }
}
