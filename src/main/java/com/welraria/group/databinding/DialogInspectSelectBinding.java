/*
 * Binds the dialog_inspect_select layout to typed references. inflate builds the view tree from
 * R.layout.dialog_inspect_select and passes its root to bind. bind finds the adminRv, confirmBt,
 * searchEt and searchTv views by id and stores them, with the LinearLayout root, in one object
 * whose fields never change. bind throws a NullPointerException naming the first id it cannot
 * find, so a binding exists only when all four views are present.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class DialogInspectSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView adminRv;

  @NonNull
  public final Button confirmBt;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final TextView searchTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogInspectSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView adminRv, @NonNull Button confirmBt, @NonNull EditText searchEt,
      @NonNull TextView searchTv) {
    this.rootView = rootView;
    this.adminRv = adminRv;
    this.confirmBt = confirmBt;
    this.searchEt = searchEt;
    this.searchTv = searchTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInspectSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInspectSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a given parent supply layout params, and returns the layout
    // root itself rather than the parent; attaching is then done by hand below. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_inspect_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInspectSelectBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.admin_rv;
      AutoRecyclerView adminRv = rootView.findViewById(id);
      if (adminRv == null) {
        break missingId;
      }

      id = R.id.confirm_bt;
      Button confirmBt = rootView.findViewById(id);
      if (confirmBt == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_tv;
      TextView searchTv = rootView.findViewById(id);
      if (searchTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogInspectSelectBinding((LinearLayout) rootView, adminRv, confirmBt, searchEt,
          searchTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
