/*
 * Wraps the inflated activity_my_comment layout, exposing the root LinearLayout as commentLl and
 * an AutoRecyclerView as commentRv. Both inflate overloads finish in bind, which reuses the root,
 * looks up comment_rv, and returns the instance or throws naming the missing id.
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

public final class ActivityMyCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final AutoRecyclerView commentRv;

  private ActivityMyCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentLl, @NonNull AutoRecyclerView commentRv) {
    this.rootView = rootView;
    this.commentLl = commentLl;
    this.commentRv = commentRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root has no parent and no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCommentBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // commentLl is the root itself, not a child, so it needs no null check. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout commentLl = (LinearLayout) rootView;

      // comment_rv is the only lookup, so any NullPointerException from bind here names that id.
      id = R.id.comment_rv;
      AutoRecyclerView commentRv = rootView.findViewById(id);
      if (commentRv == null) {
        break missingId;
      }

      return new ActivityMyCommentBinding((LinearLayout) rootView, commentLl, commentRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
