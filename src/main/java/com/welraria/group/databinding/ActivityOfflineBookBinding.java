/*
 * Binds the activity_offline_book layout: a LinearLayout root containing a Button
 * (but_quick_sync), an AutoRecyclerView (recycler_view) and a RelativeLayout title bar
 * (top_title). inflate creates the tree and hands its root to bind. bind casts the root, then
 * looks up the three children in order. Any missing child ends in a NullPointerException naming
 * it, rather than a partly filled binding.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

/**
 * 离线书籍界面布局ViewBinding类
 */
public final class ActivityOfflineBookBinding implements ViewBinding {
    /**
     * Same object as bookLl.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bookLl; // 根布局
    @NonNull
    public final Button butQuickSync; // 同步按钮
    @NonNull
    public final AutoRecyclerView recyclerView; // 书籍recycleview
    @NonNull
    public final RelativeLayout topTitle; // 顶部标题布局

    private ActivityOfflineBookBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bookLl,
                                       @NonNull Button butQuickSync, @NonNull AutoRecyclerView recyclerView,
                                       @NonNull RelativeLayout topTitle) {
        this.rootView = rootView;
        this.bookLl = bookLl;
        this.butQuickSync = butQuickSync;
        this.recyclerView = recyclerView;
        this.topTitle = topTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOfflineBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent, not attached: the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfflineBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent only supplies layout params to the inflater. Attachment is done by hand so
        // that bind sees the layout root. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_offline_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOfflineBookBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // The cast comes before every lookup, so a root that is not a LinearLayout throws
            // ClassCastException before any missing-ID check.
            LinearLayout bookLl = (LinearLayout) rootView;

            // Lookup order is but_quick_sync, recycler_view, top_title. When several are missing,
            // the earliest one is the one named.
            Button butQuickSync = rootView.findViewById(R.id.but_quick_sync);
            if (butQuickSync == null) {
                id = R.id.but_quick_sync;
                break missingId;
            }

            AutoRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                id = R.id.recycler_view;
                break missingId;
            }

            RelativeLayout topTitle = rootView.findViewById(R.id.top_title);
            if (topTitle == null) {
                id = R.id.top_title;
                break missingId;
            }

            // The root is passed twice, as rootView and as bookLl.
            return new ActivityOfflineBookBinding((LinearLayout) rootView, bookLl, butQuickSync, recyclerView,
                    topTitle);
        }
        // Message example: "Missing required view with ID: com.welraria.group:id/top_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
