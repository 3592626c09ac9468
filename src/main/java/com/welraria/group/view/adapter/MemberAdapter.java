/*
 * Lists group managers and inspectors with avatar, name, role label and edit and delete actions,
 * and implements ItemTouchHelperAdapter for reordering. Each drag step swaps two entries in the
 * backing list. When the drag ends, the ids in their new order are sent to
 * QunMemberManager.managerSort on a background task.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.MemberBean;
import com.welraria.group.business.QunMemberManager;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GlideUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Holds the same list reference that is handed to the base adapter, so swaps here reorder the
     * rows the adapter displays.
     */
    private List<MemberBean> mDataList;

    public MemberAdapter(@Nullable List<MemberBean> data) {
        super(R.layout.item_member, data);
        this.mDataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        ImageView avarIv = helper.getView(R.id.avar_iv);

        // Each icon, text color and background is resolved through AppUtils.getColorOrBg from a
        // pair of resources, the first or second being chosen by that helper.
        helper.setImageResource(R.id.edit_iv, AppUtils.getColorOrBg(R.mipmap.member_edit, R.mipmap.member_edit_party));
        helper.setTextColor(R.id.edit_tv, ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD, R.color.color_66)));

        helper.setImageResource(R.id.delete_iv, AppUtils.getColorOrBg(R.mipmap.member_delete, R.mipmap.member_delete_party));
        helper.setTextColor(R.id.delete_tv, ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_FF643A, R.color.party_color)));
        helper.setTextColor(R.id.role_tv, ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        helper.setBackgroundRes(R.id.role_bg, AppUtils.getColorOrBg(R.drawable.bt_gradient, R.drawable.bt_gradient_p));

        GlideUtils.loadAvar(MyApp.getInstance(), "https://oss.example/user/head/" + item.getUserId() + ".png_thumbnail", avarIv);

        helper.setText(R.id.name_tv, item.getManagerName());
        // Role 1 shows the administrator label; any other value shows the inspector label, and the
        // delete text below follows the same rule.
        helper.setText(R.id.role_tv, item.getRole() == 1 ? "管理员" : "视查员");
        helper.setText(R.id.delete_tv, item.getRole() == 1 ? "删除管理员" : "删除视查员");

        // Registers the edit and delete containers for the base adapter's child-click listener,
        // where the caller tells the two apart by view id.
        helper.addOnClickListener(R.id.edit_ll);
        helper.addOnClickListener(R.id.delete_ll);
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Called once per drag step. Swapping the two entries and then notifying the move keeps
        // the list order matching what ItemTouchHelper animates on screen.
        Collections.swap(mDataList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onFinish() {
        ThreadTaskObject taskObject = new ThreadTaskObject() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>();
                // Collects ids in the list's current order. For example, after dragging the third
                // member to the top, the first id sent is that member's.
                for (int i = 0; i < mDataList.size(); i++) {
                    list.add(mDataList.get(i).getId());
                }
                QunMemberManager.managerSort(list);
            }
        };
        // Starts the task so that the sort request runs off the thread that ended the drag.
        taskObject.start();
    }
}
