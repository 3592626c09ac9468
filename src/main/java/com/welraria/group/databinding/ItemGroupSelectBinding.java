/*
 * Gives typed access to the item_group_select layout: group_iv, group_name_tv and select_iv, plus
 * the LinearLayout root, which is also exposed as groupSelectLl. Inflation hands the tree to bind,
 * which checks the three child ids in order and stops at the first one missing.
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

public final class ItemGroupSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupIv;

  @NonNull
  public final TextView groupNameTv;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout groupSelectLl;

  @NonNull
  public final ImageView selectIv;

  private ItemGroupSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView groupIv,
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
  public static ItemGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent just provides layout params; a true attachToParent then adds the
    // view below and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_iv;
      ImageView groupIv = (ImageView) rootView.findViewById(id);
      if (groupIv == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameTv = (TextView) rootView.findViewById(id);
      if (groupNameTv == null) {
        break missingId;
      }

      // Taken from the root directly, so it cannot be missing and id still holds group_name_tv;
      // only select_iv remains to check.
      LinearLayout groupSelectLl = (LinearLayout) rootView;

      id = R.id.select_iv;
      ImageView selectIv = (ImageView) rootView.findViewById(id);
      if (selectIv == null) {
        break missingId;
      }

      // Both the root argument and groupSelectLl cast the same view, so a non-LinearLayout root
      // already fails with ClassCastException at the earlier cast.
      return new ItemGroupSelectBinding((LinearLayout) rootView, groupIv, groupNameTv,
          groupSelectLl, selectIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
