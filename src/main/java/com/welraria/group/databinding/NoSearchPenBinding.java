/*
 * Wraps the no_search_pen layout, whose root is a LinearLayout and which exposes no child views,
 * so an instance carries only the root returned by getRoot.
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

public final class NoSearchPenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NoSearchPenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSearchPenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoSearchPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.no_search_pen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoSearchPenBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only thing that stops a null root
    // from reaching the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new NoSearchPenBinding((LinearLayout) rootView);
  }
}
