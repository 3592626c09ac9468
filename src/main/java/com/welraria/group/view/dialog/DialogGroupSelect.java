/*
 * Shows a bottom sheet with a two-column grid of members. Members are toggled on tap, and the
 * picked ones are reported as comma-joined user ids and names. The constructor takes the full list
 * and the already-selected list by reference. It marks matching members, and taps then edit both
 * the members' select flags and the selected list, so the caller sees those changes. Close and
 * confirm only notify the onGroupSelectListener and never dismiss, so the listener must close the
 * dialog. The top activity supplies the context throughout.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.R;
import com.welraria.group.business.MemberBean;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.GroupSelectAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;

public class DialogGroupSelect extends Dialog {
    private List<MemberBean> mList;
    private List<MemberBean> mSelectList;
    private String mTitle;
    public onGroupSelectListener mListener;
    private GroupSelectAdapter mAdapter;

    /**
     * Stores references, not copies, so the caller's MemberBean objects and selectList are changed
     * by this dialog.
     */
    public DialogGroupSelect(List<MemberBean> list, List<MemberBean> selectList, String title) {
        super(AActivityBase.getTopActivity(), R.style.dialog_style);
        this.mList = list;
        this.mSelectList = selectList;
        this.mTitle = title;
        initDialog();
    }

    private void initDialog() {
        View view = LayoutInflater.from(AActivityBase.getTopActivity()).inflate(R.layout.dialog_group_select, null);
        setContentView(view);

        View close_iv = view.findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close is ignored when no listener is set.
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        // 已选中的成员设置为选中
        for (int i = 0; i < mList.size(); i++) {
            // Matches by getId, checking every pair. Flags are only ever set to true here, so a
            // member already flagged stays selected even if it is absent from selectList.
            for (int j = 0; j < mSelectList.size(); j++) {
                if (mList.get(i).getId().equals(mSelectList.get(j).getId())) {
                    mList.get(i).setSelect(true);
                }
            }
        }
        TextView dialog_title = view.findViewById(R.id.dialog_title);
        dialog_title.setText(mTitle);
        AutoRecyclerView group_rv = view.findViewById(R.id.group_rv);
        // Two columns; the grid's row count follows mList's size.
        group_rv.setLayoutManager(new GridLayoutManager(AActivityBase.getTopActivity(), 2));
        mAdapter = new GroupSelectAdapter(mList);
        group_rv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Flips the tapped member's flag and redraws the whole grid. The flag's new value
                // then decides whether the member is appended to mSelectList or removed with
                // List.remove(Object), which drops the first element equal to it.
                mList.get(i).setSelect(!mList.get(i).isSelect());
                mAdapter.notifyDataSetChanged();
                if (mList.get(i).isSelect()) {
                    mSelectList.add(mList.get(i));
                } else {
                    if (mList.contains(mList.get(i))) {
                        mSelectList.remove(mList.get(i));
                    }
                }
            }
        });

        Button confirm_bt = view.findViewById(R.id.confirm_bt);
        confirm_bt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select,R.drawable.login_bt_select_party));
        confirm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one member must be chosen. On an empty selection the toast, which asks
                // for at least one administrator, is shown and nothing is reported.
                if (mSelectList.size() <= 0) {
                    AActivityBase.showToast("至少选择一个管理员");
                    return;
                }
                StringBuffer userIds = new StringBuffer();
                StringBuffer names = new StringBuffer();
                for (int i = 0; i < mSelectList.size(); i++) {
                    // The last entry gets no trailing comma. For example, user ids 12, 34 and 56
                    // become "12,34,56", and names follow the same order.
                    if (i == mSelectList.size() - 1) {
                        userIds.append(mSelectList.get(i).getUserId());
                        names.append(mSelectList.get(i).getManagerName());
                    } else {
                        userIds.append(mSelectList.get(i).getUserId()).append(",");
                        names.append(mSelectList.get(i).getManagerName()).append(",");
                    }
                }
                // Sends both joined strings and the live selected list; without a listener the
                // confirm does nothing.
                if (mListener != null) {
                    mListener.onSelect(userIds.toString(), names.toString(), mSelectList);
                }
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 高度为屏幕高度的0.6
        int heightPixels = AActivityBase.getTopActivity().getResources().getDisplayMetrics().heightPixels;
        // The sheet takes 60% of the screen height, so on a 2400 px tall screen it is 1440 px, at
        // full width and pinned to the bottom.
        params.height = (int) (heightPixels * 0.6);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(params);
        // A touch outside does not close the sheet; only the listener acting on onClose or
        // onSelect can.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(onGroupSelectListener listener) {
        this.mListener = listener;
    }

    public interface onGroupSelectListener {
        void onClose();

        void onSelect(String userIds, String names, List<MemberBean> list);
    }
}
