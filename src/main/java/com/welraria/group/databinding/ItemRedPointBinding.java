/*
 * Binds the item_red_point layout, a LinearLayout root with two text views, numTv and tabTv.
 * inflate creates the tree and calls bind. bind finds num_tv and then tab_tv, throwing
 * NullPointerException that names the first absent id, and otherwise wraps them with the root.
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

public final class ItemRedPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final TextView tabTv;

  private ItemRedPointBinding(@NonNull LinearLayout rootView, @NonNull TextView numTv,
      @NonNull TextView tabTv) {
    this.rootView = rootView;
    this.numTv = numTv;
    this.tabTv = tabTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedPointBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach and then adds the view by hand, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_red_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedPointBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If num_tv is missing, the block exits before tab_tv is searched, and only num_tv appears in
    // the message.
    missingId: {
      id = R.id.num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.tab_tv;
      TextView tabTv = rootView.findViewById(id);
      if (tabTv == null) {
        break missingId;
      }

      // The root cast is the only check on the root's own type.
      return new ItemRedPointBinding((LinearLayout) rootView, numTv, tabTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
