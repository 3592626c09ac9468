/*
 * Binds the activity_group_book layout: a root LinearLayout, an AutoRecyclerView and a
 * SmartRefreshLayout. Both inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the two children by ID and reuses the root as groupBookLl. It throws a
 * NullPointerException naming the first child not found.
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

public final class ActivityGroupBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView bookRv;

  /**
   * This is the same object as the private root, filled by casting the root in bind.
   */
  @NonNull
  public final LinearLayout groupBookLl;

  @NonNull
  public final SmartRefreshLayout swipeLayout;

  private ActivityGroupBookBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView bookRv, @NonNull LinearLayout groupBookLl,
      @NonNull SmartRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.bookRv = bookRv;
    this.groupBookLl = groupBookLl;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so bind always receives the layout root. attachToParent
    // as true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBookBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it names the missing view.
    missingId: {
      id = R.id.book_rv;
      AutoRecyclerView bookRv = rootView.findViewById(id);
      if (bookRv == null) {
        break missingId;
      }

      // The cast happens after book_rv is found. A root that is not a LinearLayout throws
      // ClassCastException and swipe_layout is never checked.
      LinearLayout groupBookLl = (LinearLayout) rootView;

      id = R.id.swipe_layout;
      SmartRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new ActivityGroupBookBinding((LinearLayout) rootView, bookRv, groupBookLl,
          swipeLayout);
    }
    // For example, a missing swipe_layout yields com.welraria.group:id/swipe_layout in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
