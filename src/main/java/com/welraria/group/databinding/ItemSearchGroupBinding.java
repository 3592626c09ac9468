/*
 * Binds the item_search_group layout, whose LinearLayout root doubles as the groupSelectLl field.
 * inflate builds the tree and calls bind. bind requires group_iv and then group_name_tv, throwing
 * with the name of the first one absent. It then reuses the root for both rootView and
 * groupSelectLl before calling the private constructor.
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

public final class ItemSearchGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupIv;

  @NonNull
  public final TextView groupNameTv;

  /**
   * Not looked up by id: bind stores the root here, so groupSelectLl and getRoot return the same
   * object.
   */
  @NonNull
  public final LinearLayout groupSelectLl;

  private ItemSearchGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView groupIv,
      @NonNull TextView groupNameTv, @NonNull LinearLayout groupSelectLl) {
    this.rootView = rootView;
    this.groupIv = groupIv;
    this.groupNameTv = groupNameTv;
    this.groupSelectLl = groupSelectLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are derived for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always leaves the view detached; attachToParent triggers addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_search_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Only two ids are checked; the root needs no check because it comes from the caller, not from
    // a lookup.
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

      // This cast, like the one in the constructor call below, throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout groupSelectLl = (LinearLayout) rootView;

      return new ItemSearchGroupBinding((LinearLayout) rootView, groupIv, groupNameTv,
          groupSelectLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
