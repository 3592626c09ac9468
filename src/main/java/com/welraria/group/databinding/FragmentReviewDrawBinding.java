/*
 * Binds the fragment_review_draw layout, whose LinearLayout root must hold seven required
 * children, including an eraser view, a sticker layout and a page-number text. inflate builds the
 * tree and hands the root to bind. bind looks each id up in turn and throws on the first that is
 * absent, naming it. Unlike the paint-draw bindings, this one keeps no separate field aliasing the
 * root.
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
import com.welraria.group.util.sticker.StickerLayout;

public final class FragmentReviewDrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCanvas;

  @NonNull
  public final EraserView eraserLayout;

  @NonNull
  public final ImageView ivBitmap;

  /**
   * The page-number text is found by page_num_tv, not the tv_pageNum id used by the paint-draw
   * layouts, so this layout must use that id.
   */
  @NonNull
  public final TextView pageNumTv;

  @NonNull
  public final RelativeLayout rlCanvas;

  @NonNull
  public final RelativeLayout rlCardView;

  @NonNull
  public final StickerLayout stickerLayout;

  private FragmentReviewDrawBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCanvas,
      @NonNull EraserView eraserLayout, @NonNull ImageView ivBitmap, @NonNull TextView pageNumTv,
      @NonNull RelativeLayout rlCanvas, @NonNull RelativeLayout rlCardView,
      @NonNull StickerLayout stickerLayout) {
    this.rootView = rootView;
    this.cvCanvas = cvCanvas;
    this.eraserLayout = eraserLayout;
    this.ivBitmap = ivBitmap;
    this.pageNumTv = pageNumTv;
    this.rlCanvas = rlCanvas;
    this.rlCardView = rlCardView;
    this.stickerLayout = stickerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent true, the root gets that parent's layout parameters and is
    // then added to it. With the one-argument form, neither happens.
    View root = inflater.inflate(R.layout.fragment_review_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewDrawBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so the reported id is the earliest missing one. For example, if
    // both page_num_tv and sticker_layout are absent, id holds R.id.page_num_tv at the break.
    missingId: {
      id = R.id.cv_canvas;
      CardView cvCanvas = rootView.findViewById(id);
      if (cvCanvas == null) {
        break missingId;
      }

      id = R.id.eraser_layout;
      EraserView eraserLayout = rootView.findViewById(id);
      if (eraserLayout == null) {
        break missingId;
      }

      id = R.id.iv_bitmap;
      ImageView ivBitmap = rootView.findViewById(id);
      if (ivBitmap == null) {
        break missingId;
      }

      id = R.id.page_num_tv;
      TextView pageNumTv = rootView.findViewById(id);
      if (pageNumTv == null) {
        break missingId;
      }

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

      // The root cast happens only after all seven lookups succeed. rlCanvas and rlCardView share
      // a type, so their order here must follow the constructor's parameters.
      return new FragmentReviewDrawBinding((LinearLayout) rootView, cvCanvas, eraserLayout, ivBitmap,
          pageNumTv, rlCanvas, rlCardView, stickerLayout);
    }
    // getResourceName gives the full resource name of the failing id, so the exception text names
    // the view rather than showing its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
