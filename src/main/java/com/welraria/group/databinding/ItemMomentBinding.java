/*
 * Holds typed references to a date TextView and a nested AutoRecyclerView inside the item_moment
 * layout's LinearLayout root. inflate builds the tree unattached, attaches it only on request, and
 * passes it to bind. bind finds both children and throws a NullPointerException naming any missing
 * id.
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

public final class ItemMomentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final AutoRecyclerView timeRv;

  private ItemMomentBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull AutoRecyclerView timeRv) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.timeRv = timeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // date_tv is checked before time_rv. If both are absent, date_tv is the one reported.
      id = R.id.date_tv;
      TextView dateTv = (TextView) rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.time_rv;
      // The cast requires the view under time_rv to be an AutoRecyclerView or a subclass. Any
      // other class throws a ClassCastException here rather than the NullPointerException below.
      AutoRecyclerView timeRv = (AutoRecyclerView) rootView.findViewById(id);
      if (timeRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemMomentBinding((LinearLayout) rootView, dateTv, timeRv);
    }
    // id holds whichever lookup failed last, so the exception text names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
