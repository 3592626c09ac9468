/*
 * Wraps an inflated empty_data_party layout whose RelativeLayout root has no children bound, so
 * the object holds only the root. Both inflate overloads inflate empty_data_party and hand the
 * view to bind.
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

public final class EmptyDataPartyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private EmptyDataPartyBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDataPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDataPartyBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The manual addView below runs when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_data_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDataPartyBinding bind(@NonNull View rootView) {
    // The only check bind makes, since there are no child views to find. The message names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RelativeLayout.
    return new EmptyDataPartyBinding((RelativeLayout) rootView);
  }
}
