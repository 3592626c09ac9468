/*
 * Wraps the inflated group task layout: a LinearLayout root containing a refresh layout and a
 * recycler view. The inflate overloads create the hierarchy and delegate to bind. bind resolves
 * smart_refresh first and task_rv second, and throws naming the first id it cannot find. The
 * fields are final and set once in the private constructor.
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

public final class ActivityGroupTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupTaskLl;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final AutoRecyclerView taskRv;

  /**
   * Only bind calls this, after both children have been found, so every field holds a view.
   */
  private ActivityGroupTaskBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupTaskLl, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull AutoRecyclerView taskRv) {
    this.rootView = rootView;
    this.groupTaskLl = groupTaskLl;
    this.smartRefresh = smartRefresh;
    this.taskRv = taskRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and only added to parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupTaskBinding bind(@NonNull View rootView) {
    LinearLayout root = (LinearLayout) rootView;
    int id;
    missingId: {
      // groupTaskLl is simply the root, so it needs no lookup.
      LinearLayout groupTaskLl = root;
      // smart_refresh is checked before task_rv, so when both are absent the exception names
      // smart_refresh.
      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }
      id = R.id.task_rv;
      AutoRecyclerView taskRv = (AutoRecyclerView) rootView.findViewById(id);
      if (taskRv == null) {
        break missingId;
      }

      return new ActivityGroupTaskBinding((LinearLayout) rootView, groupTaskLl, smartRefresh,
          taskRv);
    }
    // id holds whichever lookup broke out of the block; its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
