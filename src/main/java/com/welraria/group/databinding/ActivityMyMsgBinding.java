/*
 * Wraps the inflated activity_my_msg layout, exposing the root LinearLayout as msgLl along with a
 * TabLayout and an AutoScollViewPager. Both inflate overloads end in bind, which casts the root,
 * looks up tab_layout then view_pager, and returns the instance or throws with the first missing
 * id's name.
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

public final class ActivityMyMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout msgLl;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AutoScollViewPager viewPager;

  private ActivityMyMsgBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout msgLl,
      @NonNull TabLayout tabLayout, @NonNull AutoScollViewPager viewPager) {
    this.rootView = rootView;
    this.msgLl = msgLl;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_my_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMsgBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // msgLl aliases the root, so getRoot and msgLl return the same object. A root that is not a
      // LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout msgLl = (LinearLayout) rootView;

      // Lookup order decides which id gets reported. With both views absent, the message names
      // tab_layout because the break happens before view_pager is tried.
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      AutoScollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMyMsgBinding((LinearLayout) rootView, msgLl, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
