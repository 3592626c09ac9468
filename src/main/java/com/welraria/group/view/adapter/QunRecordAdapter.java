/*
 * Binds QunRecordModel rows into item_qun_record for three kinds of host: a record fragment, a
 * task-creation screen and a record-management screen. Each constructor stores only its own host,
 * and convert branches on which host field is non-null. The management screen and the fragment get
 * edit/delete buttons when the user's qun authority contains "record". The task screen instead
 * gets a checkbox that reflects its currently selected record. Name, creation time, badges, cover
 * thumbnail and page count are filled the same way for every host.
 */
package com.welraria.group.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.QunManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.activity.CreateRecordActivity;
import com.welraria.group.view.activity.CreateTaskActivity;
import com.welraria.group.view.activity.ManageQunRecordActivity;
import com.welraria.group.view.fragment.QunRecordFragment;

import java.util.List;

public class QunRecordAdapter extends BaseQuickAdapter<QunRecordModel, BaseViewHolder> {
    /**
     * Each constructor sets only one of these three host fields and leaves the other two null.
     * Which one is set decides which branch of convert applies.
     */
    private QunRecordFragment qunRecordFragment;
    private CreateTaskActivity createTaskActivity;
    ManageQunRecordActivity manageQunRecordActivity;
    public QunRecordAdapter( List<QunRecordModel> data,QunRecordFragment qunRecordFragment) {
        super(R.layout.item_qun_record, data);
        this.qunRecordFragment=qunRecordFragment;
    }
    public QunRecordAdapter( List<QunRecordModel> data,CreateTaskActivity createTaskActivity) {
        super(R.layout.item_qun_record, data);
        this.createTaskActivity=createTaskActivity;
    }
    public QunRecordAdapter( List<QunRecordModel> data,ManageQunRecordActivity manageQunRecordActivity) {
        super(R.layout.item_qun_record, data);
        this.manageQunRecordActivity=manageQunRecordActivity;
    }
    @Override
    protected void convert(BaseViewHolder helper, QunRecordModel item) {

        TextView tv_name=helper.getView(R.id.tv_name);
        TextView tv_edit=helper.getView(R.id.tv_edit);
        TextView tv_delete=helper.getView(R.id.tv_delete);
        TextView tv_time=helper.getView(R.id.tv_time);
        TextView tv_archive=helper.getView(R.id.tv_archive);
        TextView tv_page_count=helper.getView(R.id.tv_page_count);
        TextView tv_is_share=helper.getView(R.id.tv_is_share);
        TextView tv_is_on_screen=helper.getView(R.id.tv_is_on_screen);

        ImageView ivCover =helper.getView(R.id.iv_cover);
        RelativeLayout rl_set=helper.getView(R.id.rl_set);
        ImageView iv_checkbox=helper.getView(R.id.iv_checkbox);
       // The page count is written only when the book is found locally; otherwise the text is
       // cleared.
       BookModel bookModel= BookManager.findBookById(item.getResourceId());
        if(bookModel!=null){
            tv_page_count.setText("总页数:"+"共"+bookModel.getPageCount()+"页");
        }else {
            tv_page_count.setText("");
        }

        // Only isStoraged == 1 shows the archived badge.
        if(item.getIsStoraged()==1){
            tv_archive.setVisibility(View.VISIBLE);
        }else {
            tv_archive.setVisibility(View.GONE);
        }

        tv_name.setText(item.getRecordName());
        // The on-screen and share badges use the opposite test: any non-zero value shows them, and
        // only 0 hides them.
        if(item.getIsOnScreen()==0){
            tv_is_on_screen.setVisibility(View.GONE);
        }else {
            tv_is_on_screen.setVisibility(View.VISIBLE);
        }
        if(item.getIsShare()==0){
            tv_is_share.setVisibility(View.GONE);
        }else {
            tv_is_share.setVisibility(View.VISIBLE);
        }

        tv_time.setText("创建时间:"+ZBTimelineUtil.getTimeYMDHM(item.getCreateTime()));

        // The cover is requested by the record's resource id with the "cover" key at thumbnail
        // size. Loading it is left to BookBitmapUtil.
        BookBitmapUtil.setBitmapToImageView(item.getResourceId(),"cover", BookBitmapUtil.BookBitmapEnum.Thumbnail,ivCover);

        // The panel is hidden at the start of every bind, so a recycled row that showed it for an
        // earlier item does not keep it. The branches below show it again only when authority
        // allows.
        rl_set.setVisibility(View.GONE);
        if (manageQunRecordActivity!=null){//编辑或删除圈子笔记
            String strAuthority= QunManager.getQunAuthority(item.getQunId());
            // On the management screen, authority is checked against the item's own qun id.
            if (!TextUtils.isEmpty(strAuthority)&&strAuthority.contains("record")){//有针对圈的管理权限
                rl_set.setVisibility(View.VISIBLE);

                tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole model is passed as the "qunRecordModel" extra, which requires
                        // QunRecordModel to satisfy one of Intent.putExtra's Serializable or
                        // Parcelable overloads.
                        Intent intent=new Intent(manageQunRecordActivity, CreateRecordActivity.class);
                        intent.putExtra("qunRecordModel", item);
                        manageQunRecordActivity.startActivity(intent);
                    }
                });


                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Deletion is delegated to the activity by the record's id.
                       manageQunRecordActivity.deleteQunRecord(item.getId());
                    }
                });

            }else {
                rl_set.setVisibility(View.GONE);
            }
        }else {
            rl_set.setVisibility(View.GONE);
        }


        if(qunRecordFragment!=null){
            // The fragment path checks authority against the fragment's current qun rather than
            // the item's qun id. Until that qun info is present, convert returns here with the
            // panel hidden, and the checkbox logic below is skipped.
            if(qunRecordFragment.getQunInfoModel()==null){
                return;
            }
            String strAuthority=QunManager.getQunAuthority(qunRecordFragment.getQunInfoModel().getId());
            if (!TextUtils.isEmpty(strAuthority)&&strAuthority.contains("record")){//有针对圈的管理权限
                rl_set.setVisibility(View.VISIBLE);
                tv_edit.setOnClickListener(v -> qunRecordFragment.startActivity(new Intent(qunRecordFragment.getActivity(), CreateRecordActivity.class).putExtra("qunRecordModel", item)));
                tv_delete.setOnClickListener(v -> qunRecordFragment.deleteQunRecord(item.getId()));
            }else {
                // Without "record" authority in the fragment path, the checkbox is hidden.
                iv_checkbox.setVisibility(View.GONE);
            }
        }

        if (createTaskActivity!=null){
            iv_checkbox.setVisibility(View.VISIBLE);
            // Selection is decided by equals() against the activity's selected record. The icon is
            // set only here, so a changed selection shows only after the row is bound again.
            if(item.equals(createTaskActivity.getSelectedQunRecord())){
                iv_checkbox.setImageResource(R.mipmap.icon_slices);
            }else {
                iv_checkbox.setImageResource(R.mipmap.icon_slicesno);
            }
        }


    }
}
