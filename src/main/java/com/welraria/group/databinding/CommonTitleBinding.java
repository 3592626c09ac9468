/*
 * Gives typed access to the views of the common_title resource. inflate builds the tree and then
 * calls bind; bind can also be called on an existing tree. bind looks up each required child by id
 * and passes the results, plus the root, to the private constructor. The root must be a
 * RelativeLayout, and it is stored twice: as rootView and as the public title field.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

/**
 * 公共title
 */
public final class CommonTitleBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. It is also the object held in title.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as the androidx CardView, so the view under cd_bar_image must be a CardView or a
     * subclass.
     */
    @NonNull
    public final CardView cdBarImage;

    @NonNull
    public final ImageView clearIv;

    @NonNull
    public final ImageView detailIv;

    @NonNull
    public final TextView editTv;

    @NonNull
    public final ImageView ivBarBack;

    @NonNull
    public final ImageView ivBarIcon;

    @NonNull
    public final ImageView moreIv;

    @NonNull
    public final ImageView redPoint;

    @NonNull
    public final ImageView storeRecordIv;

    /**
     * Holds the root view itself rather than a child found by id.
     */
    @NonNull
    public final RelativeLayout title;

    @NonNull
    public final TextView tvBarTitle;

    @NonNull
    public final TextView tvRight;

    /**
     * Stores the views it receives without checking them. Only bind calls it, after every lookup
     * has succeeded.
     */
    private CommonTitleBinding(@NonNull RelativeLayout rootView, @NonNull CardView cdBarImage,
            @NonNull ImageView clearIv, @NonNull ImageView detailIv, @NonNull TextView editTv,
            @NonNull ImageView ivBarBack, @NonNull ImageView ivBarIcon, @NonNull ImageView moreIv,
            @NonNull ImageView redPoint, @NonNull ImageView storeRecordIv, @NonNull RelativeLayout title,
            @NonNull TextView tvBarTitle, @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.cdBarImage = cdBarImage;
        this.clearIv = clearIv;
        this.detailIv = detailIv;
        this.editTv = editTv;
        this.ivBarBack = ivBarBack;
        this.ivBarIcon = ivBarIcon;
        this.moreIv = moreIv;
        this.redPoint = redPoint;
        this.storeRecordIv = storeRecordIv;
        this.title = title;
        this.tvBarTitle = tvBarTitle;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. Attaching happens through addView afterwards,
        // so bind sees the same tree either way.
        View root = inflater.inflate(R.layout.common_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonTitleBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        // Each step writes id before calling findViewById. A break therefore leaves id pointing at
        // the first view that could not be found. For example, a layout lacking store_record_iv
        // breaks at the ninth check with id equal to R.id.store_record_iv. The eight views found
        // before it are discarded.
        missingId: {
            id = R.id.cd_bar_image;
            CardView cdBarImage = rootView.findViewById(id);
            if (cdBarImage == null) {
                break missingId;
            }

            id = R.id.clear_iv;
            ImageView clearIv = rootView.findViewById(id);
            if (clearIv == null) {
                break missingId;
            }

            id = R.id.detail_iv;
            ImageView detailIv = rootView.findViewById(id);
            if (detailIv == null) {
                break missingId;
            }

            id = R.id.edit_tv;
            TextView editTv = rootView.findViewById(id);
            if (editTv == null) {
                break missingId;
            }

            id = R.id.iv_bar_back;
            ImageView ivBarBack = rootView.findViewById(id);
            if (ivBarBack == null) {
                break missingId;
            }

            id = R.id.iv_bar_icon;
            ImageView ivBarIcon = rootView.findViewById(id);
            if (ivBarIcon == null) {
                break missingId;
            }

            id = R.id.more_iv;
            ImageView moreIv = rootView.findViewById(id);
            if (moreIv == null) {
                break missingId;
            }

            id = R.id.red_point;
            ImageView redPoint = rootView.findViewById(id);
            if (redPoint == null) {
                break missingId;
            }

            id = R.id.store_record_iv;
            ImageView storeRecordIv = rootView.findViewById(id);
            if (storeRecordIv == null) {
                break missingId;
            }

            // title needs no lookup, because it is the root. If the root is not a RelativeLayout,
            // this cast throws ClassCastException.
            RelativeLayout title = (RelativeLayout) rootView;

            id = R.id.tv_bar_title;
            TextView tvBarTitle = rootView.findViewById(id);
            if (tvBarTitle == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = rootView.findViewById(id);
            if (tvRight == null) {
                break missingId;
            }

            // Only reached when every lookup returned a view. The same root is passed both as
            // rootView and as title.
            return new CommonTitleBinding((RelativeLayout) rootView, cdBarImage, clearIv, detailIv, editTv,
                    ivBarBack, ivBarIcon, moreIv, redPoint, storeRecordIv, title, tvBarTitle, tvRight);
        }
        // The numeric id is converted to its resource name, of the form package:id/entry, for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        // Absence is reported as a NullPointerException. Checks stop at the first gap, so only one
        // missing view is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
