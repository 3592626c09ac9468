/*
 * Lets the user pick one record from the list CreateTaskActivity holds. The constructor filters
 * that list once into a new list for the adapter, so later changes to the activity's list do not
 * reach this dialog. A tapped row is written back to the activity as the selected record. The
 * dialog keeps no selection of its own, so doConfirm takes no argument. The two buttons forward to
 * a ClickListenerInterface, which must be set through setClickListener before they are tapped.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.common.ZBDensityUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.view.activity.CreateTaskActivity;
import com.welraria.group.view.adapter.QunRecordAdapter;

import java.util.stream.Collectors;

public class DialogChooseQunRecord extends Dialog {

    private ClickListenerInterface clickListenerInterface;
    private Context mcontext;

    private QunRecordAdapter qunRecordAdapter;
    private CreateTaskActivity createTaskActivity;

    public DialogChooseQunRecord(Context context, int themeResId, CreateTaskActivity activity) {
        super(context, themeResId);
        mcontext = context;
        this.createTaskActivity = activity;
        init(context);
    }


    public void init(Context context) {

        // The root view is inflated from the constructor's context, while the layout manager and
        // the empty view are built from the activity.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_choose_qun_record, null);
        setContentView(view);

        // Full-width, centred window with 40dp of horizontal padding on the decor view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        int radio = ZBDensityUtil.dip2px(mcontext, 40);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(radio, 0, radio, 0);
        getWindow().setAttributes(lp);

        LinearLayout ll_queding = view.findViewById(R.id.ll_queding);
        LinearLayout ll_cancle = view.findViewById(R.id.ll_cancle);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // only records that are not archived can be chosen
        qunRecordAdapter = new QunRecordAdapter(createTaskActivity.getQunRecordList().stream()
                .filter(q->q.getIsStoraged()==0).collect(Collectors.toList()),createTaskActivity);

        recyclerView.setLayoutManager(new LinearLayoutManager(createTaskActivity));
        recyclerView.setAdapter(qunRecordAdapter);
        View emptyView = LayoutInflater.from(createTaskActivity).inflate(R.layout.empty_data,null,false);
        qunRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The adapter item is cast to QunRecordModel and stored on the activity. The full
                // refresh that follows redraws every row; the adapter was given that same
                // activity, which is where the selection now lives.
                createTaskActivity.setSelectedQunRecord((QunRecordModel) (adapter.getItem(position)));
                qunRecordAdapter.notifyDataSetChanged();
            }
        });
        // The empty_data layout takes the list's place when filtering leaves no records, for
        // example when every record has getIsStoraged() other than 0.
        qunRecordAdapter.setEmptyView(emptyView);
        qunRecordAdapter.notifyDataSetChanged();

        ll_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons call the listener only when ZBClickLimitUtil.isFastClick returns
                // true; otherwise the tap does nothing.
                if (ZBClickLimitUtil.isFastClick()) {
                    clickListenerInterface.doConfirm();
                }

            }
        });
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ZBClickLimitUtil.isFastClick()) {
                    clickListenerInterface.doCancel();
                }
            }
        });
    }

    public void setClickListener(ClickListenerInterface checkcontentInterface) {
        this.clickListenerInterface = checkcontentInterface;
    }

    public interface ClickListenerInterface {
        public void doConfirm();

        public void doCancel();
    }


}
