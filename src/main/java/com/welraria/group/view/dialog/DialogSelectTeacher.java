/*
 * Bottom sheet that shows the given group members in a two-column grid and lets the user pick one.
 * A tap marks the item in the adapter and keeps the matching member. The confirm button,
 * relabelled as a next step, passes that member's user id and id to onSelect, or shows a toast
 * when nothing is picked. The close icon calls onClose, and a touch-down on the dialog hides the
 * soft keyboard when a focused view has a window.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.TeacherSelectAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;

public class DialogSelectTeacher extends Dialog {


    private String mTitle;
    private Context mContext;
    private TeacherSelectAdapter mAdapter;
    private List<GroupMemberModel> mList;

    /**
     * Builds no content. Only the three-argument constructor stores the list and runs initDialog.
     */
    public DialogSelectTeacher(@NonNull Context context) {
        super(context);
    }

    public DialogSelectTeacher(@NonNull Context context, String title, List<GroupMemberModel> list) {
        super(context, R.style.dialog_style);
        mContext = context;
        mTitle = title;
        // The adapter and the item-tap handler share this list, so adapter positions index
        // straight into it.
        mList = list;
        initDialog();
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_admin_select, null);
        setContentView(contentView);
        contentView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!= null){
                    mListener.onClose();
                }

            }
        });
        CheckBox allCb = contentView.findViewById(R.id.all_cb);
        // The layout's select-all checkbox is hidden, leaving a single pick through item taps.
        allCb.setVisibility(View.GONE);
        TextView mtitleTv = contentView.findViewById(R.id.dialog_title);
        // A null or empty title keeps the text the layout already has.
        if (!TextUtils.isEmpty(mTitle)) {
            mtitleTv.setText(mTitle);
        }
        AutoRecyclerView recyclerView = contentView.findViewById(R.id.admin_rv);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new TeacherSelectAdapter(mList);
        View emptyView = LayoutInflater.from(mContext).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter marks the tapped position and the member at the same index is kept
                // for confirm. The full refresh then redraws every cell.
                mAdapter.selectItem(position);
                mGroupMemberModel = mList.get(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        Button confirmBt = contentView.findViewById(R.id.confirm_bt);
        confirmBt.setText("下一步");
        confirmBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select,R.drawable.login_bt_select_party));
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!= null){
                    // Nothing happens without a listener. With one, mGroupMemberModel is still
                    // null if no item has been tapped, and the toast shows instead.
                    if (mGroupMemberModel == null){
                        AActivityBase.showToast("至少选择一项");
                        return;
                    }
                    mListener.onSelect(mGroupMemberModel.getUserId(),mGroupMemberModel.getId());
                }

            }
        });


        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is 60% of the screen height in pixels, so 2000 px gives 1200.
        double height = mContext.getResources().getDisplayMetrics().heightPixels * 0.6;
        lp.height = (int) height;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(lp);
        // Taps outside do not cancel the sheet; the back key keeps its default behaviour.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(onGroupSelectListener listener) {
        mListener = listener;
    }
    /**
     * Last tapped member; null until the first item tap.
     */
    GroupMemberModel mGroupMemberModel;
    public onGroupSelectListener mListener;

    public interface onGroupSelectListener {

        void onSelect(String userId,String Id);
        void onClose();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager systemService = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);


            // With no focused view or no window token there is nothing to hide, so the event goes
            // straight to default handling.
            if (getCurrentFocus() == null || getCurrentFocus().getWindowToken() == null) {
                return super.onTouchEvent(event);
            }

            // HIDE_NOT_ALWAYS leaves in place a keyboard that the user opened explicitly.
            systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }
}
