/*
 * Binds the pop_layout layout, whose LinearLayout root must contain an AutoRecyclerView with ID
 * pop_rv, exposed as popRv. inflate builds the tree, and bind checks that one child and throws
 * with its name if it is absent.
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

/**
 * 弹出菜单的布局
 */
public final class PopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView popRv;

  private PopLayoutBinding(@NonNull LinearLayout rootView, @NonNull AutoRecyclerView popRv) {
    this.rootView = rootView;
    this.popRv = popRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pop_rv;
      // The result is assigned to AutoRecyclerView, so a view of another class under pop_rv makes
      // this line throw ClassCastException rather than reach the null check.
      AutoRecyclerView popRv = rootView.findViewById(id);
      if (popRv == null) {
        break missingId;
      }

      return new PopLayoutBinding((LinearLayout) rootView, popRv);
    }
    // Reached only when pop_rv is absent, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
