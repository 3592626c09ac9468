/*
 * Gives typed access to the four children of the dialog_accout_cancel layout: a LinearLayout
 * container and three TextViews. inflate builds the tree and passes its root to bind. bind finds
 * each child by id and builds the binding through the private constructor. The root must be a
 * RelativeLayout.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class DialogAccoutCancelBinding implements ViewBinding {
    /**
     * Root of the dialog layout, returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout dialogLayout;

    @NonNull
    public final TextView messageTv;

    @NonNull
    public final TextView sureTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Stores the views bind already checked; it adds no checks of its own.
     */
    private DialogAccoutCancelBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dialogLayout,
            @NonNull TextView messageTv, @NonNull TextView sureTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.dialogLayout = dialogLayout;
        this.messageTv = messageTv;
        this.sureTv = sureTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAccoutCancelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAccoutCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach; addView below attaches explicitly.
        View root = inflater.inflate(R.layout.dialog_accout_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAccoutCancelBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        // Each check sets id first, so a null lookup breaks out with that view's id. For example,
        // a layout without sure_tv breaks at the third check with id equal to R.id.sure_tv.
        missingId: {
            id = R.id.dialog_layout;
            LinearLayout dialogLayout = rootView.findViewById(id);
            if (dialogLayout == null) {
                break missingId;
            }

            id = R.id.message_tv;
            TextView messageTv = rootView.findViewById(id);
            if (messageTv == null) {
                break missingId;
            }

            id = R.id.sure_tv;
            TextView sureTv = rootView.findViewById(id);
            if (sureTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // Reached only when all four views exist. A root that is not a RelativeLayout throws
            // ClassCastException here.
            return new DialogAccoutCancelBinding((RelativeLayout) rootView, dialogLayout, messageTv, sureTv, titleTv);
        }
        // Looks up the readable package:id/entry name of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in check order is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
