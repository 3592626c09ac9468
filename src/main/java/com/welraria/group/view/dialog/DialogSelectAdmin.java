/*
 * Lets the user pick members from a list shown in a two-column grid at the bottom of the screen,
 * and returns their ids through onGroupSelectListener. Each tap flips the member's select flag and
 * adds it to or removes it from mSelectList. The member whose user id matches mUserId, and members
 * already in mUserIds, are refused with a toast. Confirm needs at least one pick and passes the
 * ids both as one comma-joined string and as a list. The dialog never dismisses itself; close and
 * confirm only call the listener.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.AdminSelectAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 角色选取界面
 */
public class DialogSelectAdmin extends Dialog {
    private Context mContext;
    private String mTitle;
    private List<GroupMemberModel> mList, mSelectList;
    private AdminSelectAdapter mAdapter;
    /**
     * When null, close and confirm taps do nothing, not even the empty-selection toast.
     */
    public onGroupSelectListener mListener;
    private String mUserId;//师傅的用户id,不能被选为徒弟
    /**
     * Defaults to an empty list, so the tap check works when the three-argument constructor is
     * used.
     */
    private List<String> mUserIds = new ArrayList<>();//已选徒弟的用户id,不能重复选择

    /**
     * Builds no content view; mList, mSelectList and the adapter stay null.
     */
    public DialogSelectAdmin(Context context) {
        super(context);
    }

    public DialogSelectAdmin(Context context, String title, List<GroupMemberModel> list) {
        super(context, R.style.dialog_style);
        mContext = context;
        mTitle = title;
        mList = list;
        mSelectList = new ArrayList<>();
        initDialog();
    }

    public DialogSelectAdmin(Context context, String title, List<GroupMemberModel> list,
                             String userId, List<String> userIds) {
        super(context, R.style.dialog_style);
        mContext = context;
        mTitle = title;
        mList = list;
        mSelectList = new ArrayList<>();
        mUserId = userId;
        // A null userIds becomes an empty list, so the tap check never calls contains on null.
        mUserIds = Optional.ofNullable(userIds).orElse(new ArrayList<>());
        initDialog();
    }

    private void initDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_admin_select, null);
        setContentView(view);
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        CheckBox mAllBox = view.findViewById(R.id.all_cb);
        // The select-all box is hidden, so members are picked one at a time.
        mAllBox.setVisibility(View.GONE);
        TextView mTextView = view.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(mTitle)) {
            mTextView.setText(mTitle);
        }
        AutoRecyclerView mRecyclerView = view.findViewById(R.id.admin_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new AdminSelectAdapter(mList);
        // The empty-view layout is chosen by AppUtils.getColorOrBg and is shown by the adapter
        // when mList has no items.
        View emptyView = LayoutInflater.from(mContext).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //师傅本人不能被选,已选的徒弟不能重复选择
                if (!TextUtils.isEmpty(mUserId) && mUserId.equals(mList.get(position).getUserId())) {
                    AActivityBase.showToast("师徒不能是同一人");
                    return;
                } else if (mUserIds.size() > 0 && mUserIds.contains(mList.get(position).getUserId())) {
                    AActivityBase.showToast("不能重复选择徒弟");
                    return;
                }
                //正常选择
                mList.get(position).setSelect(!mList.get(position).isSelect());
                // mSelectList keeps picks in tap order: tapping A, then B, then A again leaves
                // [B].
                if (mList.get(position).isSelect()) {
                    mSelectList.add(mList.get(position));
                } else if (mList.contains(mList.get(position))) {
                    mSelectList.remove(mList.get(position));
                }
                // The whole grid is redrawn so the tapped item shows its new state.
                mAdapter.notifyDataSetChanged();
            }
        });
        Button mButton = view.findViewById(R.id.confirm_bt);
        mButton.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select, R.drawable.login_bt_select_party));
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if (mSelectList.size() <= 0) {
                        AActivityBase.showToast("至少选择一项");
                        return;
                    }
                    // Ids come from getId, not the getUserId used in the tap checks. Picks with
                    // ids 7 and 9 give "7,9," with a trailing comma, and the list [7, 9].
                    List<String> stuList = new ArrayList<>();
                    StringBuffer userIds = new StringBuffer();
                    for (int i = 0; i < mSelectList.size(); i++) {
                        userIds.append(mSelectList.get(i).getId()).append(",");
                        stuList.add(mSelectList.get(i).getId());
                    }
                    mListener.onSelect(userIds.toString(), stuList);
                }
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 60% of the screen height in pixels, cut to an int; for example, 2000 gives
        // 1200.
        int mHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);
        lp.height = mHeight;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        // Taps outside do not cancel the dialog, so the close icon and confirm, through the
        // listener, are the intended ways out.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(onGroupSelectListener listener) {
        mListener = listener;
    }

    public interface onGroupSelectListener {
        void onSelect(String userIds, List<String> userList);

        void onClose();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);

    }
}
