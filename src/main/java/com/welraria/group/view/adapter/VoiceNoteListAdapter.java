/*
 * Binds audio notes into list rows with the title, cover image, comma-joined page list, duration
 * and themed delete controls. The optional record id switches the row mode. Without a record id,
 * the operate area is shown and clicks on edit, share and delete are registered with the adapter.
 * With a record id, the operate area is hidden.
 */
package com.welraria.group.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.AudioModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.AActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 语音笔记列表适配器
 */
public class VoiceNoteListAdapter extends BaseQuickAdapter<AudioModel, BaseViewHolder> {
    /**
     * Left null by the one-argument constructor. TextUtils.isEmpty treats null and an empty string
     * the same, so both select the editable mode.
     */
    private String mRecordId = null;

    public VoiceNoteListAdapter(List<AudioModel> data) {
        super(R.layout.item_voice_note_list, data);
    }

    public VoiceNoteListAdapter(List<AudioModel> data, String recordId) {
        super(R.layout.item_voice_note_list, data);
        mRecordId = recordId;
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioModel item) {
        helper.setText(R.id.title_tv, item.getTitle());
        StringBuffer sb = new StringBuffer();
        // A null page list becomes an empty list, which gives the text 第页 with no numbers in it.
        List arrayList = (List) Optional.ofNullable(item.getPages()).orElse(new ArrayList<>());
        // Joins the pages with commas and no trailing comma. For example, pages [3, 4, 7] give
        // 3,4,7.
        for (int i = 0; i < arrayList.size(); i++) {
            if (i == arrayList.size() - 1) {
                sb.append(arrayList.get(i));
            } else {
                sb.append(arrayList.get(i)).append(",");
            }
        }
        GlideUtils.loadImg(AActivityBase.getTopActivity(), item.getCoverUrl(), helper.getView(R.id.iv_cover));
        helper.setText(R.id.page_num_tv, "第" + sb.toString() + "页");
        helper.setText(R.id.duration_tv, ZBTimelineUtil.getTimeMS(item.getDuration()));
        ImageView iv = helper.getView(R.id.delete_iv);
        iv.setImageResource(AppUtils.getColorOrBg(R.mipmap.task_delete_icon, R.mipmap.task_delete_icon_party));
        // The delete text colour is resolved through the application context, so it does not
        // depend on the top activity.
        helper.setTextColor(R.id.delete_tv, ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_FF643A, R.color.party_color)));
        if (TextUtils.isEmpty(mRecordId)) {
            // 没有记录id时才可编辑、分享、删除
            helper.addOnClickListener(R.id.edit_ll, R.id.share_ll, R.id.delete_ll);
        }
        // Uses the same empty-record-id condition that registers the click listeners above.
        helper.setGone(R.id.operate_ll, TextUtils.isEmpty(mRecordId));
    }
}
