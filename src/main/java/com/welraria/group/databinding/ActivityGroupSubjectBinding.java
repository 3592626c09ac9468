/*
 * Wraps the inflated group subject layout, whose LinearLayout root holds a single required
 * recycler view. The inflate overloads build the hierarchy and pass it to bind. bind finds that
 * recycler by id and throws with its resource name if it is missing.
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
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityGroupSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupSubjectLl;

  @NonNull
  public final AutoRecyclerView subjectRv;

  private ActivityGroupSubjectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupSubjectLl, @NonNull AutoRecyclerView subjectRv) {
    this.rootView = rootView;
    this.groupSubjectLl = groupSubjectLl;
    this.subjectRv = subjectRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that adding the root to parent is controlled only by
    // attachToParent.
    View root = inflater.inflate(R.layout.activity_group_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSubjectBinding bind(@NonNull View rootView) {
    LinearLayout root = (LinearLayout) rootView;
    int id;
    missingId: {
      // groupSubjectLl is the root itself; it and getRoot return the same object.
      LinearLayout groupSubjectLl = root;
      id = R.id.subject_rv;
      AutoRecyclerView subjectRv = (AutoRecyclerView) rootView.findViewById(id);
      // Only one lookup can fail here, so any exception from this method always names subject_rv.
      if (subjectRv == null) {
        break missingId;
      }

      return new ActivityGroupSubjectBinding((LinearLayout) rootView, groupSubjectLl, subjectRv);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
