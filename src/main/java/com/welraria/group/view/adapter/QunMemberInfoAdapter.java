/*
 * Binds group member rows in a RecyclerView and lets rows be renamed, kicked out and reordered by
 * drag. convert fills each row from a GroupMemberModel with the name, an avatar loaded from an
 * address built from the user id, the join time and the account. It also shows or hides the
 * operate buttons according to the group's role. Kick-out is passed to the caller through
 * AdapterActionInterface, while rename runs here: a dialog, a background call to QunMemberManager,
 * then an update on the UI thread. onMove reorders the shared list during a drag, and onFinish
 * passes the resulting id order to QunMemberManager.memberSort.
 */
package com.welraria.group.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBTimeUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberManager;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.dialog.DialogEditHint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QunMemberInfoAdapter extends BaseQuickAdapter<GroupMemberModel, BaseViewHolder> implements ItemTouchHelperAdapter  {
    private final AdapterActionInterface adapterActionInterface;
    /**
     * Holds the same list reference given to the base adapter, so swaps made in onMove change the
     * rows the adapter draws and the order onFinish reads.
     */
    private List<GroupMemberModel> mDataList;
    /**
     * Group whose role decides whether each row shows its operate area; it may be null.
     */
    private GroupBean mGroupBean ;

    public QunMemberInfoAdapter(List<GroupMemberModel> data,GroupBean groupBean,AdapterActionInterface adapterActionInterface) {
        super(R.layout.item_qun_member_info,data);
        mDataList = data;
        mGroupBean = groupBean;
        this.adapterActionInterface = adapterActionInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberModel item) {
        TextView name_tv = helper.getView(R.id.name_tv);
        name_tv.setText(item.getMemberName());
        ImageView avatar_iv = helper.getView(R.id.iv_avatar);

        // Role 0 hides the divider and the operate area, and any other role shows them. With no
        // group bean, neither view is changed here.
        if(mGroupBean != null) {
            if(mGroupBean.getQunRole() == 0){
                helper.setGone(R.id.line,true);
                helper.setGone(R.id.operate_ll,true);
            }else{
                helper.setGone(R.id.line,false);
                helper.setGone(R.id.operate_ll,false);
            }
        }

        // Each icon and text color is one of two resources picked by AppUtils.getColorOrBg. Colors
        // are resolved against the application context.
        helper.setImageResource(R.id.edit_iv, AppUtils.getColorOrBg(R.mipmap.member_edit,R.mipmap.member_edit_party));
        helper.setTextColor(R.id.edit_tv, ContextCompat.getColor(MyApp.getInstance(),AppUtils.getColorOrBg(R.color.color_697EFD,R.color.color_66)));
        helper.setImageResource(R.id.delete_iv,AppUtils.getColorOrBg(R.mipmap.member_delete,R.mipmap.member_delete_party));
        helper.setTextColor(R.id.delete_tv, ContextCompat.getColor(MyApp.getInstance(),AppUtils.getColorOrBg(R.color.color_FF643A,R.color.party_color)));

        // The avatar address is built from the member's user id with a thumbnail suffix and loaded
        // into the row through GlideUtils, with the top activity as context.
        String avatarUrl = "https://res.app.example/user/head/" + item.getUserId() + ".png_thumbnail";
        GlideUtils.loadAvar(AActivityBase.getTopActivity(), avatarUrl, avatar_iv);

        // The join timestamp is shown in the pattern yyyy/MM/dd HH:mm.
        String joinTime = ZBTimeUtil.stampToDate(item.getJoinTime(), "yyyy/MM/dd HH:mm");
        helper.setText(R.id.join_time_tv, joinTime);
        helper.setText(R.id.account_tv, item.getUsername());
        helper.getView(R.id.delete_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kick-out is only forwarded, so the listener decides what happens; nothing is
                // called when no listener was given.
                if(QunMemberInfoAdapter.this.adapterActionInterface != null) QunMemberInfoAdapter.this.adapterActionInterface.kickOutAction(item);
            }
        });

        helper.getView(R.id.edit_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rename dialog opens only when ZBClickLimitUtil.isFastClick returns true, and
                // a click it rejects does nothing.
                if(ZBClickLimitUtil.isFastClick()){
                    DialogEditHint dialogEditHint = new DialogEditHint(AActivityBase.getTopActivity(), R.style.dialog_style,"重命名","请输入名字");
                    dialogEditHint.setClicklistener(new DialogEditHint.ClickListenerInterface() {
                        @Override
                        public void doConfirm(String name) {
                            // An empty name keeps the dialog open and shows a hint instead of
                            // calling QunMemberManager.
                            if (TextUtils.isEmpty(name)) {
                                Toast.makeText(MyApp.getInstance(),"请输入名称",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The rename call runs on a new thread so the UI thread is not held
                            // up; when qunMemberRename returns false, nothing further happens.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(QunMemberManager.qunMemberRename(name,item.getQunId(),item.getUserId())){
                                        // The UI work is posted to the topmost activity, because
                                        // views and toasts must be touched on the main thread.
                                        AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Writes the new name into the item and this holder's
                                                // view on the UI thread. The dialog closes only after
                                                // the rename succeeds.
                                                item.setMemberName(name);
                                                helper.setText(R.id.name_tv,name);
                                                dialogEditHint.dismiss();
                                                Toast.makeText(MyApp.getInstance(),"修改名称成功",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }).start();

                        }

                        @Override
                        public void doCancel() {
                            dialogEditHint.dismiss();
                        }
                    });

                    dialogEditHint.show();
                }
            }
        });
    }

    /**
     * Swaps the two entries of the shared list and reports the move, so the drawn order matches
     * the list order. For the list [A,B,C], onMove(2,1) gives [A,C,B], and then onMove(1,0) gives
     * [C,A,B].
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        Collections.swap(mDataList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Runs when the drag ends. On a ThreadTaskObject background task, it collects each member's
     * getId in the current list order and passes the list to QunMemberManager.memberSort. After
     * the example above, [C.id, A.id, B.id] is sent.
     */
    @Override
    public void onFinish() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                List<String> memberIdList = new ArrayList<>();
                for (int i = 0; i < mDataList.size(); i++) {
                    memberIdList.add(mDataList.get(i).getId());
                }
                QunMemberManager.memberSort(memberIdList);
            }
        }.start();
    }

    /**
     * Implemented by the screen that owns the list, which receives the member whose kick-out
     * button was tapped.
     */
    public interface AdapterActionInterface {
        /** 踢出 */
        void kickOutAction(GroupMemberModel model);
    }
}
