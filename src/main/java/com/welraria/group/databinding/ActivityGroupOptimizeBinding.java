/*
 * Wraps the inflated group optimize layout, a LinearLayout root holding a recycler view and a
 * refresh layout, and hands those views out as typed fields. The inflate overloads create the view
 * hierarchy and pass it to bind. bind looks up the two children by id, in order, and throws as
 * soon as one is missing. No lookup happens after construction; the fields are fixed for the life
 * of the binding.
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

public final class ActivityGroupOptimizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupOptimizeLl;

  @NonNull
  public final AutoRecyclerView optimizeRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Reached only from bind, once both lookups have succeeded, so no field is ever null.
   */
  private ActivityGroupOptimizeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupOptimizeLl, @NonNull AutoRecyclerView optimizeRv,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.groupOptimizeLl = groupOptimizeLl;
    this.optimizeRv = optimizeRv;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupOptimizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupOptimizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and attachToParent decides separately whether it is added
    // to parent.
    View root = inflater.inflate(R.layout.activity_group_optimize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupOptimizeBinding bind(@NonNull View rootView) {
    LinearLayout root = (LinearLayout) rootView;
    int id;
    missingId: {
      // The root doubles as groupOptimizeLl, so that field needs no lookup or null check.
      LinearLayout groupOptimizeLl = root;
      id = R.id.optimize_rv;
      AutoRecyclerView optimizeRv = (AutoRecyclerView) rootView.findViewById(id);
      // A null result means no view with this id exists under the root, so construction is skipped
      // and the error path runs. A view with this id but a different class would instead fail at
      // the cast with ClassCastException.
      if (optimizeRv == null) {
        break missingId;
      }
      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      return new ActivityGroupOptimizeBinding((LinearLayout) rootView, groupOptimizeLl, optimizeRv,
          smartRefresh);
    }
    // The message names the id that broke out of the block, optimize_rv if it is absent, otherwise
    // smart_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
