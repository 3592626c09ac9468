/*
 * Wraps an inflated fragment_business_msg layout: a LinearLayout root holding an AutoRecyclerView
 * and a SmartRefreshLayout. Both inflate overloads inflate the layout and delegate to bind, which
 * finds both views or throws. Holding the binding gives direct field access to the list and the
 * refresh layout without further lookups.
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

public final class FragmentBusinessMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView msgRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Private; bind is the only caller, once both views are found.
   */
  private FragmentBusinessMsgBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView msgRv, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.msgRv = msgRv;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. Adding to it is done below when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_business_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessMsgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // msg_rv is looked up before smart_refresh. Each step sets id first, so a miss breaks out with
    // the right id.
    missingId: {
      id = R.id.msg_rv;
      AutoRecyclerView msgRv = rootView.findViewById(id);
      if (msgRv == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentBusinessMsgBinding((LinearLayout) rootView, msgRv, smartRefresh);
    }
    // The missing id is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
