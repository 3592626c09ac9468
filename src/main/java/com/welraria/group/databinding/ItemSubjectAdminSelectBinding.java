/*
 * Binds an item_subject_admin_select row: two looked-up children and a selection icon, with the
 * root LinearLayout itself exposed as groupSelectLl. inflate creates the row and calls bind. bind
 * resolves group_iv, group_name_tv and select_iv in that order and throws when any is missing.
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

public final class ItemSubjectAdminSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupIv;

  @NonNull
  public final TextView groupNameTv;

  /**
   * Holds the same object that getRoot returns, so a listener or state set through either
   * reference affects the whole row.
   */
  @NonNull
  public final LinearLayout groupSelectLl;

  @NonNull
  public final ImageView selectIv;

  private ItemSubjectAdminSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView groupIv,
      @NonNull TextView groupNameTv, @NonNull LinearLayout groupSelectLl,
      @NonNull ImageView selectIv) {
    this.rootView = rootView;
    this.groupIv = groupIv;
    this.groupNameTv = groupNameTv;
    this.groupSelectLl = groupSelectLl;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectAdminSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectAdminSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; adding to it is left to the
    // attachToParent check, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_subject_admin_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectAdminSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.group_iv;
      ImageView groupIv = rootView.findViewById(id);
      if (groupIv == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameTv = rootView.findViewById(id);
      if (groupNameTv == null) {
        break missingId;
      }

      // No lookup is made for this field: the root itself is used, so this step can never take the
      // missing-id path. It throws ClassCastException if the root is not a LinearLayout.
      LinearLayout groupSelectLl = (LinearLayout) rootView;

      id = R.id.select_iv;
      ImageView selectIv = rootView.findViewById(id);
      if (selectIv == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as groupSelectLl, which keeps the two
      // references identical.
      return new ItemSubjectAdminSelectBinding((LinearLayout) rootView, groupIv, groupNameTv,
          groupSelectLl, selectIv);
    }
    // id holds the last id assigned, which is always the failed lookup because groupSelectLl never
    // changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
