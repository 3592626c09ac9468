/*
 * Binds each QunNoticeModel to an item_qun_notice row, showing its title, content, formatted
 * creation time, an unread badge and a pinned badge. The edit/delete panel appears only when an
 * AdapterActionInterface was supplied and the authority string for the notice's own qun contains
 * "notice". Its two buttons then pass the bound row's model to the callback. In every other case
 * the panel stays hidden.
 */
package com.welraria.group.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class QunNoticeAdapter extends BaseQuickAdapter<QunNoticeModel, BaseViewHolder> {
    /**
     * Optional callback. When it is null, every row hides the edit/delete panel, which makes the
     * list read-only.
     */
    AdapterActionInterface adapterActionInterface;
    public QunNoticeAdapter( List<QunNoticeModel> data ,AdapterActionInterface adapterActionInterface) {
        super(R.layout.item_qun_notice, data);
        this.adapterActionInterface=adapterActionInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, QunNoticeModel item) {

        TextView tvTitle=helper.getView(R.id.tv_title);
        TextView tvTime=helper.getView(R.id.tv_time);
        TextView tvContent=helper.getView(R.id.tv_content);

        TextView tv_edit=helper.getView(R.id.tv_edit);
        TextView tv_delete=helper.getView(R.id.tv_delete);
        RelativeLayout rl_set=helper.getView(R.id.rl_set);

        TextView tvIsRead=helper.getView(R.id.tv_is_read);
        TextView tvIsTop=helper.getView(R.id.tv_is_top);

       tvTitle.setText(item.getNoticeTitle());
       tvTime.setText(ZBTimelineUtil.getTimeYMDHM(item.getCreateTime()));
       tvContent.setText(item.getNoticeContent());

       // The unread badge shows for any isRead value other than 1, so both 0 and unexpected values
       // count as unread.
       if(item.getIsRead()==1){
           tvIsRead.setVisibility(View.GONE);
       }else {
           tvIsRead.setVisibility(View.VISIBLE);
       }

        // Only isTop == 1 shows the pinned badge; any other value hides it.
        if(item.getIsTop()==1){
            tvIsTop.setVisibility(View.VISIBLE);
        }else {
            tvIsTop.setVisibility(View.GONE);
        }

        if(adapterActionInterface!=null){
            // Authority is looked up per row by the notice's own qun id. A list that mixes quns
            // can therefore show the panel on some rows only, and an empty or null authority
            // string hides it.
            String strAuthority=QunManager.getQunAuthority(item.getQunId());
            if (!TextUtils.isEmpty(strAuthority)&&strAuthority.contains("notice")){//有针对圈的管理权限
                rl_set.setVisibility(View.VISIBLE);
            }else {
                rl_set.setVisibility(View.GONE);
            }
           // These listeners are replaced on each bind in this branch, so on a recycled row the
           // buttons act on the item bound now rather than on the one bound before.
           tv_edit.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if(adapterActionInterface!=null){
                       adapterActionInterface.editAction(item);
                   }
               }
           });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adapterActionInterface!=null){
                        adapterActionInterface.deleteAction(item);
                    }
                }
            });
        }else {
            rl_set.setVisibility(View.GONE);
        }


    }
    /**
     * Implemented by the owner of the list. Each method receives the exact model of the tapped
     * row.
     */
    public interface  AdapterActionInterface{
        void  editAction(QunNoticeModel qunNoticeModel);
        void  deleteAction(QunNoticeModel qunNoticeModel);
    }
}
