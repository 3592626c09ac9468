/*
 * Binds the item_page_num layout, a LinearLayout root with two TextViews held in lableTv and
 * numTv. The inflate overloads create the tree and hand it to bind, which looks up both children
 * once and throws with the missing id's name if one is absent.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemPageNumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lableTv;

  @NonNull
  public final TextView numTv;

  private ItemPageNumBinding(@NonNull LinearLayout rootView, @NonNull TextView lableTv,
      @NonNull TextView numTv) {
    this.rootView = rootView;
    this.lableTv = lableTv;
    this.numTv = numTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent. The caller must add getRoot to a container
    // itself, and the root's layout_ attributes get no params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_page_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageNumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.lable_tv;
      TextView lableTv = rootView.findViewById(id);
      if (lableTv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ItemPageNumBinding((LinearLayout) rootView, lableTv, numTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
