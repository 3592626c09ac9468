/*
 * Bottom sheet that looks up one user by phone number and hands that user to a listener. The
 * search button checks the typed number and then queries on a background task. On a hit it
 * replaces the shared selection list with that single user and refreshes the two-column grid on
 * the UI thread. The confirm button passes the first entry of that list to onSelect, or shows a
 * toast when nothing has been found yet.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBInputUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberManager;
import com.welraria.group.model.UserInfoModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.KeyboardUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.InspectSelectAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectInspect extends Dialog {


    private String mTitle;
    private Context mContext;

    /**
     * Builds no content: mContext, mSelectList and the adapter stay null. Only the two-argument
     * constructor runs initDialog.
     */
    public DialogSelectInspect(@NonNull Context context) {
        super(context);
    }

    public DialogSelectInspect(@NonNull Context context, String title) {
        super(context, R.style.dialog_style);
        mContext = context;
        mTitle = title;
        // The list must exist before initDialog, because the adapter is built on this same
        // instance and later searches change it in place.
        mSelectList = new ArrayList<>();
        initDialog();
    }

    private InspectSelectAdapter mAdapter;

    private void initDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_inspect_select, null);
        setContentView(contentView);

        EditText searchEt = contentView.findViewById(R.id.search_et);
        TextView searchTv = contentView.findViewById(R.id.search_tv);
        AutoRecyclerView recyclerView = contentView.findViewById(R.id.admin_rv);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new InspectSelectAdapter(mSelectList);
        // AppUtils.getColorOrBg picks one of two themed empty layouts, and it shows while the list
        // has no entries.
        View emptyView = LayoutInflater.from(mContext).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        searchTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(),(AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color))));
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = searchEt.getText().toString().trim();
                KeyboardUtil.hideKeyboard(searchEt,mContext);
                // An invalid number stops here with a toast and no query is made. The keyboard has
                // already been hidden either way.
                if (!ZBInputUtil.isPhoneNumber(phone)) {
                    AActivityBase.showToast("请输入正确的手机号");
                    return;
                }
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        // The query runs inside the thread task, off the UI thread. A null result
                        // leaves the earlier selection and the grid unchanged.
                        UserInfoModel userInfo = QunMemberManager.queryUser(phone);
                        if (userInfo != null) {
                            userInfo.setSelect(true);
                            // Clearing before adding keeps at most one user in the list, and that
                            // user is the one confirm reports.
                            mSelectList.clear();
                            mSelectList.add(userInfo);
                            // The adapter must be refreshed on the UI thread, so the refresh is
                            // posted to the current top activity.
                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                }
                            });

                        }
                    }
                }.start();
            }
        });

        Button confirmBt = contentView.findViewById(R.id.confirm_bt);
        confirmBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select,R.drawable.login_bt_select_party));
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!= null){
                    // Confirm does nothing when no listener is set. With a listener, an empty list
                    // means no search has found a user yet.
                    if (mSelectList.size()<=0){
                        AActivityBase.showToast("未查到用户");
                        return;
                    }
                    mListener.onSelect(mSelectList.get(0));
                }

            }
        });


        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is half the screen height in pixels, so 2000 px gives 1000. The sheet is full
        // width and sits at the bottom.
        double height = mContext.getResources().getDisplayMetrics().heightPixels * 0.5;
        lp.height = (int) height;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(lp);
    }

    public void setListener(onGroupSelectListener listener) {
        mListener = listener;
    }

    private List<UserInfoModel> mSelectList;
    public onGroupSelectListener mListener;

    public interface onGroupSelectListener {

        void onSelect(UserInfoModel model);
    }
}
