/*
 * Wraps the fragment_pagenum_lable layout, whose LinearLayout root must contain one required
 * AutoRecyclerView with id page_rv. inflate creates the tree and hands its root to bind, which
 * returns the binding or throws if the id is absent.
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

public final class FragmentPagenumLableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView pageRv;

  private FragmentPagenumLableBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView pageRv) {
    this.rootView = rootView;
    this.pageRv = pageRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagenumLableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagenumLableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater build the root's layout parameters
    // for that parent. A true attachToParent then relies on parent being non-null for addView.
    View root = inflater.inflate(R.layout.fragment_pagenum_lable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagenumLableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.page_rv;
      AutoRecyclerView pageRv = rootView.findViewById(id);
      if (pageRv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after page_rv is found, so a layout with another
      // root type fails with ClassCastException here rather than with the missing-view message.
      return new FragmentPagenumLableBinding((LinearLayout) rootView, pageRv);
    }
    // getResourceName turns the int id into its full resource name, so the message shows the id's
    // name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
