/*
 * Wraps the inflated activity_my_share layout, exposing the root LinearLayout as shareLl along
 * with a TabLayout and an AutoScollViewPager. Both inflate overloads end in bind, which casts the
 * root, resolves tab_layout and view_pager in that order, and either builds the instance or throws
 * with the first missing id's name.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.welraria.group.R;
import com.welraria.group.view.control.AutoScollViewPager;

public final class ActivityMyShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AutoScollViewPager viewPager;

  private ActivityMyShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout shareLl,
      @NonNull TabLayout tabLayout, @NonNull AutoScollViewPager viewPager) {
    this.rootView = rootView;
    this.shareLl = shareLl;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create layout params. Attachment happens in the addView
    // call below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyShareBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // shareLl is the root itself, so it needs no lookup or null check. A root of the wrong type
      // throws ClassCastException here.
      LinearLayout shareLl = (LinearLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only after tab_layout was found, so a failure at this point always reports
      // view_pager.
      id = R.id.view_pager;
      AutoScollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMyShareBinding((LinearLayout) rootView, shareLl, tabLayout, viewPager);
    }
    // The failing id is turned into its resource name so the exception names the view as the
    // layout does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
