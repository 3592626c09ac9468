/*
 * Binds an item_slide_text row that has a single TextView, memberTv, under a LinearLayout root.
 * inflate builds the row and passes it to bind. bind returns the binding or throws, naming the id
 * when member_tv is absent.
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

public final class ItemSlideTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberTv;

  private ItemSlideTextBinding(@NonNull LinearLayout rootView, @NonNull TextView memberTv) {
    this.rootView = rootView;
    this.memberTv = memberTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlideTextBinding inflate(@NonNull LayoutInflater inflater) {
    // The row inflated here has no parent, so it gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_slide_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.member_tv;
      TextView memberTv = rootView.findViewById(id);
      if (memberTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type throws ClassCastException even
      // though member_tv was found.
      return new ItemSlideTextBinding((LinearLayout) rootView, memberTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
