/*
 * Wraps the inflated activity_my_role layout, exposing the root LinearLayout as roleLl and an
 * AutoRecyclerView as roleRv. inflate passes the new view to bind, which reuses the root, looks up
 * role_rv, and returns the binding or throws naming role_rv.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityMyRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout roleLl;

  @NonNull
  public final AutoRecyclerView roleRv;

  private ActivityMyRoleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout roleLl,
      @NonNull AutoRecyclerView roleRv) {
    this.rootView = rootView;
    this.roleLl = roleLl;
    this.roleRv = roleRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. The explicit addView below attaches the view when
    // requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRoleBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // roleLl and rootView are one object. The cast throws ClassCastException before the lookup
      // if the root is not a LinearLayout.
      LinearLayout roleLl = (LinearLayout) rootView;

      // role_rv is the only id checked, so it is the only name the missing-view exception can
      // carry.
      id = R.id.role_rv;
      AutoRecyclerView roleRv = rootView.findViewById(id);
      if (roleRv == null) {
        break missingId;
      }

      return new ActivityMyRoleBinding((LinearLayout) rootView, roleLl, roleRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
