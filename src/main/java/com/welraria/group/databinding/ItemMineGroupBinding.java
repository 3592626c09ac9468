/*
 * Holds typed references to the image and two text views of the item_mine_group layout, under a
 * LinearLayout root. inflate builds the tree unattached, optionally adds it to a parent, and hands
 * it to bind. bind resolves the three children in order and throws a NullPointerException naming
 * the first missing id.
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

public final class ItemMineGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView roleTv;

  private ItemMineGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView groupIv,
      @NonNull TextView nameTv, @NonNull TextView roleTv) {
    this.rootView = rootView;
    this.groupIv = groupIv;
    this.nameTv = nameTv;
    this.roleTv = roleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the view is added at most once, by the addView call that
    // follows. That call requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mine_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Children are checked in the order group_iv, name_tv, role_tv. The first absent one is the
      // id reported.
      id = R.id.group_iv;
      ImageView groupIv = (ImageView) rootView.findViewById(id);
      if (groupIv == null) {
        break missingId;
      }

      // ItemMemberBinding also uses name_tv and role_tv. Each bind searches only under its own
      // root, so the shared ids do not interfere.
      id = R.id.name_tv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.role_tv;
      TextView roleTv = (TextView) rootView.findViewById(id);
      if (roleTv == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new ItemMineGroupBinding((LinearLayout) rootView, groupIv, nameTv, roleTv);
    }
    // id still names the failed lookup, so the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
