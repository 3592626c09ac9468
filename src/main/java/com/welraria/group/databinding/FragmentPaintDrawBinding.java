/*
 * Collects the eight required child views of the fragment_paint_draw layout under a LinearLayout
 * root, and exposes the root again as llTop. Either inflate method builds the tree and passes its
 * root to bind. bind checks the ids in a fixed order and returns a binding only when every one
 * resolves; otherwise it throws with the name of the first id that failed. All fields are final
 * and public, so callers reach each view directly once bind has returned.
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
import com.welraria.group.util.EraserView;
import com.welraria.group.util.sticker.NewStickerLayout;
import com.welraria.group.util.sticker.StickerLayout;

public final class FragmentPaintDrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCanvas;

  @NonNull
  public final EraserView eraserLayout;

  @NonNull
  public final NewStickerLayout identifyStickerLayout;

  @NonNull
  public final ImageView ivBitmap;

  /**
   * llTop is the same object as the root. It is not looked up by id, so it can never be the cause
   * of a missing-view failure.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlCanvas;

  @NonNull
  public final RelativeLayout rlCardView;

  @NonNull
  public final StickerLayout stickerLayout;

  @NonNull
  public final TextView tvPageNum;

  private FragmentPaintDrawBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCanvas,
      @NonNull EraserView eraserLayout, @NonNull NewStickerLayout identifyStickerLayout,
      @NonNull ImageView ivBitmap, @NonNull LinearLayout llTop, @NonNull RelativeLayout rlCanvas,
      @NonNull RelativeLayout rlCardView, @NonNull StickerLayout stickerLayout,
      @NonNull TextView tvPageNum) {
    this.rootView = rootView;
    this.cvCanvas = cvCanvas;
    this.eraserLayout = eraserLayout;
    this.identifyStickerLayout = identifyStickerLayout;
    this.ivBitmap = ivBitmap;
    this.llTop = llTop;
    this.rlCanvas = rlCanvas;
    this.rlCardView = rlCardView;
    this.stickerLayout = stickerLayout;
    this.tvPageNum = tvPageNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaintDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaintDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(inflater) passes a null parent and false, so the root is built without parent layout
    // parameters and never added. The three-argument form with a real parent and true adds the
    // root to that parent before binding.
    View root = inflater.inflate(R.layout.fragment_paint_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaintDrawBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in the order written, so the id held on exit is the earliest missing one. For
    // example, if iv_bitmap and tv_pageNum are both absent, id equals R.id.iv_bitmap at the break,
    // and only that name is reported.
    missingId: {
      id = R.id.cv_canvas;
      // findViewById searches rootView and all its descendants, and the assignment casts the
      // result. A view with this id but an unrelated type therefore throws ClassCastException
      // instead of taking the missing-id path.
      CardView cvCanvas = rootView.findViewById(id);
      if (cvCanvas == null) {
        break missingId;
      }

      id = R.id.eraser_layout;
      EraserView eraserLayout = rootView.findViewById(id);
      if (eraserLayout == null) {
        break missingId;
      }

      id = R.id.identify_sticker_layout;
      NewStickerLayout identifyStickerLayout = rootView.findViewById(id);
      if (identifyStickerLayout == null) {
        break missingId;
      }

      id = R.id.iv_bitmap;
      ImageView ivBitmap = rootView.findViewById(id);
      if (ivBitmap == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after the first four lookups have already succeeded.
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

      id = R.id.sticker_layout;
      StickerLayout stickerLayout = rootView.findViewById(id);
      if (stickerLayout == null) {
        break missingId;
      }

      id = R.id.tv_pageNum;
      TextView tvPageNum = rootView.findViewById(id);
      if (tvPageNum == null) {
        break missingId;
      }

      // rlCanvas and rlCardView share a type, so swapping them in this argument list would still
      // compile. The order must follow the constructor's parameters exactly.
      return new FragmentPaintDrawBinding((LinearLayout) rootView, cvCanvas, eraserLayout,
          identifyStickerLayout, ivBitmap, llTop, rlCanvas, rlCardView, stickerLayout, tvPageNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
