/*
 * Lists OtherCloudBookRecordBean groups in a panel anchored to the bottom of the screen,
 * highlights the entry whose qunId matches the bean passed in, and reports taps to an
 * onGroupSelectListener. The three-argument constructor stores the list and the current bean, then
 * initDialog inflates the layout, attaches a CommonSwitchAdapter to the list and sizes the window.
 * Selecting and closing only call the listener, and the dialog does not dismiss itself.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.R;
import com.welraria.group.model.OtherCloudBookRecordBean;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.adapter.CommonSwitchAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;

public class GroupSwitchDialog extends Dialog {

    public GroupSwitchDialog(@NonNull Context context) {
        super(context);
    }


    private Context mContext;
    /**
     * Set through setListener. Every callback checks it for null, so the dialog still runs without
     * one.
     */
    public onGroupSelectListener mListener;
    private CommonSwitchAdapter mAdapter;
    List<OtherCloudBookRecordBean> mList;
    private OtherCloudBookRecordBean mOtherCloudBookRecordBean;
    private String mTitle;

    public interface onGroupSelectListener {
        void onSelect(int position);

        void onClose();
    }

    public GroupSwitchDialog(@NonNull Context context, List<OtherCloudBookRecordBean> list, OtherCloudBookRecordBean otherCloudBookRecordBean) {
        super(context, R.style.dialog_style);
        mContext = context;
        mList = list;
        mOtherCloudBookRecordBean = otherCloudBookRecordBean;
        initDialog();
    }

    private void initDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_group_select, null);
        setContentView(view);
        // The close icon only forwards onClose. Touch-outside cancellation is also turned off, so
        // the listener has to dismiss the dialog.
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        ((TextView) view.findViewById(R.id.dialog_title)).setText("选择群组");
        ((CheckBox) view.findViewById(R.id.all_cb)).setVisibility(View.GONE);
        AutoRecyclerView recyclerView = (AutoRecyclerView) view.findViewById(R.id.group_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CommonSwitchAdapter(mList);
        recyclerView.setAdapter(mAdapter);
        // Marks the current group before the dialog is shown and redraws the list so the initial
        // highlight appears.
        int position = getPosition(mList, mOtherCloudBookRecordBean);
        mAdapter.selectItem(position);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the highlight to the tapped row and passes its adapter position, which
                // indexes mList, to the listener.
                mAdapter.selectItem(position);
                if (mListener != null) {
                    mListener.onSelect(position);
                }
            }
        });
        // Both the select-all checkbox and the confirm button are hidden, so tapping a row is the
        // only way to choose.
        Button okBt = (Button) view.findViewById(R.id.confirm_bt);
        okBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select, R.drawable.login_bt_select_party));
        okBt.setVisibility(View.GONE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // On a screen 2000px tall the panel is 1200px tall; the int cast drops any fraction.
        layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);//高度为屏幕的60%
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(onGroupSelectListener listener) {
        mListener = listener;
    }

    /**
     * Linear search on qunId that returns the first match. An empty list or no match returns 0, so
     * the first row is highlighted. The list and each entry's qunId must be non-null, and so must
     * the current bean whenever the list has entries, because equals is called on them.
     */
    private int getPosition(List<OtherCloudBookRecordBean> list, OtherCloudBookRecordBean otherCloudBookRecordBean) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getQunId().equals(otherCloudBookRecordBean.getQunId())) {
                return i;
            }
        }
        return 0;
    }
}
