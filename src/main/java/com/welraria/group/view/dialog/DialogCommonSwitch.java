/*
 * Bottom sheet for choosing the user's current group. initDialog loads the group list via
 * GroupManager.myQunList on a ThreadTaskObject, then on the top activity's UI thread inflates the
 * layout, hides the select-all box and the confirm button, and lists the groups with the starting
 * one highlighted. Each tap highlights a row, reports it to the listener at once and calls
 * GroupManager.switchQun on a further background task, so the switch happens per tap rather than
 * on a confirm. Content and window size are set only after the load finishes, so a dialog shown
 * before then is empty until the UI runnable runs.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.R;
import com.welraria.group.business.GroupManager;
import com.welraria.group.model.GroupBean;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.CommonSwitchAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;

public class DialogCommonSwitch<T> extends Dialog {
    private Context mContext;
    /**
     * Read only when a tap happens, so it can be assigned here or through setListener after
     * construction.
     */
    public onGroupSelectListener mListener;
    private CommonSwitchAdapter mAdapter;
    private GroupBean mGroupBean;
    private String mTitle;

    /**
     * Only calls the superclass; no loading, content or window settings happen.
     */
    public DialogCommonSwitch(@NonNull Context context) {
        super(context);
    }

    /**
     * A null bean means the first group starts selected; an empty title keeps the layout's own
     * title.
     */
    public DialogCommonSwitch(Context context, GroupBean bean, String title) {
        super(context, R.style.dialog_style);
        mContext = context;
        mGroupBean = bean;
        mTitle = title;
        initDialog();
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                // Loaded off the UI thread; every view change is posted back through
                // runOnUiThread.
                List<GroupBean> list = GroupManager.myQunList();
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_group_select, null);
                        setContentView(view);

                        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The close icon does not dismiss the dialog; with no listener set
                                // it does nothing, so onClose is expected to close it.
                                if (mListener != null) {
                                    mListener.onClose();
                                }
                            }
                        });

                        CheckBox allCb = view.findViewById(R.id.all_cb);
                        allCb.setVisibility(View.GONE);

                        TextView dialogTitle = view.findViewById(R.id.dialog_title);
                        if (!TextUtils.isEmpty(mTitle)) {
                            dialogTitle.setText(mTitle);
                        }

                        AutoRecyclerView groupRv = view.findViewById(R.id.group_rv);
                        groupRv.setLayoutManager(new LinearLayoutManager(mContext));
                        mAdapter = new CommonSwitchAdapter(list);
                        groupRv.setAdapter(mAdapter);

                        // When no group was given, the list must hold at least one entry, since
                        // the first one is taken.
                        if (mGroupBean == null) {
                            mGroupBean = list.get(0);
                        }

                        // getPosition falls back to row 0 when the group is not in the list.
                        mAdapter.selectItem(getPosition(list, mGroupBean));
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                mAdapter.selectItem(position);
                                // mGroupBean is updated before the callback, so the listener and
                                // the switch task both see the tapped group.
                                mGroupBean = list.get(position);
                                if (mListener != null) {
                                    mListener.onSelect(mGroupBean);
                                }

                                // The switch runs after the listener returns, and its result is
                                // not reported back.
                                new ThreadTaskObject() {
                                    @Override
                                    public void run() {
                                        GroupManager.switchQun(mGroupBean.getId());
                                    }
                                }.start();
                            }
                        });

                        Button confirmBt = view.findViewById(R.id.confirm_bt);
                        confirmBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select,R.drawable.login_bt_select_party));
                        confirmBt.setVisibility(View.GONE);

                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        // For example, a screen 2000 px tall gives a sheet 1200 px tall anchored
                        // to the bottom.
                        int dialogMaxHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);
                        params.height = dialogMaxHeight;

                        getWindow().setGravity(Gravity.BOTTOM);
                        getWindow().setAttributes(params);
                        // Taps outside do not close the sheet; the close icon routes through
                        // onClose.
                        setCanceledOnTouchOutside(false);
                    }
                });
            }
        }.start();

    }


    public void setListener(onGroupSelectListener listener) {
        mListener = listener;
    }

    /**
     * Linear search comparing group ids with equals; returns the first match, else 0. For ids a,
     * b, c and a bean with id c it returns 2; for id d it returns 0.
     */
    private int getPosition(List<GroupBean> list, GroupBean bean) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(bean.getId())) {
                return i;
            }
        }

        return 0;
    }

    /**
     * onSelect fires on every row tap and onClose on the close icon.
     */
    public interface onGroupSelectListener {

        void onSelect(GroupBean groupBean);

        void onClose();
    }

}
