/*
 * Binds the about screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_about and hands its root to bind. bind looks up five required views by id and
 * either builds the binding or throws, naming the first view it could not find. The constructor is
 * private, so instances come only from bind, either directly or through an inflate overload. The
 * root must be a LinearLayout, and aboutLl holds that same root object.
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

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView; bind fills it by casting the root, not by an id lookup.
     */
    @NonNull
    public final LinearLayout aboutLl;

    @NonNull
    public final RelativeLayout rlFeedback;

    @NonNull
    public final RelativeLayout rlPhone;

    @NonNull
    public final RelativeLayout rlUpdate;

    @NonNull
    public final RelativeLayout rlXieyi;

    @NonNull
    public final TextView tvCode;

    private ActivityAboutBinding(@NonNull LinearLayout rootView
, @NonNull LinearLayout aboutLl
, @NonNull RelativeLayout rlFeedback
, @NonNull RelativeLayout rlPhone
, @NonNull RelativeLayout rlUpdate
, @NonNull RelativeLayout rlXieyi
, @NonNull TextView tvCode
) {
        this.rootView = rootView;
        this.aboutLl = aboutLl;
        this.rlFeedback = rlFeedback;
        this.rlPhone = rlPhone;
        this.rlUpdate = rlUpdate;
        this.rlXieyi = rlXieyi;
        this.tvCode = tvCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            LinearLayout aboutLl = (LinearLayout) rootView;
            // The id is stored before each lookup so that, after a break, it names the view that
            // failed; with rl_feedback found and rl_phone missing, id holds R.id.rl_phone when the
            // block exits.
            id = R.id.rl_feedback;
            RelativeLayout rlFeedback = rootView.findViewById(R.id.rl_feedback);
            if (rlFeedback == null) {
                break missingId;
            }

            id = R.id.rl_phone;
            RelativeLayout rlPhone = rootView.findViewById(R.id.rl_phone);
            if (rlPhone == null) {
                break missingId;
            }

            id = R.id.rl_update;
            RelativeLayout rlUpdate = rootView.findViewById(R.id.rl_update);
            if (rlUpdate == null) {
                break missingId;
            }

            id = R.id.rl_xieyi;
            RelativeLayout rlXieyi = rootView.findViewById(R.id.rl_xieyi);
            if (rlXieyi == null) {
                break missingId;
            }

            id = R.id.tv_code;
            TextView tvCode = rootView.findViewById(R.id.tv_code);
            if (tvCode == null) {
                break missingId;
            }

            return new ActivityAboutBinding((LinearLayout) rootView, aboutLl, rlFeedback, rlPhone,
                    rlUpdate, rlXieyi, tvCode);
        }
        // getResourceName turns the numeric id into a readable name of the form
        // package:id/rl_phone for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
