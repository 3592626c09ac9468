/*
 * Wraps the activity_subject_list layout, whose only bound view is its LinearLayout root.
 * Inflation goes through bind, as in the other bindings, but this bind does no id lookups, so it
 * cannot fail because a child is missing.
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

public final class ActivitySubjectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; there is no separate child view behind this field.
   */
  @NonNull
  public final LinearLayout subjectListLl;

  private ActivitySubjectListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout subjectListLl) {
    this.rootView = rootView;
    this.subjectListLl = subjectListLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subject_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubjectListBinding bind(@NonNull View rootView) {
    // With no lookup to dereference rootView, this explicit check is what rejects null, and it
    // throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException at this cast.
    LinearLayout subjectListLl = (LinearLayout) rootView;

    return new ActivitySubjectListBinding((LinearLayout) rootView, subjectListLl);
  }
}
