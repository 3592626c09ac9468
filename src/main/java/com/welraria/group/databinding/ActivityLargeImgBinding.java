/*
 * Binds the activity_large_img layout, whose RelativeLayout root holds a ZoomImageView found by
 * the bg_iv id. inflate builds the tree and bind wraps it, throwing a NullPointerException naming
 * bg_iv if that view is absent.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.view.ZoomImageView;

public final class ActivityLargeImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ZoomImageView bgIv;

  /**
   * ll is the same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout ll;

  private ActivityLargeImgBinding(@NonNull RelativeLayout rootView, @NonNull ZoomImageView bgIv,
      @NonNull RelativeLayout ll) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.ll = ll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLargeImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_large_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLargeImgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ZoomImageView bgIv = (ZoomImageView) rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so it can never be absent; only a root
      // that is not a RelativeLayout makes this step fail, with ClassCastException.
      RelativeLayout ll = (RelativeLayout) rootView;

      return new ActivityLargeImgBinding((RelativeLayout) rootView, bgIv, ll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
