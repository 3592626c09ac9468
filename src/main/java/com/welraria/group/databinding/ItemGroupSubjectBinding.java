/*
 * Gives typed access to the item_group_subject layout: agree and refuse RelativeLayouts, an
 * avar_iv image, and text views for apply group, date, mobile and name, under a LinearLayout root.
 * Inflation feeds bind, which resolves all seven ids in the order agree_rl to refuse_rl and throws
 * on the first absent one.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemGroupSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout agreeRl;

  @NonNull
  public final TextView applyGroupTv;

  @NonNull
  public final ImageView avarIv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView mobileTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout refuseRl;

  private ItemGroupSubjectBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout agreeRl,
      @NonNull TextView applyGroupTv, @NonNull ImageView avarIv, @NonNull TextView dateTv,
      @NonNull TextView mobileTv, @NonNull TextView nameTv, @NonNull RelativeLayout refuseRl) {
    this.rootView = rootView;
    this.agreeRl = agreeRl;
    this.applyGroupTv = applyGroupTv;
    this.avarIv = avarIv;
    this.dateTv = dateTv;
    this.mobileTv = mobileTv;
    this.nameTv = nameTv;
    this.refuseRl = refuseRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when attachToParent is true, which
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSubjectBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break from any step carries that step's id to the
    // error path below; if agree_rl exists but mobile_tv does not, id ends as R.id.mobile_tv even
    // when later views are also absent.
    missingId: {
      id = R.id.agree_rl;
      // findViewById covers rootView and its descendants; the cast assumes the found view is a
      // RelativeLayout and throws ClassCastException otherwise.
      RelativeLayout agreeRl = (RelativeLayout) rootView.findViewById(id);
      if (agreeRl == null) {
        break missingId;
      }

      id = R.id.apply_group_tv;
      TextView applyGroupTv = (TextView) rootView.findViewById(id);
      if (applyGroupTv == null) {
        break missingId;
      }

      id = R.id.avar_iv;
      ImageView avarIv = (ImageView) rootView.findViewById(id);
      if (avarIv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = (TextView) rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.mobile_tv;
      TextView mobileTv = (TextView) rootView.findViewById(id);
      if (mobileTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.refuse_rl;
      RelativeLayout refuseRl = (RelativeLayout) rootView.findViewById(id);
      if (refuseRl == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast; no lookup checks that.
      return new ItemGroupSubjectBinding((LinearLayout) rootView, agreeRl, applyGroupTv, avarIv,
          dateTv, mobileTv, nameTv, refuseRl);
    }
    // The message uses the resource name of the first missing id, e.g.
    // "com.welraria.group:id/agree_rl".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised instead of returning null, so callers of bind and inflate
    // get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
