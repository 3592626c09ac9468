/*
 * Binds the activity_group_member layout: a root LinearLayout, an AutoRecyclerView and a
 * SmartRefreshLayout. Either inflate overload inflates the layout and ends in bind. bind reuses
 * the root as memberLl, then resolves the two children by ID. A missing child ends in a
 * NullPointerException naming its resource.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityGroupMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout memberLl;

  @NonNull
  public final AutoRecyclerView memberRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private ActivityGroupMemberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout memberLl, @NonNull AutoRecyclerView memberRv,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.memberLl = memberLl;
    this.memberRv = memberRv;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always gets the layout root. Attaching follows only if
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root of another type therefore fails with
      // ClassCastException before any ID is checked. id is still unassigned here, which is allowed
      // because every break below comes after an assignment.
      LinearLayout memberLl = (LinearLayout) rootView;

      id = R.id.member_rv;
      // If member_rv and smart_refresh are both absent, only member_rv is reported, because the
      // first break ends the block.
      AutoRecyclerView memberRv = rootView.findViewById(id);
      if (memberRv == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      return new ActivityGroupMemberBinding((LinearLayout) rootView, memberLl, memberRv,
          smartRefresh);
    }
    // id holds the failed lookup's ID, for example smart_refresh, and it is turned into a full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
