/*
 * Binds the activity_notice_detail layout: a LinearLayout root with two TextViews (content_tv,
 * title_tv) and an AutoRecyclerView (file_rv). Both inflate overloads end in bind. bind resolves
 * every view before the constructor runs, so a built binding never holds a null field. getRoot
 * returns the LinearLayout that noticeLl also points to.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

/**
 * 通知详情布局ViewBinding类
 */
public final class ActivityNoticeDetailBinding implements ViewBinding {
    /**
     * Same object as noticeLl.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView contentTv; // 通知内容
    @NonNull
    public final AutoRecyclerView fileRv; // 附件列表
    @NonNull
    public final LinearLayout noticeLl; // 根布局
    @NonNull
    public final TextView titleTv; // 通知标题

    private ActivityNoticeDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
                                        @NonNull AutoRecyclerView fileRv, @NonNull LinearLayout noticeLl, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.fileRv = fileRv;
        this.noticeLl = noticeLl;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflating without attaching lets bind always receive the layout root. The optional
        // manual add below then places it in the parent, which must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notice_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoticeDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // Checks run content_tv, file_rv, then title_tv. The first one missing is the only one
            // reported.
            TextView contentTv = rootView.findViewById(R.id.content_tv);
            if (contentTv == null) {
                id = R.id.content_tv;
                break missingId;
            }

            AutoRecyclerView fileRv = rootView.findViewById(R.id.file_rv);
            if (fileRv == null) {
                id = R.id.file_rv;
                break missingId;
            }

            // The root doubles as noticeLl. This cast runs after content_tv and file_rv are found,
            // so a missing one of those is reported before a wrong root type shows up.
            LinearLayout noticeLl = (LinearLayout) rootView;

            TextView titleTv = rootView.findViewById(R.id.title_tv);
            if (titleTv == null) {
                id = R.id.title_tv;
                break missingId;
            }

            // Argument order must match the constructor: root, content, file list, root alias,
            // title.
            return new ActivityNoticeDetailBinding((LinearLayout) rootView, contentTv, fileRv, noticeLl, titleTv);
        }
        // Yields text such as com.welraria.group:id/content_tv, which is appended to the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
