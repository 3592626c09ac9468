/*
 * Lists BookmarkModel entries in a bottom sheet and reports the one the user taps to an
 * onGroupSelectListener. Only the three-argument constructor builds any content. It stores the
 * list and calls initDialog, which sets up a vertical AutoRecyclerView with a CollectMoveAdapter
 * and sizes the window. The one-argument constructor leaves the dialog with no view.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.R;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.view.adapter.CollectMoveAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;

public class CollectMoveDialog extends Dialog {
    private Context mContext;
    List<BookmarkModel> mList;
    private String mTitle;
    private CollectMoveAdapter mAdapter;

    public CollectMoveDialog(Context context) {
        super(context);
    }

    public CollectMoveDialog(Context context, List<BookmarkModel> collectionlist ,String title) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        mList = collectionlist;
        mTitle = title;
        initDialog();
    }
    private void initDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_move, null);
        setContentView(view);
        AutoRecyclerView rv = view.findViewById(R.id.collect_rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CollectMoveAdapter(mList);
        rv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps made with no listener set are ignored. Otherwise position indexes mList,
                // the list handed to the adapter. The dialog stays open, so the listener must
                // close it.
                if(mListener != null)
                  mListener.onSelect(mList.get(position));
            }
        });

        // 获取对话框窗体的属性
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // 设置Dialog的宽度为当前手机屏幕的宽度
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置Dialog的高度为当前手机屏幕的60%
        attributes.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);

        this.getWindow().setGravity(Gravity.BOTTOM);
        // 将上述属性设置给窗体
        this.getWindow().setAttributes(attributes);
        // Tapping outside the sheet cancels it.
        this.setCanceledOnTouchOutside(true);

    }
    public interface onGroupSelectListener{
        public void onSelect(BookmarkModel info);
    }
    public onGroupSelectListener mListener;
    public void setListener(onGroupSelectListener l){
        mListener = l;
    }
}
