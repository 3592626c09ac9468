/*
 * Gives typed access to the dialog_admin_select layout: an AutoRecyclerView list, a CheckBox, a
 * close image, a confirm button and a title text. inflate builds the tree and passes its root to
 * bind. bind finds each child by id and passes them to the private constructor. The root must be a
 * LinearLayout, and every field is filled by an id lookup.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class DialogAdminSelectBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the project's AutoRecyclerView. The view at admin_rv must be that class or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final AutoRecyclerView adminRv;

    @NonNull
    public final CheckBox allCb;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final Button confirmBt;

    @NonNull
    public final TextView dialogTitle;

    /**
     * Only copies the five children and the root. Their presence was established in bind.
     */
    private DialogAdminSelectBinding(@NonNull LinearLayout rootView, @NonNull AutoRecyclerView adminRv,
            @NonNull CheckBox allCb, @NonNull ImageView closeIv, @NonNull Button confirmBt,
            @NonNull TextView dialogTitle) {
        this.rootView = rootView;
        this.adminRv = adminRv;
        this.allCb = allCb;
        this.closeIv = closeIv;
        this.confirmBt = confirmBt;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdminSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdminSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches. The parent only supplies layout parameters, and addView
        // does the attaching.
        View root = inflater.inflate(R.layout.dialog_admin_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAdminSelectBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        // id is set before each lookup, so a break leaves it holding the id that returned null.
        // For example, if all_cb is missing, the second check breaks with id equal to R.id.all_cb,
        // and the found adminRv is dropped.
        missingId: {
            id = R.id.admin_rv;
            AutoRecyclerView adminRv = rootView.findViewById(id);
            if (adminRv == null) {
                break missingId;
            }

            id = R.id.all_cb;
            CheckBox allCb = rootView.findViewById(id);
            if (allCb == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.confirm_bt;
            Button confirmBt = rootView.findViewById(id);
            if (confirmBt == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            // All five lookups succeeded when control reaches here. The root is cast to
            // LinearLayout only at this point.
            return new DialogAdminSelectBinding((LinearLayout) rootView, adminRv, allCb, closeIv, confirmBt,
                    dialogTitle);
        }
        // Resolves the numeric id to its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Checks stop at the first null, so only one missing view is reported even when several
        // are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
