/*
 * Binds an item_student row: a LinearLayout root with three ImageViews and two TextViews. inflate
 * builds the view tree and delegates to bind. bind fills each field from a lookup scoped to this
 * root and throws when one is absent.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avarIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView lineIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView postTv;

  private ItemStudentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avarIv,
      @NonNull ImageView deleteIv, @NonNull ImageView lineIv, @NonNull TextView nameTv,
      @NonNull TextView postTv) {
    this.rootView = rootView;
    this.avarIv = avarIv;
    this.deleteIv = deleteIv;
    this.lineIv = lineIv;
    this.nameTv = nameTv;
    this.postTv = postTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand keeps control of when the row joins the parent,
    // since attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avar_iv;
      ImageView avarIv = rootView.findViewById(id);
      if (avarIv == null) {
        break missingId;
      }

      // delete_iv and line_iv are also used by other item layouts. Because the search is limited
      // to this row's subtree, it finds only this row's view even if several such rows are on
      // screen.
      id = R.id.delete_iv;
      ImageView deleteIv = rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.line_iv;
      ImageView lineIv = rootView.findViewById(id);
      if (lineIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      // A view with this id that is not a TextView throws ClassCastException at the assignment
      // rather than the missing-view error.
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.post_tv;
      TextView postTv = rootView.findViewById(id);
      if (postTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast requires the row's top element
      // to be a LinearLayout.
      return new ItemStudentBinding((LinearLayout) rootView, avarIv, deleteIv, lineIv, nameTv,
          postTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
