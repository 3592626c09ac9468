/*
 * Binds the item_pop layout, a LinearLayout root holding one ImageView and one TextView. inflate
 * builds the tree and hands the root to bind. bind finds pop_iv and pop_tv and returns a holder
 * with both, or throws naming the first one it could not find.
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

public final class ItemPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popIv;

  @NonNull
  public final TextView popTv;

  private ItemPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView popIv,
      @NonNull TextView popTv) {
    this.rootView = rootView;
    this.popIv = popIv;
    this.popTv = popTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item: nothing is added to a container, and with no parent the root's
    // layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pop_iv;
      ImageView popIv = rootView.findViewById(id);
      if (popIv == null) {
        break missingId;
      }

      id = R.id.pop_tv;
      TextView popTv = rootView.findViewById(id);
      if (popTv == null) {
        break missingId;
      }

      return new ItemPopBinding((LinearLayout) rootView, popIv, popTv);
    }
    // Converts the failed int id to its resource name so the message identifies the view, such as
    // one ending in id/pop_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
