/*
 * Binds the window_media layout to nine child views under a LinearLayout root: four ImageViews,
 * three RelativeLayouts, a CardView and a SurfaceView. Both inflate overloads build the tree and
 * call bind, which checks the IDs in field order and returns an instance only when all nine are
 * found. Otherwise it throws naming the first absent ID, so callers can use every field without
 * null checks.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class WindowMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeFloatingView;

  @NonNull
  public final ImageView closeFloatingView2;

  @NonNull
  public final CardView cvAll;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView recordM;

  @NonNull
  public final RelativeLayout rlAudio;

  @NonNull
  public final RelativeLayout rlPanel;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final SurfaceView surfaceView;

  private WindowMediaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeFloatingView, @NonNull ImageView closeFloatingView2,
      @NonNull CardView cvAll, @NonNull ImageView ivLoading, @NonNull ImageView recordM,
      @NonNull RelativeLayout rlAudio, @NonNull RelativeLayout rlPanel,
      @NonNull RelativeLayout rlVideo, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.closeFloatingView = closeFloatingView;
    this.closeFloatingView2 = closeFloatingView2;
    this.cvAll = cvAll;
    this.ivLoading = ivLoading;
    this.recordM = recordM;
    this.rlAudio = rlAudio;
    this.rlPanel = rlPanel;
    this.rlVideo = rlVideo;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is detached and has no container layout params; the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the inflated root, not the
    // parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.window_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowMediaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores the ID before the lookup; with close_floating_view present but
      // close_floating_view2 absent, the break leaves id at close_floating_view2 and the message
      // names it.
      id = R.id.close_floating_view;
      ImageView closeFloatingView = rootView.findViewById(id);
      if (closeFloatingView == null) {
        break missingId;
      }

      id = R.id.close_floating_view2;
      ImageView closeFloatingView2 = rootView.findViewById(id);
      if (closeFloatingView2 == null) {
        break missingId;
      }

      id = R.id.cv_all;
      CardView cvAll = rootView.findViewById(id);
      if (cvAll == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.record_m;
      ImageView recordM = rootView.findViewById(id);
      if (recordM == null) {
        break missingId;
      }

      id = R.id.rl_audio;
      RelativeLayout rlAudio = rootView.findViewById(id);
      if (rlAudio == null) {
        break missingId;
      }

      id = R.id.rl_panel;
      RelativeLayout rlPanel = rootView.findViewById(id);
      if (rlPanel == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      // Last check: the view under surfaceView must be a SurfaceView, since the result is assigned
      // to that type.
      id = R.id.surfaceView;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // Every lookup succeeded, so all nine arguments are non-null; the cast throws if the root is
      // not a LinearLayout.
      return new WindowMediaBinding((LinearLayout) rootView, closeFloatingView, closeFloatingView2,
          cvAll, ivLoading, recordM, rlAudio, rlPanel, rlVideo, surfaceView);
    }
    // getResourceName gives the readable name for the failing ID, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
