/*
 * Binds each version update entry to a row showing its version string, its creation date formatted
 * by ZBTimelineUtil.getTimeYMD, and its update notes.
 */
package com.welraria.group.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.VersionUpdateModel;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class HistoryVersionAdapter extends BaseQuickAdapter<VersionUpdateModel, BaseViewHolder> {

    public HistoryVersionAdapter(List<VersionUpdateModel> data) {
        super(R.layout.item_history_version, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VersionUpdateModel item) {
        holder.setText(R.id.name_tv, item.getVersion());
        // Prefixing an empty string turns whatever getTimeYMD returns into text for setText.
        holder.setText(R.id.time_tv, "" + ZBTimelineUtil.getTimeYMD(item.getCreateTime()));
        holder.setText(R.id.content_tv, item.getUpdateContent());
    }
}
