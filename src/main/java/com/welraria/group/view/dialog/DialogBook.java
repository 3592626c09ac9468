/*
 * Bottom sheet that lists GroupRecordModel entries in a three-column grid and reports the tapped
 * entry to a listener. The two-argument constructor inflates the layout, wires the close icon, the
 * adapter with its empty-state view and the item click, and sizes the window to full width and 60
 * percent of screen height. The same list object is given to the adapter and used to resolve click
 * positions.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.R;
import com.welraria.group.model.GroupRecordModel;
import com.welraria.group.view.adapter.DialogBookAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;

public class DialogBook extends Dialog {
    Context mContext;
    private List<GroupRecordModel> mList;
    private onSelectBookListener mListener;

    private DialogBookAdapter mDialogBookAdapter;

    /**
     * Only calls the superclass: no layout, adapter or window settings are applied, and mContext
     * stays null.
     */
    public DialogBook(@NonNull Context context) {
        super(context);
    }

    public DialogBook(Context context, List<GroupRecordModel> list) {
        super(context, R.style.dialog_style);
        mContext = context;
        mList = list;

        initDialog();
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_book, null);
        setContentView(view);

        // The close icon only dismisses; the listener is not told.
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        AutoRecyclerView bookRv = view.findViewById(R.id.book_rv);

        mDialogBookAdapter = new DialogBookAdapter(mList);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        bookRv.setLayoutManager(manager);
        bookRv.setAdapter(mDialogBookAdapter);

        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_data, null, false);
        // The adapter shows this view in place of rows when the list is empty.
        mDialogBookAdapter.setEmptyView(emptyView);
        mDialogBookAdapter.notifyDataSetChanged();

        mDialogBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is optional, and a selection does not dismiss the dialog, so the
                // owner must close it if needed.
                if (mListener != null) {
                    // The position indexes mList directly because the adapter was built from that
                    // same list.
                    mListener.onSelectClick(mList.get(position));
                }
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example, a screen 2000 px tall gives a dialog 1200 px tall.
        int dialogMaxHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);
        params.height = dialogMaxHeight;

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(params);
        // Taps outside the sheet are ignored, so the close icon is the visible way to leave.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(onSelectBookListener listener) {
        mListener = listener;
    }

    public interface onSelectBookListener {
        void onSelectClick(GroupRecordModel bookModel);
    }

}
