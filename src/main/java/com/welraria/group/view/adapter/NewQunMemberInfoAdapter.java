/*
 * Lists group members in a RecyclerView and lets an ItemTouchHelper drag rows to reorder them.
 * onMove changes the caller's list in place and then tells the view about the move, so data and
 * display stay in step. Binding loads each avatar from a URL built from the user id, fills in the
 * name, account and join time, and shows the kick-out area only when the group bean's role is 0.
 */
package com.welraria.group.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welraria.common.ZBTimeUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.view.activity.AActivityBase;

import java.util.Collections;
import java.util.List;

public class NewQunMemberInfoAdapter extends RecyclerView.Adapter<NewQunMemberInfoAdapter.MyViewHolder> implements ItemTouchHelperAdapter{

    private final QunMemberInfoAdapter.AdapterActionInterface adapterActionInterface;
    /**
     * This is the caller's list itself, not a copy, so drag moves change the order the caller
     * sees.
     */
    private List<GroupMemberModel> mDataList;
    private GroupBean mGroupBean;

    public NewQunMemberInfoAdapter(List<GroupMemberModel> datas, GroupBean mGroupBean, QunMemberInfoAdapter.AdapterActionInterface adapterActionInterface) {
        this.mDataList = datas;
        this.mGroupBean = mGroupBean;
        this.adapterActionInterface = adapterActionInterface;
    }

    /**
     * 交换位置
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        //交换集合中的数据位置
        if (fromPosition < toPosition) {
            // Swapping neighbours one step at a time moves the item while keeping the others in
            // order. For example, moving from 1 to 3 swaps (1,2) and then (2,3), so the old items
            // 2 and 3 shift up to 1 and 2.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDataList, i, i - 1);
            }
        }
        //交换适配器中                     数据位置
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Nothing happens when a drag ends; the new order lives only in mDataList.
     */
    @Override
    public void onFinish() {
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach false lets the row take the parent's layout params
        // without being added twice.
        View view = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.item_qun_member_info, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GroupMemberModel model = mDataList.get(position);
        // The avatar URL is the user id placed between a fixed head-image prefix and the
        // "_thumbnail" suffix.
        GlideUtils.loadAvar(AActivityBase.getTopActivity(), "https://cdn.example/user/head/" + model.getUserId() + ".png_thumbnail", holder.avatarIv);
        // When mGroupBean is null, the line and operate views keep whatever visibility the layout
        // or a recycled holder left them with.
        if (mGroupBean != null) {
            if (mGroupBean.getQunRole() == 0) {
                //我是群主 可以踢出群
                holder.line.setVisibility(View.VISIBLE);
                holder.operateLl.setVisibility(View.VISIBLE);
            } else {
                //不是群主
                holder.line.setVisibility(View.GONE);
                holder.operateLl.setVisibility(View.GONE);
            }
        }

        holder.nameTv.setText(model.getMemberName());
        holder.accountTv.setText(model.getUsername());
        // The join time stamp is formatted as yyyy/MM/dd HH:mm.
        holder.timeTv.setText(ZBTimeUtil.stampToDate(model.getJoinTime(), "yyyy/MM/dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up each child view once per holder, so binding does not search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        TextView nameTv;
        TextView accountTv;
        TextView timeTv;
        View line;
        LinearLayout operateLl;
        public MyViewHolder(View view) {
            super(view);
            avatarIv = view.findViewById(R.id.iv_avatar);
            nameTv = view.findViewById(R.id.name_tv);
            accountTv = view.findViewById(R.id.account_tv);
            timeTv = view.findViewById(R.id.join_time_tv);
            line = view.findViewById(R.id.line);
            operateLl = view.findViewById(R.id.operate_ll);
        }
    }

    public interface AdapterActionInterface {

        void kickOutAction(GroupMemberModel model);

    }

}
