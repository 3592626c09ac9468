/*
 * Wraps the inflated home screen, a LinearLayout root holding a custom view pager and a custom
 * fragment tab host. The inflate overloads create the hierarchy and delegate to bind. bind finds
 * home_viewpager, takes the root as llHome, then finds tab_host. It throws naming the first id
 * that is missing.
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
import com.welraria.group.util.MyFragmentTabHost;
import com.welraria.group.view.control.AutoScollViewPager;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoScollViewPager homeViewpager;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final MyFragmentTabHost tabHost;

  /**
   * Private; bind calls it only after both lookups succeed, so every field is non-null.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull AutoScollViewPager homeViewpager, @NonNull LinearLayout llHome,
      @NonNull MyFragmentTabHost tabHost) {
    this.rootView = rootView;
    this.homeViewpager = homeViewpager;
    this.llHome = llHome;
    this.tabHost = tabHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, and attachToParent alone decides whether it is added
    // to parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_viewpager;
      // Looked up first, so if both children are missing the message names home_viewpager.
      AutoScollViewPager homeViewpager = (AutoScollViewPager) rootView.findViewById(id);
      if (homeViewpager == null) {
        break missingId;
      }

      // llHome is the root cast to LinearLayout, so it and getRoot return the same object. It
      // needs no null check because rootView is the argument itself.
      LinearLayout llHome = (LinearLayout) rootView;
      id = R.id.tab_host;
      MyFragmentTabHost tabHost = (MyFragmentTabHost) rootView.findViewById(id);
      if (tabHost == null) {
        break missingId;
      }

      return new ActivityHomeBinding((LinearLayout) rootView, homeViewpager, llHome, tabHost);
    }
    // id holds the lookup that failed; getResourceName renders it as a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
