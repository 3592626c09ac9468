/*
 * Wraps the item_collect_move layout, a LinearLayout root holding one TextView, so callers reach
 * that text view through the collectNameTv field. inflate builds the view tree and hands it to
 * bind, which finds the child by id and throws when it is absent.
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

public final class ItemCollectMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectNameTv;

  private ItemCollectMoveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collectNameTv) {
    this.rootView = rootView;
    this.collectNameTv = collectNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collect_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectMoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collect_name_tv;
      TextView collectNameTv = rootView.findViewById(id);
      if (collectNameTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so binding a view whose root is another
      // type throws a ClassCastException here even when collect_name_tv exists.
      return new ItemCollectMoveBinding((LinearLayout) rootView, collectNameTv);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
