/*
 * Lists group record books, each with a cover or first-page image, its name and its creation time.
 * Each row also has edit, archive and delete actions, whose taps go to the adapter's child-click
 * listener. The group's role decides whether the edit icon or the operate bar is used. The type of
 * the object passed as cLass decides the archive label. Themed icons and colours come from paired
 * resources passed to AppUtils.getColorOrBg.
 */
package com.welraria.group.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.common.ZBTimeUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.GroupRecordModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.StoreRecordActivity;

import java.util.List;

public class GroupBookAdapter<T> extends BaseQuickAdapter<GroupRecordModel, BaseViewHolder> {
    /**
     * Read on every bind for the current user's role in the group; when null, the role-based
     * visibility code is skipped and views keep their layout or recycled state.
     */
    private GroupBean mGroupBean;
    /**
     * Used only to test whether the host is a StoreRecordActivity, which switches the archive
     * text.
     */
    private T mCLass;

    public GroupBookAdapter(List<GroupRecordModel> list, GroupBean groupBean, T cLass) {
        super(R.layout.item_group_book, list);
        this.mCLass = cLass;
        mGroupBean = groupBean;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupRecordModel recordModel) {
        ImageView editView = baseViewHolder.getView(R.id.edit_iv);
        editView.setImageResource(AppUtils.getColorOrBg(R.mipmap.edit_book, R.mipmap.edit_red_party));
        if (mGroupBean != null) {
            // For role 0, the divider and operate bar get true and the edit icon is shown. For any
            // other role they get false and the edit icon is gone.
            if (mGroupBean.getQunRole() == 0) {
                baseViewHolder.setGone(R.id.line, true);
                baseViewHolder.setGone(R.id.operate_ll, true);
                editView.setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.setGone(R.id.line, false);
                baseViewHolder.setGone(R.id.operate_ll, false);
                editView.setVisibility(View.GONE);
            }
        }
        ImageView archiveView = baseViewHolder.getView(R.id.archive_iv);
        TextView cloudTV = baseViewHolder.getView(R.id.archive_tv);
        ImageView deleteIv = baseViewHolder.getView(R.id.delete_iv);
        TextView deleteTV = baseViewHolder.getView(R.id.delete_tv);
        // The archive and delete icons and label colours are reset on every bind from theme pairs,
        // so recycled rows never keep another theme's look.
        archiveView.setImageResource(AppUtils.getColorOrBg(R.mipmap.archive_icon, R.mipmap.archive_icon_p));
        cloudTV.setTextColor(ContextCompat.getColor(MyApp.getInstance(),AppUtils.getColorOrBg(R.color.color_697EFD,R.color.color_66)));
        deleteIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.task_delete_icon, R.mipmap.task_delete_icon_party));
        deleteTV.setTextColor(ContextCompat.getColor(MyApp.getInstance(),AppUtils.getColorOrBg(R.color.color_FF643A,R.color.party_color)));
        // A resource type of 0 loads the "cover" image as a Thumbnail. Any other type loads page
        // "1" as FormIMgLow, so a type 2 record also shows its first page.
        BookBitmapUtil.setBitmapToImageView(recordModel.getResourceId(),
                recordModel.getResourceType() == 0 ? "cover" : "1", recordModel.getResourceType() == 0 ? BookBitmapUtil.BookBitmapEnum.Thumbnail : BookBitmapUtil.BookBitmapEnum.FormIMgLow, baseViewHolder.getView(R.id.book_iv));
        baseViewHolder.setText(R.id.tv_title, recordModel.getRecordName());
        baseViewHolder.setText(R.id.create_time_tv, ZBTimeUtil.stampToDate(recordModel.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Registering these ids routes taps on the edit icon and the archive and delete blocks to
        // the adapter's item-child click handling.
        baseViewHolder.addOnClickListener(R.id.edit_iv, R.id.archive_ll, R.id.delete_ll);
        // On the store record screen the label reads as an unarchive action; any other host gets
        // the archive label.
        if (mCLass instanceof StoreRecordActivity) {
            baseViewHolder.setText(R.id.archive_tv, "取消归档");
        } else {
            baseViewHolder.setText(R.id.archive_tv, "归档云本");
        }
    }
}
