/*
 * Binds the activity_wps layout: a LinearLayout root, also returned as wpsLl, with a
 * TouchImageView found under the ID img. inflate creates the tree and bind checks for the image
 * view, throwing with its resource name if it is absent.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.view.TouchImageView;

public final class ActivityWpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TouchImageView img;

  @NonNull
  public final LinearLayout wpsLl;

  private ActivityWpsBinding(@NonNull LinearLayout rootView, @NonNull TouchImageView img,
      @NonNull LinearLayout wpsLl) {
    this.rootView = rootView;
    this.img = img;
    this.wpsLl = wpsLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWpsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      // TouchImageView is this app's own view class. The view under img must be that type or a
      // subclass, or the cast throws ClassCastException.
      TouchImageView img = (TouchImageView) rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      // wpsLl is the root, so there is no lookup and id stays img.
      LinearLayout wpsLl = (LinearLayout) rootView;

      return new ActivityWpsBinding((LinearLayout) rootView, img, wpsLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
