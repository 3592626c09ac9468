/*
 * Builds a popup whose content is a vertical list of menu rows bound through PopAdapter. A row tap
 * first dismisses the popup, then passes the row's adapter position to the listener set by
 * setOnItemClickListener. The popup wraps its content, takes focus and also closes on outside
 * touches.
 */
package com.welraria.group.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.databinding.PopLayoutBinding;
import com.welraria.group.model.MenuItemBean;
import com.welraria.group.view.adapter.PopAdapter;

import java.util.List;

/**
 * Drop-down menu: one row (icon and title) per MenuItemBean. Tapping a row closes the menu and
 * reports the row index to the onItemClickListener.
 */
public class MyPopWindow extends PopupWindow {

    /**
     * Optional; while null, a tap only closes the popup. It is read at tap time, so it may be set
     * after construction.
     */
    private onItemClickListener mListener;

    public MyPopWindow(Context context, List<MenuItemBean> list) {
        super(context);
        PopLayoutBinding binding = PopLayoutBinding.inflate(LayoutInflater.from(context));
        binding.popRv.setLayoutManager(new LinearLayoutManager(context));
        PopAdapter adapter = new PopAdapter(list);
        binding.popRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing comes first, so the listener always runs with this popup already
                // closed.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable together with outside-touchable lets a touch outside the list, or the
        // back key, close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(int index);
    }
}
