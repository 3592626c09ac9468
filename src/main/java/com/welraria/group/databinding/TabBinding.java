/*
 * Binds the tab layout: a ConstraintLayout root holding a TextView with ID tab_icon and a
 * MaterialTextView with the platform ID text1. inflate delegates to bind, which returns the
 * instance only when both are present and otherwise throws naming the missing ID.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.welraria.group.R;

public final class TabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tabIcon;

  @NonNull
  public final MaterialTextView text1;

  private TabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tabIcon,
      @NonNull MaterialTextView text1) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tab_icon;
      TextView tabIcon = rootView.findViewById(id);
      if (tabIcon == null) {
        break missingId;
      }

      // This ID comes from android.R, not the app's R, so the layout must give the view the
      // framework's text1 ID.
      id = android.R.id.text1;
      MaterialTextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a ConstraintLayout.
      return new TabBinding((ConstraintLayout) rootView, tabIcon, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
