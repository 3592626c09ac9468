/*
 * Wraps the inflated activity_my_collection layout, exposing its root LinearLayout as collectLl
 * along with a TabLayout and an AutoScollViewPager. inflate passes the new view to bind. bind
 * casts the root first, then looks up tab_layout and view_pager, and either builds the instance or
 * throws with the name of the first absent id.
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

public final class ActivityMyCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout collectLl;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AutoScollViewPager viewPager;

  private ActivityMyCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collectLl, @NonNull TabLayout tabLayout,
      @NonNull AutoScollViewPager viewPager) {
    this.rootView = rootView;
    this.collectLl = collectLl;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null or the addView call throws.
    View root = inflater.inflate(R.layout.activity_my_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectionBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before id is ever assigned.
      LinearLayout collectLl = (LinearLayout) rootView;

      id = R.id.tab_layout;
      // findViewById searches rootView and its descendants, so tab_layout may sit at any depth of
      // this layout.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // If tab_layout was found but this lookup fails, id still holds R.id.view_pager, and the
      // exception reports that name.
      id = R.id.view_pager;
      AutoScollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMyCollectionBinding((LinearLayout) rootView, collectLl, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
