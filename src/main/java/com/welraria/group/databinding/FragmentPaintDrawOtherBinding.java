/*
 * Gathers the views of the fragment_paint_draw_other layout, which has the same canvas, sticker,
 * image and page-number views as the paint-draw binding, with a ZBCanvasFrame found by zb_frame
 * instead of an eraser view. inflate builds the tree and passes the root to bind. bind resolves
 * eight required ids in sequence and returns the binding, or throws naming the first id that did
 * not resolve. The LinearLayout root doubles as llTop.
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
import com.welraria.group.pen.ZBCanvasFrame;
import com.welraria.group.util.sticker.NewStickerLayout;
import com.welraria.group.util.sticker.StickerLayout;

public final class FragmentPaintDrawOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCanvas;

  @NonNull
  public final NewStickerLayout identifyStickerLayout;

  @NonNull
  public final ImageView ivBitmap;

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

  /**
   * zbFrame is the last id checked, so it is reported as missing only when all seven earlier
   * lookups succeed.
   */
  @NonNull
  public final ZBCanvasFrame zbFrame;

  private FragmentPaintDrawOtherBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvCanvas, @NonNull NewStickerLayout identifyStickerLayout,
      @NonNull ImageView ivBitmap, @NonNull LinearLayout llTop, @NonNull RelativeLayout rlCanvas,
      @NonNull RelativeLayout rlCardView, @NonNull StickerLayout stickerLayout,
      @NonNull TextView tvPageNum, @NonNull ZBCanvasFrame zbFrame) {
    this.rootView = rootView;
    this.cvCanvas = cvCanvas;
    this.identifyStickerLayout = identifyStickerLayout;
    this.ivBitmap = ivBitmap;
    this.llTop = llTop;
    this.rlCanvas = rlCanvas;
    this.rlCardView = rlCardView;
    this.stickerLayout = stickerLayout;
    this.tvPageNum = tvPageNum;
    this.zbFrame = zbFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaintDrawOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaintDrawOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. The root joins the parent in the
    // next step, which calls addView and so needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_paint_draw_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaintDrawOtherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each break follows an assignment to id, so id is always set when control reaches the code
    // after the block. If cv_canvas is the missing view, the message names cv_canvas even when
    // later ids are also absent.
    missingId: {
      id = R.id.cv_canvas;
      CardView cvCanvas = rootView.findViewById(id);
      if (cvCanvas == null) {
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

      // llTop is the root itself, not a child found by id. It refers to the same LinearLayout that
      // getRoot() returns.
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

      id = R.id.zb_frame;
      // The lookup covers the root and its descendants. A view carrying zb_frame that is not a
      // ZBCanvasFrame makes the implicit cast throw ClassCastException instead of the missing-view
      // NullPointerException.
      ZBCanvasFrame zbFrame = rootView.findViewById(id);
      if (zbFrame == null) {
        break missingId;
      }

      // The two RelativeLayout arguments have the same type, so the compiler would not catch them
      // being swapped. Keep this order matched to the constructor.
      return new FragmentPaintDrawOtherBinding((LinearLayout) rootView, cvCanvas,
          identifyStickerLayout, ivBitmap, llTop, rlCanvas, rlCardView, stickerLayout, tvPageNum,
          zbFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
