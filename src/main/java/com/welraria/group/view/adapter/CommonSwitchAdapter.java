/*
 * Shows groups or other users' cloud book records in a single-choice list, each row with a group
 * name, group avatar and check mark. The choice is a position stored by selectItem, which then
 * rebinds every row; the row at that position gets the highlighted background and a visible check
 * icon, the others the plain background and a hidden icon. Until selectItem has been called, rows
 * bind only the name.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.OtherCloudBookRecordBean;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class CommonSwitchAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Null until the first selectItem call; it holds an adapter position, not an item, so it
     * points at a different item if the list order changes.
     */
    private Integer selectPosition;

    public CommonSwitchAdapter(List<T> data) {
        super(R.layout.item_group_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (item instanceof GroupBean) {
            GroupBean groupBean = (GroupBean) item;
            helper.setText(R.id.group_name_tv, groupBean.getQunName());

            if (selectPosition == null) {
                return;
            }
            ImageView groupIv = helper.getView(R.id.group_iv);
            // The current time is appended as a query string, so the avatar address differs on
            // every bind.
            String avarUrl = "https://group-host.example/annex/" + groupBean.getId() + ".png" + "?" + ZBTimelineUtil.getNowTime();
            GlideUtils.loadGroupAvar(MyApp.getInstance(), avarUrl, groupIv);

            // Icon and selected background each come as a pair, with AppUtils.getColorOrBg
            // choosing one of the two.
            helper.setImageResource(R.id.select_iv, AppUtils.getColorOrBg(R.mipmap.group_check, R.mipmap.group_check_party));
            // Compares the stored position with the row's current binding position; the Integer is
            // unboxed for the comparison.
            helper.setBackgroundRes(R.id.group_select_ll, selectPosition == helper.getBindingAdapterPosition() ? AppUtils.getColorOrBg(R.drawable.shape_edit_select, R.drawable.shape_edit_select_party) : R.drawable.shape_edit);
            helper.setVisible(R.id.select_iv, selectPosition == helper.getBindingAdapterPosition() ? true : false);
        } else if (item instanceof OtherCloudBookRecordBean) {
            OtherCloudBookRecordBean groupBookBean = (OtherCloudBookRecordBean) item;
            helper.setText(R.id.group_name_tv, groupBookBean.getQunName());

            ImageView groupIv = helper.getView(R.id.group_iv);
            if (selectPosition == null) {
                return;
            }
            String avarUrl = "https://group-host.example/annex/" + groupBookBean.getQunId() + ".png" + "?" + ZBTimelineUtil.getNowTime();
            GlideUtils.loadGroupAvar(MyApp.getInstance(), avarUrl, groupIv);


            helper.setImageResource(R.id.select_iv, AppUtils.getColorOrBg(R.mipmap.group_check, R.mipmap.group_check_party));
            helper.setBackgroundRes(R.id.group_select_ll, selectPosition == helper.getBindingAdapterPosition() ? AppUtils.getColorOrBg(R.drawable.shape_edit_select, R.drawable.shape_edit_select_party) : R.drawable.shape_edit);
            helper.setVisible(R.id.select_iv, selectPosition == helper.getBindingAdapterPosition() ? true : false);
        }
    }

    public void selectItem(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
}
