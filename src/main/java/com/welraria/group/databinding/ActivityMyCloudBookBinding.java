/*
 * Wraps the inflated activity_my_cloud_book layout, exposing its AutoRecyclerView and its root
 * LinearLayout. inflate hands the new view to bind, which resolves book_rv, reuses the root as
 * myBookLl, and either builds the instance or throws with the missing id's name.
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

public final class ActivityMyCloudBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView bookRv;

  @NonNull
  public final LinearLayout myBookLl;

  private ActivityMyCloudBookBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView bookRv, @NonNull LinearLayout myBookLl) {
    this.rootView = rootView;
    this.bookRv = bookRv;
    this.myBookLl = myBookLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCloudBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCloudBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only so it can derive layout params; attaching happens below,
    // and only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_my_cloud_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCloudBookBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // book_rv is the only view looked up by id here, so it is the only id a missing-view
      // exception can ever name.
      id = R.id.book_rv;
      AutoRecyclerView bookRv = rootView.findViewById(id);
      if (bookRv == null) {
        break missingId;
      }

      // myBookLl and rootView end up as the same object. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      LinearLayout myBookLl = (LinearLayout) rootView;

      return new ActivityMyCloudBookBinding((LinearLayout) rootView, bookRv, myBookLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
