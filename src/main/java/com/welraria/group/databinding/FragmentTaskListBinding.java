/*
 * Binds the fragment_task_list layout: a LinearLayout root holding a required AutoRecyclerView and
 * a SmartRefreshLayout. inflate creates the tree and passes the root to bind. bind returns the
 * binding or throws with the name of the first id it could not find.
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

public final class FragmentTaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView rvTask;

  @NonNull
  public final SmartRefreshLayout swipeLayout;

  private FragmentTaskListBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView rvTask, @NonNull SmartRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.rvTask = rvTask;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout parameters for that parent
    // without adding it. Adding happens next and requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // rv_task is checked first. If it and swipe_layout are both missing, id holds R.id.rv_task
      // at the break and only rv_task is named.
      id = R.id.rv_task;
      AutoRecyclerView rvTask = rootView.findViewById(id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      // findViewById searches the root and all its descendants, so swipe_layout may sit at any
      // depth under the root.
      SmartRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so another root type
      // throws ClassCastException here instead of the missing-view exception.
      return new FragmentTaskListBinding((LinearLayout) rootView, rvTask, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
