/*
 * Binds the activity_welcome layout, whose root is a ConstraintLayout, to typed fields for its
 * ImageViews, a TextView and a ConstraintLayout found by ID. bind finds center, logo, main_cl,
 * text and top_r_iv in that order, stops at the first missing one and reports its ID. The root
 * doubles as welcomeCl, so welcomeCl and getRoot return the same view.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView center;

  @NonNull
  public final TextView logo;

  @NonNull
  public final ConstraintLayout mainCl;

  /**
   * Typed as ImageView, so only ImageView methods are available on it, not TextView ones.
   */
  @NonNull
  public final ImageView text;

  @NonNull
  public final ImageView topRIv;

  @NonNull
  public final ConstraintLayout welcomeCl;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView center,
      @NonNull TextView logo, @NonNull ConstraintLayout mainCl, @NonNull ImageView text,
      @NonNull ImageView topRIv, @NonNull ConstraintLayout welcomeCl) {
    this.rootView = rootView;
    this.center = center;
    this.logo = logo;
    this.mainCl = mainCl;
    this.text = text;
    this.topRIv = topRIv;
    this.welcomeCl = welcomeCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below attaches the view, and it throws
    // if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center;
      ImageView center = (ImageView) rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = R.id.logo;
      TextView logo = (TextView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_cl;
      // Looked up by ID, unlike welcomeCl, which is the root cast directly.
      ConstraintLayout mainCl = (ConstraintLayout) rootView.findViewById(id);
      if (mainCl == null) {
        break missingId;
      }

      id = R.id.text;
      ImageView text = (ImageView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.top_r_iv;
      ImageView topRIv = (ImageView) rootView.findViewById(id);
      if (topRIv == null) {
        break missingId;
      }

      // No lookup is made here, so id keeps top_r_iv. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      ConstraintLayout welcomeCl = (ConstraintLayout) rootView;

      return new ActivityWelcomeBinding((ConstraintLayout) rootView, center, logo, mainCl, text,
          topRIv, welcomeCl);
    }
    // For a missing top_r_iv, the message ends with com.welraria.group:id/top_r_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
