/*
 * Gives typed access to the item_group_manage layout: its LinearLayout root, the manage_iv image
 * and the operate_tv text. Both inflate overloads build the view tree and pass it to bind, which
 * finds each child once and stores the references.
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

public final class ItemGroupManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView manageIv;

  @NonNull
  public final TextView operateTv;

  private ItemGroupManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView manageIv,
      @NonNull TextView operateTv) {
    this.rootView = rootView;
    this.manageIv = manageIv;
    this.operateTv = operateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means parent only supplies layout params; the addView below does the
    // attaching, so a caller passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupManageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the first missing view,
    // checked in the order manage_iv then operate_tv.
    missingId: {
      id = R.id.manage_iv;
      ImageView manageIv = (ImageView) rootView.findViewById(id);
      if (manageIv == null) {
        break missingId;
      }

      id = R.id.operate_tv;
      TextView operateTv = (TextView) rootView.findViewById(id);
      if (operateTv == null) {
        break missingId;
      }

      return new ItemGroupManageBinding((LinearLayout) rootView, manageIv, operateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
