/*
 * Lists group members, and each row holds a nested list of that member's records taken from one
 * shared record list given at construction. Each bind filters the shared list by user id and
 * builds a fresh QunMemberRecordAdapter with an empty-state view. It also wires a click that opens
 * MemberRecordActivity with the tapped record as an Intent extra.
 */
package com.welraria.group.view.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.QunMemberModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.MemberRecordActivity;

import java.util.List;
import java.util.stream.Collectors;

public class QunMemberAdapter extends BaseQuickAdapter<QunMemberModel, BaseViewHolder> {
    /**
     * Holds the records of all members and is read on each bind, so changes to it appear only when
     * rows are rebound.
     */
    List<QunMemberRecordModel> memberRecordModelList;
    public QunMemberAdapter(List<QunMemberModel> members , List<QunMemberRecordModel> memberRecordModelList) {
        super(R.layout.item_write_condition, members);
        this.memberRecordModelList = memberRecordModelList;
    }
    @Override
    protected void convert(BaseViewHolder helper, QunMemberModel item) {
        ImageView ivHeader = helper.getView(R.id.iv_header);
        //加载头像
        HeadBitmapUtil.setBitmapToImageView("https://oss.example/user/head/"+item.getUserId()+".png_thumbnail",ivHeader);

        //成员名字--------------------------------------------
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvRecordNum = helper.getView(R.id.tv_record_num);
        tvName.setText(item.getMemberName());
        //成员名字结束--------------------------------------------

        //-------加载内部列表-------------------
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Filtering compares user ids with equals and produces a new list on each bind, so the
        // nested adapter does not see later changes to the shared list.
        List<QunMemberRecordModel> memberRecordModels = memberRecordModelList.stream().filter(model -> model.getUserId().equals(item.getUserId())).collect(Collectors.toList());
        // The count appears only from two records up: a member with 0 or 1 record gets an empty
        // label, and a member with 3 records shows "3".
        if (memberRecordModels.size()>1){
            tvRecordNum.setText(""+memberRecordModels.size());
        }else {
            tvRecordNum.setText("");
        }
        // A new nested adapter and layout manager are created on every bind, replacing whatever a
        // recycled row held.
        QunMemberRecordAdapter adapter = new QunMemberRecordAdapter(memberRecordModels);
        adapter.setEmptyView(LayoutInflater.from(AActivityBase.getTopActivity()).inflate(R.layout.empty_data, null, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(AActivityBase.getTopActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The record is put into the Intent as an extra, so its type must be one that
                // putExtra accepts, such as Serializable or Parcelable.
                QunMemberRecordModel memberRecordModel = (QunMemberRecordModel) baseQuickAdapter.getItem(i);
                Intent intent=new Intent(AActivityBase.getTopActivity(),MemberRecordActivity.class);
                intent.putExtra("memberRecordModel", memberRecordModel);
                AActivityBase.getTopActivity().startActivity(intent);
            }
        });
        adapter.notifyDataSetChanged();


    }
}
