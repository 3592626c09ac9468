/*
 * Binds the fragment_member layout to typed references. inflate builds the view tree and hands it
 * to bind, which finds two Buttons and an AutoRecyclerView by ID under a LinearLayout root and
 * stores them in final fields. Callers either inflate here or bind a tree inflated elsewhere;
 * either way each reference is checked once, so no field of a returned instance is null.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class FragmentMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button adminBt;

  @NonNull
  public final Button inspectBt;

  @NonNull
  public final AutoRecyclerView memberRv;

  private FragmentMemberBinding(@NonNull LinearLayout rootView, @NonNull Button adminBt,
      @NonNull Button inspectBt, @NonNull AutoRecyclerView memberRv) {
    this.rootView = rootView;
    this.adminBt = adminBt;
    this.inspectBt = inspectBt;
    this.memberRv = memberRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attachToParent is
    // false so it never adds the view; the addView below does that on request and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.admin_bt;
      Button adminBt = rootView.findViewById(id);
      if (adminBt == null) {
        break missingId;
      }

      id = R.id.inspect_bt;
      Button inspectBt = rootView.findViewById(id);
      if (inspectBt == null) {
        break missingId;
      }

      id = R.id.member_rv;
      AutoRecyclerView memberRv = rootView.findViewById(id);
      if (memberRv == null) {
        break missingId;
      }

      return new FragmentMemberBinding((LinearLayout) rootView, adminBt, inspectBt, memberRv);
    }
    // id still holds the lookup that failed; if inspect_bt is absent, this names inspect_bt, not
    // admin_bt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
