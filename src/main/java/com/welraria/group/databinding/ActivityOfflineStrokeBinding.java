/*
 * Binds the activity_offline_stroke layout. It has a RelativeLayout root, an AutoRecyclerView
 * (recycler_view), a RelativeLayout (rl_viewpager) that holds a PaintingViewPager
 * (viewpager_stroke), and six TextViews: tv_alreay_selected, tv_close_rl_viewpager, tv_delete,
 * tv_select_all, tv_sync and tv_view. inflate produces the root and passes it to bind. bind
 * resolves each child in a fixed order and stops at the first one missing. Only when every lookup
 * succeeds does the private constructor store the eleven references, so a returned binding never
 * has a null field. getRoot returns the same RelativeLayout that strokeLl holds.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.PaintingViewPager;
import com.welraria.group.view.control.AutoRecyclerView;

/**
 * 离线笔画界面布局ViewBinding类
 */
public final class ActivityOfflineStrokeBinding implements ViewBinding {
    /**
     * Same object as strokeLl.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoRecyclerView recyclerView; // 笔画recycleview
    @NonNull
    public final RelativeLayout rlViewpager; // 笔画详情根布局
    @NonNull
    public final RelativeLayout strokeLl; // 根布局
    @NonNull
    public final TextView tvAlreaySelected; // 选择个数
    @NonNull
    public final TextView tvCloseRlViewpager; // 关闭笔画详情布局
    @NonNull
    public final TextView tvDelete; // 删除
    @NonNull
    public final TextView tvSelectAll; // 全选
    @NonNull
    public final TextView tvSync; // 同步
    @NonNull
    public final TextView tvView; // 查看笔画
    @NonNull
    public final PaintingViewPager viewpagerStroke; // 笔画详情viewpager

    /**
     * Stores exactly what bind resolved. Parameter order is root, recycler view, pager container,
     * root alias, then the six TextViews and the pager, and the call in bind must follow it.
     */
    private ActivityOfflineStrokeBinding(@NonNull RelativeLayout rootView,
                                         @NonNull AutoRecyclerView recyclerView,
                                         @NonNull RelativeLayout rlViewpager, @NonNull RelativeLayout strokeLl, @NonNull TextView tvAlreaySelected,
                                         @NonNull TextView tvCloseRlViewpager, @NonNull TextView tvDelete,
                                         @NonNull TextView tvSelectAll, @NonNull TextView tvSync, @NonNull TextView tvView,
                                         @NonNull PaintingViewPager viewpagerStroke) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.rlViewpager = rlViewpager;
        this.strokeLl = strokeLl;
        this.tvAlreaySelected = tvAlreaySelected;
        this.tvCloseRlViewpager = tvCloseRlViewpager;
        this.tvDelete = tvDelete;
        this.tvSelectAll = tvSelectAll;
        this.tvSync = tvSync;
        this.tvView = tvView;
        this.viewpagerStroke = viewpagerStroke;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOfflineStrokeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfflineStrokeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Never attaching during inflation means bind always gets the layout root. The add below
        // then places it in the parent, which must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_offline_stroke, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOfflineStrokeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // Checks run recycler_view, rl_viewpager, the root cast, then the six TextViews and
            // the pager. When several are absent, the first in this sequence is the one reported.
            AutoRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                id = R.id.recycler_view;
                break missingId;
            }

            // findViewById searches the whole subtree, so rl_viewpager is found however deeply it
            // sits.
            RelativeLayout rlViewpager = rootView.findViewById(R.id.rl_viewpager);
            if (rlViewpager == null) {
                id = R.id.rl_viewpager;
                break missingId;
            }

            // Taken from the root with no search. This cast runs only after the first two lookups
            // succeed, so their absence is reported before a non-RelativeLayout root throws
            // ClassCastException.
            RelativeLayout strokeLl = (RelativeLayout) rootView;

            // The ID keeps the spelling alreay, which must match the layout resource exactly.
            TextView tvAlreaySelected = rootView.findViewById(R.id.tv_alreay_selected);
            if (tvAlreaySelected == null) {
                id = R.id.tv_alreay_selected;
                break missingId;
            }

            TextView tvCloseRlViewpager = rootView.findViewById(R.id.tv_close_rl_viewpager);
            if (tvCloseRlViewpager == null) {
                id = R.id.tv_close_rl_viewpager;
                break missingId;
            }

            TextView tvDelete = rootView.findViewById(R.id.tv_delete);
            if (tvDelete == null) {
                id = R.id.tv_delete;
                break missingId;
            }

            TextView tvSelectAll = rootView.findViewById(R.id.tv_select_all);
            if (tvSelectAll == null) {
                id = R.id.tv_select_all;
                break missingId;
            }

            TextView tvSync = rootView.findViewById(R.id.tv_sync);
            if (tvSync == null) {
                id = R.id.tv_sync;
                break missingId;
            }

            TextView tvView = rootView.findViewById(R.id.tv_view);
            if (tvView == null) {
                id = R.id.tv_view;
                break missingId;
            }

            // Last lookup. If only the pager is missing, all earlier views were found but nothing
            // is kept, since the throw below discards them.
            PaintingViewPager viewpagerStroke = rootView.findViewById(R.id.viewpager_stroke);
            if (viewpagerStroke == null) {
                id = R.id.viewpager_stroke;
                break missingId;
            }

            // strokeLl and the root cast are the same view.
            return new ActivityOfflineStrokeBinding((RelativeLayout) rootView, recyclerView, rlViewpager, strokeLl,
                    tvAlreaySelected, tvCloseRlViewpager, tvDelete, tvSelectAll, tvSync, tvView, viewpagerStroke);
        }
        // Resolves to package:type/entry, for example com.welraria.group:id/tv_sync, for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
