/*
 * Wraps the item_subject_normal layout so callers reach its six child views through typed final
 * fields instead of repeated lookups. Instances come only from inflate or bind. inflate builds the
 * view tree from the layout, optionally adds it to a parent, then hands the root to bind. bind
 * finds every child by id and either returns a fully populated binding or throws, naming the first
 * id it could not find.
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

public final class ItemSubjectNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final ImageView statusIv;

  /**
   * Private so that bind is the only way to build one, which keeps every field non-null.
   */
  private ItemSubjectNormalBinding(@NonNull LinearLayout rootView, @NonNull TextView applyGroupTv,
      @NonNull ImageView avarIv, @NonNull TextView dateTv, @NonNull TextView mobileTv,
      @NonNull TextView nameTv, @NonNull ImageView statusIv) {
    this.rootView = rootView;
    this.applyGroupTv = applyGroupTv;
    this.avarIv = avarIv;
    this.dateTv = dateTv;
    this.mobileTv = mobileTv;
    this.nameTv = nameTv;
    this.statusIv = statusIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.item_subject_normal, parent, false);
    // A true flag with a null parent fails here with NullPointerException, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectNormalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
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

      id = R.id.status_iv;
      ImageView statusIv = (ImageView) rootView.findViewById(id);
      if (statusIv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout;
      // this is checked only after all six children were found.
      return new ItemSubjectNormalBinding((LinearLayout) rootView, applyGroupTv, avarIv, dateTv,
          mobileTv, nameTv, statusIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
