/*
 * Binds the fragment_offline_stroke layout to typed references: a CardView, an ImageView, two
 * RelativeLayouts and a TextView found by ID, plus the LinearLayout root exposed both through
 * getRoot and as llTop. inflate creates the tree and passes it to bind, which throws naming the
 * first absent ID, so a returned holder never has a null field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class FragmentOfflineStrokeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCanvas;

  @NonNull
  public final ImageView ivBitmap;

  /**
   * Same object as rootView; bind takes it from the root instead of a lookup.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlCanvas;

  @NonNull
  public final RelativeLayout rlCardView;

  @NonNull
  public final TextView tvPageNum;

  private FragmentOfflineStrokeBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvCanvas, @NonNull ImageView ivBitmap, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlCanvas, @NonNull RelativeLayout rlCardView,
      @NonNull TextView tvPageNum) {
    this.rootView = rootView;
    this.cvCanvas = cvCanvas;
    this.ivBitmap = ivBitmap;
    this.llTop = llTop;
    this.rlCanvas = rlCanvas;
    this.rlCardView = rlCardView;
    this.tvPageNum = tvPageNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineStrokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below attaches on request and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_offline_stroke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineStrokeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cv_canvas;
      CardView cvCanvas = rootView.findViewById(id);
      if (cvCanvas == null) {
        break missingId;
      }

      id = R.id.iv_bitmap;
      ImageView ivBitmap = rootView.findViewById(id);
      if (ivBitmap == null) {
        break missingId;
      }

      // Not a lookup, so it cannot break out and leaves id at R.id.iv_bitmap; it throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llTop = (LinearLayout) rootView;

      id = R.id.rl_canvas;
      RelativeLayout rlCanvas = rootView.findViewById(id);
      if (rlCanvas == null) {
        break missingId;
      }

      id = R.id.rl_cardView;
      RelativeLayout rlCardView = rootView.findViewById(id);
      if (rlCardView == null) {
        break missingId;
      }

      id = R.id.tv_pageNum;
      TextView tvPageNum = rootView.findViewById(id);
      if (tvPageNum == null) {
        break missingId;
      }

      return new FragmentOfflineStrokeBinding((LinearLayout) rootView, cvCanvas, ivBitmap, llTop,
          rlCanvas, rlCardView, tvPageNum);
    }
    // Example: with cv_canvas and iv_bitmap found but rl_canvas absent, id is R.id.rl_canvas, so
    // the message names that resource and later IDs such as tv_pageNum are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
