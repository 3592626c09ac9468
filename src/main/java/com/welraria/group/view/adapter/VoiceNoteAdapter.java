/*
 * Binds audio notes into rows that show a themed voice icon chosen by AppUtils.getColorOrBg, the
 * title, the duration formatted by getTimeMS and the creation time formatted by getTimeYMDHM. No
 * click handling is set here.
 */
package com.welraria.group.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.AudioModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

/**
 * 语音笔记适配器
 */
public class VoiceNoteAdapter extends BaseQuickAdapter<AudioModel, BaseViewHolder> {

    public VoiceNoteAdapter(List<AudioModel> data) {
        super(R.layout.item_voice_note, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioModel item) {
        helper.setImageResource(R.id.voice_iv, AppUtils.getColorOrBg(R.mipmap.voice_note, R.mipmap.voice_note_party));
        helper.setText(R.id.name_tv, item.getTitle());
        helper.setText(R.id.duration_tv, ZBTimelineUtil.getTimeMS(item.getDuration()));
        helper.setText(R.id.time_tv, ZBTimelineUtil.getTimeYMDHM(item.getCreateTime()));
    }
}
