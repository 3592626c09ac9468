/*
 * Wraps the item_table layout, whose root LinearLayout doubles as the itemLl field, alongside one
 * EditText and one TextView found by id. inflate builds the tree and passes its root to bind. bind
 * returns a binding only when both children are present and otherwise throws, naming the missing
 * id.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object that getRoot returns; bind assigns it from the root itself rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout itemLl;

  @NonNull
  public final EditText tableEt;

  @NonNull
  public final TextView tableTv;

  private ItemTableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLl,
      @NonNull EditText tableEt, @NonNull TextView tableTv) {
    this.rootView = rootView;
    this.itemLl = itemLl;
    this.tableEt = tableEt;
    this.tableTv = tableTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs; attaching to the
    // parent happens on the next step.
    View root = inflater.inflate(R.layout.item_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before the missing-id path can be reached.
      LinearLayout itemLl = (LinearLayout) rootView;

      id = R.id.table_et;
      EditText tableEt = (EditText) rootView.findViewById(id);
      if (tableEt == null) {
        break missingId;
      }

      id = R.id.table_tv;
      TextView tableTv = (TextView) rootView.findViewById(id);
      if (tableTv == null) {
        break missingId;
      }

      return new ItemTableBinding((LinearLayout) rootView, itemLl, tableEt, tableTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
