/*
 * Binds the item_search_result layout: a title and a nested list widget under a LinearLayout root.
 * inflate builds the tree and hands the root to bind. bind looks up child_rv and then title_tv,
 * throws with the name of the first one absent, and otherwise builds the binding.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's own AutoRecyclerView class. A view with the child_rv id but of another
   * class fails with ClassCastException at the lookup, not with the missing-view exception.
   */
  @NonNull
  public final AutoRecyclerView childRv;

  @NonNull
  public final TextView titleTv;

  private ItemSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView childRv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.childRv = childRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; addView does it when asked, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // child_rv is checked first, so when both views are missing, the message names child_rv.
    missingId: {
      id = R.id.child_rv;
      AutoRecyclerView childRv = rootView.findViewById(id);
      if (childRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only with both children non-null; the root must still be a LinearLayout for this
      // cast to succeed.
      return new ItemSearchResultBinding((LinearLayout) rootView, childRv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
