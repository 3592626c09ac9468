/*
 * Binds the item_admin_select layout, whose LinearLayout root is exposed twice, as getRoot and as
 * adminSelectLl. The static inflate methods create the view tree and call bind. bind looks up
 * admin_iv, admin_name_tv, admin_phone_tv and select_iv in that order and stops at the first
 * missing one with a NullPointerException that names it.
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

public final class ItemAdminSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adminIv;

  @NonNull
  public final TextView adminNameTv;

  @NonNull
  public final TextView adminPhoneTv;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final LinearLayout adminSelectLl;

  @NonNull
  public final ImageView selectIv;

  private ItemAdminSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView adminIv,
      @NonNull TextView adminNameTv, @NonNull TextView adminPhoneTv,
      @NonNull LinearLayout adminSelectLl, @NonNull ImageView selectIv) {
    this.rootView = rootView;
    this.adminIv = adminIv;
    this.adminNameTv = adminNameTv;
    this.adminPhoneTv = adminPhoneTv;
    this.adminSelectLl = adminSelectLl;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_admin_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.admin_iv;
      ImageView adminIv = (ImageView) rootView.findViewById(id);
      if (adminIv == null) {
        break missingId;
      }

      id = R.id.admin_name_tv;
      TextView adminNameTv = (TextView) rootView.findViewById(id);
      if (adminNameTv == null) {
        break missingId;
      }

      id = R.id.admin_phone_tv;
      TextView adminPhoneTv = (TextView) rootView.findViewById(id);
      if (adminPhoneTv == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no id and leaves id unchanged. A
      // failure at select_iv below still reports select_iv, because id is set again before that
      // lookup.
      LinearLayout adminSelectLl = (LinearLayout) rootView;

      id = R.id.select_iv;
      ImageView selectIv = (ImageView) rootView.findViewById(id);
      if (selectIv == null) {
        break missingId;
      }

      return new ItemAdminSelectBinding((LinearLayout) rootView, adminIv, adminNameTv, adminPhoneTv,
          adminSelectLl, selectIv);
    }
    // Converts the numeric id into its resource name, so the message identifies the view by its
    // name in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
