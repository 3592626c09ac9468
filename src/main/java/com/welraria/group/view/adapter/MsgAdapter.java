/*
 * Shows business messages with an icon and title chosen by message type, a red unread marker, the
 * content and a creation time. Both lookup tables are filled once in the constructor and keyed by
 * the message type.
 */
package com.welraria.group.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.MsgModel;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgAdapter extends BaseQuickAdapter<MsgModel.BusinessMessagesBean, BaseViewHolder> {
    /**
     * Maps message types 1 through 13 to icon resources, and nameMap maps the same types to
     * titles; addImg fills both.
     */
    public Map<Integer, Integer> map = new HashMap<>();
    public Map<Integer, String> nameMap = new HashMap<>();

    public MsgAdapter(@Nullable List<MsgModel.BusinessMessagesBean> data) {
        super(R.layout.item_msg, data);
        // Must run before any bind, because convert reads both maps.
        addImg();
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgModel.BusinessMessagesBean item) {
        // The icon comes from the type's entry in map, so the type has to be one of the keys added
        // in addImg.
        helper.setImageResource(R.id.msg_icon, map.get(item.getType()));
        // With the base adapter's setGone, the red point is shown only for messages whose isRead
        // is 0 and hidden otherwise.
        helper.setGone(R.id.red_point, item.getIsRead() == 0);
        helper.setText(R.id.title_tv, nameMap.get(item.getType()));
        helper.setText(R.id.content_tv, item.getContent());
        helper.setText(R.id.date_tv, ZBTimelineUtil.getTimeYMDHM(item.getCreateTime()));
    }

    public void addImg() {
        map.put(1, R.mipmap.msg_type_join);
        map.put(2, R.mipmap.msg_type_exit);
        map.put(3, R.mipmap.msg_type_admin_change);
        map.put(4, R.mipmap.msg_type_inspect_change);
        map.put(5, R.mipmap.msg_type_create_book);
        map.put(6, R.mipmap.msg_type_archive);
        map.put(7, R.mipmap.msg_type_master);
        map.put(8, R.mipmap.msg_type_task);
        map.put(9, R.mipmap.msg_type_like);
        map.put(10, R.mipmap.msg_type_appraise);
        map.put(11, R.mipmap.msg_type_optmize);
        map.put(12, R.mipmap.msg_type_collect);
        map.put(13, R.mipmap.msg_type_subject);

        nameMap.put(1, "成员入群");
        nameMap.put(2, "成员出群");
        nameMap.put(3, "管理员变更");
        nameMap.put(4, "业务员变更");
        nameMap.put(5, "创建本子申请");
        nameMap.put(6, "本子归档申请");
        nameMap.put(7, "师徒结对");
        nameMap.put(8, "任务");
        nameMap.put(9, "点赞");
        nameMap.put(10, "评价");
        nameMap.put(11, "优选");
        nameMap.put(12, "收藏");
        nameMap.put(13, "批阅");
    }
}
