/*
 * Binds the phone-binding form's layout to typed fields: two EditText fields, a Button and a
 * TextView, all inside a LinearLayout root. inflate builds the tree from
 * R.layout.activity_bind_phone, and bind checks the four required ids in order. bind returns the
 * binding if all are present, or throws for the first one that is absent. bindPhoneLl is the root
 * itself.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ActivityBindPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button bindBt;

    @NonNull
    public final LinearLayout bindPhoneLl;

    @NonNull
    public final EditText codeEt;

    @NonNull
    public final EditText phoneEt;

    @NonNull
    public final TextView sendCodeTv;

    /**
     * Parameters are positional; codeEt and phoneEt are both EditText, so swapping them in bind's
     * return would compile but bind each field to the other view.
     */
    private ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button bindBt,
            @NonNull LinearLayout bindPhoneLl, @NonNull EditText codeEt, @NonNull EditText phoneEt,
            @NonNull TextView sendCodeTv) {
        this.rootView = rootView;
        this.bindBt = bindBt;
        this.bindPhoneLl = bindPhoneLl;
        this.codeEt = codeEt;
        this.phoneEt = phoneEt;
        this.sendCodeTv = sendCodeTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false returns the inflated root itself, with layout
        // params based on the parent; it is added to parent only when attachToParent is set.
        View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.bind_bt;
            Button bindBt = rootView.findViewById(R.id.bind_bt);
            if (bindBt == null) {
                break missingId;
            }

            // The root cast comes after the bind_bt lookup, so a missing bind_bt is reported even
            // when the root is not a LinearLayout; if bind_bt is present, a wrong root type throws
            // ClassCastException here.
            LinearLayout bindPhoneLl = (LinearLayout) rootView;

            id = R.id.code_et;
            EditText codeEt = rootView.findViewById(R.id.code_et);
            if (codeEt == null) {
                break missingId;
            }

            id = R.id.phone_et;
            EditText phoneEt = rootView.findViewById(R.id.phone_et);
            if (phoneEt == null) {
                break missingId;
            }

            id = R.id.send_code_tv;
            TextView sendCodeTv = rootView.findViewById(R.id.send_code_tv);
            if (sendCodeTv == null) {
                break missingId;
            }

            return new ActivityBindPhoneBinding((LinearLayout) rootView, bindBt, bindPhoneLl,
                    codeEt, phoneEt, sendCodeTv);
        }
        // id still holds the last value assigned before the break, for example R.id.phone_et when
        // only that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
