/*
 * Gives typed access to the item_group_title layout: the avar image, group_name_tv text and an
 * other_rv list of the project's AutoRecyclerView type, under a LinearLayout root. Inflation
 * passes the tree to bind, which resolves the three ids in order and throws naming the first one
 * missing.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ItemGroupTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avar;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final AutoRecyclerView otherRv;

  private ItemGroupTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView avar,
      @NonNull TextView groupNameTv, @NonNull AutoRecyclerView otherRv) {
    this.rootView = rootView;
    this.avar = avar;
    this.groupNameTv = groupNameTv;
    this.otherRv = otherRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here; the conditional addView below attaches, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the message names the failed one, e.g. avar present and
    // group_name_tv absent reports group_name_tv.
    missingId: {
      id = R.id.avar;
      ImageView avar = (ImageView) rootView.findViewById(id);
      if (avar == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameTv = (TextView) rootView.findViewById(id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.other_rv;
      // The cast requires the view under other_rv to be an AutoRecyclerView or a subclass; a view
      // of another type under that id throws ClassCastException.
      AutoRecyclerView otherRv = (AutoRecyclerView) rootView.findViewById(id);
      if (otherRv == null) {
        break missingId;
      }

      return new ItemGroupTitleBinding((LinearLayout) rootView, avar, groupNameTv, otherRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
