/*
 * Binds the fragment_task layout: a LinearLayout root exposed again as llTask, plus a required
 * TabLayout and an AutoScollViewPager. inflate builds the tree and hands the root to bind. bind
 * returns the binding, or throws naming whichever of the two ids is missing first.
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

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTask;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AutoScollViewPager viewPager;

  private FragmentTaskBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTask,
      @NonNull TabLayout tabLayout, @NonNull AutoScollViewPager viewPager) {
    this.rootView = rootView;
    this.llTask = llTask;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout parameters. A true attachToParent then
    // calls addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before id is assigned. The breaks below each follow an assignment, so
      // id is always set when one happens.
      LinearLayout llTask = (LinearLayout) rootView;

      // tab_layout is checked before view_pager. If both are missing, only tab_layout is reported.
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

      // rootView and llTask are passed as the same object, so getRoot() and llTask refer to one
      // view.
      return new FragmentTaskBinding((LinearLayout) rootView, llTask, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
