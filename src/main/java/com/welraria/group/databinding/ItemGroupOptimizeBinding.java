/*
 * Gives typed access to the item_group_optimize layout: cancel controls, date, name, page number,
 * reason and user text, two images, and the root LinearLayout exposed twice, as getRoot and as
 * optimizeLl. Inflation passes the new tree to bind, which resolves the nine child ids in turn and
 * throws naming the first one that is missing.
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

public final class ItemGroupOptimizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cancelRl;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView imgIv;

  @NonNull
  public final TextView nameTv;

  /**
   * Refers to the same object as rootView, not a child found by id.
   */
  @NonNull
  public final LinearLayout optimizeLl;

  @NonNull
  public final TextView pagenumTv;

  @NonNull
  public final TextView reasonTv;

  @NonNull
  public final ImageView strokeIv;

  @NonNull
  public final TextView userTv;

  private ItemGroupOptimizeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout cancelRl,
      @NonNull TextView cancelTv, @NonNull TextView dateTv, @NonNull ImageView imgIv,
      @NonNull TextView nameTv, @NonNull LinearLayout optimizeLl, @NonNull TextView pagenumTv,
      @NonNull TextView reasonTv, @NonNull ImageView strokeIv, @NonNull TextView userTv) {
    this.rootView = rootView;
    this.cancelRl = cancelRl;
    this.cancelTv = cancelTv;
    this.dateTv = dateTv;
    this.imgIv = imgIv;
    this.nameTv = nameTv;
    this.optimizeLl = optimizeLl;
    this.pagenumTv = pagenumTv;
    this.reasonTv = reasonTv;
    this.strokeIv = strokeIv;
    this.userTv = userTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupOptimizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupOptimizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below; the inflater only uses parent for layout params, so
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group_optimize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupOptimizeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path; id is set before each
    // search so it names the view that failed, e.g. a missing reason_tv after cancel_rl through
    // pagenum_tv succeed leaves id on reason_tv.
    missingId: {
      id = R.id.cancel_rl;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id; the cast assumes the match is a RelativeLayout.
      RelativeLayout cancelRl = (RelativeLayout) rootView.findViewById(id);
      if (cancelRl == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = (TextView) rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = (TextView) rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.img_iv;
      ImageView imgIv = (ImageView) rootView.findViewById(id);
      if (imgIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // The root itself fills the optimize_ll role, so there is no lookup, no null check and no
      // change to id here; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout optimizeLl = (LinearLayout) rootView;

      id = R.id.pagenum_tv;
      TextView pagenumTv = (TextView) rootView.findViewById(id);
      if (pagenumTv == null) {
        break missingId;
      }

      id = R.id.reason_tv;
      TextView reasonTv = (TextView) rootView.findViewById(id);
      if (reasonTv == null) {
        break missingId;
      }

      id = R.id.stroke_iv;
      ImageView strokeIv = (ImageView) rootView.findViewById(id);
      if (strokeIv == null) {
        break missingId;
      }

      id = R.id.user_tv;
      TextView userTv = (TextView) rootView.findViewById(id);
      if (userTv == null) {
        break missingId;
      }

      return new ItemGroupOptimizeBinding((LinearLayout) rootView, cancelRl, cancelTv, dateTv, imgIv,
          nameTv, optimizeLl, pagenumTv, reasonTv, strokeIv, userTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
