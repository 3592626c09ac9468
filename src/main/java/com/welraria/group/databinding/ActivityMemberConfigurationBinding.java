/*
 * Binds the activity_member_configuration layout, a LinearLayout root holding a TabLayout and an
 * AutoScollViewPager found by id. inflate creates the tree and calls bind, which returns the
 * holder or throws a NullPointerException naming the first absent id.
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

public final class ActivityMemberConfigurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout memberLl;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AutoScollViewPager viewPager;

  private ActivityMemberConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout memberLl, @NonNull TabLayout tabLayout,
      @NonNull AutoScollViewPager viewPager) {
    this.rootView = rootView;
    this.memberLl = memberLl;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberConfigurationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // memberLl is the root itself, taken by a cast before id is ever assigned; every break below
      // comes after an assignment, so the throw always has the failed lookup's id.
      LinearLayout memberLl = (LinearLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      AutoScollViewPager viewPager = (AutoScollViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The holder is built only when both lookups succeed, so neither tabLayout nor viewPager is
      // ever null in an instance.
      return new ActivityMemberConfigurationBinding((LinearLayout) rootView, memberLl, tabLayout,
          viewPager);
    }
    // If the tab_layout id is absent, bind stops there and names it without ever looking for
    // view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
