/*
 * Gives typed access to ten views of the activity_stroke_play layout: a checkbox, a seek bar, two
 * text views, a card holding an image and a StickerLayout, and their layout containers. Callers
 * either inflate through one of the inflate overloads or bind an existing root. bind resolves nine
 * children by id in a fixed order and takes replayLl to be the root itself. Any absent child stops
 * binding with a NullPointerException naming its resource, so every public field of a returned
 * binding is non-null.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.sticker.StickerLayout;

public final class ActivityStrokePlayBinding implements ViewBinding {
  /**
   * The LinearLayout that getRoot returns; replayLl refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox ckPlay;

  @NonNull
  public final LinearLayout controlLl;

  @NonNull
  public final CardView cvCanvas;

  @NonNull
  public final ImageView ivBitmap;

  @NonNull
  public final LinearLayout replayLl;

  @NonNull
  public final RelativeLayout rlCardView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final StickerLayout stickerLayout;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvTime;

  private ActivityStrokePlayBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox ckPlay, @NonNull LinearLayout controlLl,
      @NonNull CardView cvCanvas, @NonNull ImageView ivBitmap, @NonNull LinearLayout replayLl,
      @NonNull RelativeLayout rlCardView, @NonNull SeekBar seekBar,
      @NonNull StickerLayout stickerLayout, @NonNull TextView tvPageNum, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ckPlay = ckPlay;
    this.controlLl = controlLl;
    this.cvCanvas = cvCanvas;
    this.ivBitmap = ivBitmap;
    this.replayLl = replayLl;
    this.rlCardView = rlCardView;
    this.seekBar = seekBar;
    this.stickerLayout = stickerLayout;
    this.tvPageNum = tvPageNum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrokePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrokePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent only shaping its layout params; when
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_stroke_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrokePlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is reassigned before each findViewById, leaving the block keeps the failing id;
    // if ck_play and control_ll resolve but cv_canvas is null, the thrown message carries the
    // resource name of cv_canvas and the later ids are never searched.
    missingId: {
      id = R.id.ck_play;
      AppCompatCheckBox ckPlay = rootView.findViewById(id);
      if (ckPlay == null) {
        break missingId;
      }

      id = R.id.control_ll;
      LinearLayout controlLl = rootView.findViewById(id);
      if (controlLl == null) {
        break missingId;
      }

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

      // replayLl needs no lookup because the root is cast and reused; a root that is not a
      // LinearLayout throws ClassCastException before rl_cardView is searched.
      LinearLayout replayLl = (LinearLayout) rootView;

      id = R.id.rl_cardView;
      RelativeLayout rlCardView = rootView.findViewById(id);
      if (rlCardView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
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

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ActivityStrokePlayBinding((LinearLayout) rootView, ckPlay, controlLl, cvCanvas,
          ivBitmap, replayLl, rlCardView, seekBar, stickerLayout, tvPageNum, tvTime);
    }
    // getResourceName yields the package-qualified name of the failing id, so the message
    // identifies the view even though ids are plain integers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
