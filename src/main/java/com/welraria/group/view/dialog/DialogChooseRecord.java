/*
 * Dialog inside OfflineStrokeActivity that lets the user pick one cloud record for a given book
 * and then confirm or cancel. init filters BookManager.mCloudBookBeanList down to records of this
 * book that are not stored yet and shows them in a three-column grid. Each tap passes the chosen
 * record to the activity through setSelectedUserRecord and redraws the grid, so the selection
 * itself is kept by the activity. The confirm and cancel buttons are forwarded to a
 * ClickListenerInterface that must be set before either button is tapped.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.common.ZBDensityUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.util.MaxHeightRecyclerView;
import com.welraria.group.view.activity.OfflineStrokeActivity;
import com.welraria.group.view.adapter.ChooseRecordAdapter;

import java.util.List;
import java.util.stream.Collectors;

public class DialogChooseRecord extends Dialog {
    private ClickListenerInterface clickListenerInterface;

    private OfflineStrokeActivity offlineStrokeActivity;
    private BookModel bookModel;
    private List<QunMemberRecordModel> userRecordModelList;
    /**
     * Public so the owning activity can reach the adapter.
     */
    public ChooseRecordAdapter chooseRecordAdapter;

    public DialogChooseRecord(OfflineStrokeActivity context, int theme, BookModel bookModel) {
        super(context, theme);
        this.offlineStrokeActivity = context;
        this.bookModel = bookModel;
        // init ignores its parameter in favour of the stored activity for inflation, padding and
        // the adapter.
        init(context);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(offlineStrokeActivity).inflate(R.layout.dialog_choose_record, null);
        setContentView(view);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        int padding = ZBDensityUtil.dip2px(offlineStrokeActivity, 20);

        this.getWindow().setGravity(Gravity.CENTER);
        // 20 dp padding on all four sides around the centred, full-width window.
        this.getWindow().getDecorView().setPadding(padding, padding, padding, padding);
        this.getWindow().setAttributes(params);
        LinearLayout llQueding = view.findViewById(R.id.ll_queding);
        LinearLayout llCancle = view.findViewById(R.id.ll_cancle);
        MaxHeightRecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The filter runs once, at construction, into a new list: only records whose resource id
        // equals the book id and whose isStoraged is 0 are kept. For three records of this book,
        // one with isStoraged 1, the grid shows two tiles; later changes to the source list are
        // not shown in this dialog.
        List<CloudBookRecordBean> list = BookManager.mCloudBookBeanList.stream().filter(data -> data.getResourceId().equals(bookModel.getId()) && data.getIsStoraged() == 0).collect(Collectors.toList());
        chooseRecordAdapter = new ChooseRecordAdapter(list, bookModel, offlineStrokeActivity);
        View emptyView = LayoutInflater.from(offlineStrokeActivity).inflate(R.layout.empty_data, null, false);
        chooseRecordAdapter.setEmptyView(emptyView);
        GridLayoutManager manager = new GridLayoutManager(offlineStrokeActivity, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(chooseRecordAdapter);
        chooseRecordAdapter.notifyDataSetChanged();
        chooseRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that the click limiter rejects return without changing the selection.
                if (!ZBClickLimitUtil.isFastClick()) {
                    return;
                }
                // list is the same filtered list the adapter was given, so position indexes it
                // directly.
                offlineStrokeActivity.setSelectedUserRecord(list.get(position));
                // A full refresh redraws every tile after the activity's selection changes.
                chooseRecordAdapter.notifyDataSetChanged();
            }
        });
        llQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ZBClickLimitUtil.isFastClick()) {
                    // There is no null check, so setClickListener must be called before the
                    // buttons are used; neither button dismisses the dialog itself.
                    clickListenerInterface.doConfirm();
                }
            }
        });
        llCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ZBClickLimitUtil.isFastClick()) {
                    clickListenerInterface.doCancel();
                }
            }
        });
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;

    }

    public interface ClickListenerInterface {
        public void doConfirm();

        public void doCancel();
    }
}
