/*
 * Binds the fragment_master layout, a LinearLayout root with the Button addBt and the
 * AutoRecyclerView teaRv. inflate inflates the layout and calls bind. bind looks up add_bt and
 * then tea_rv and throws a NullPointerException naming the first one missing, so a returned
 * binding holds both views.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class FragmentMasterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addBt;

  @NonNull
  public final AutoRecyclerView teaRv;

  private FragmentMasterBinding(@NonNull LinearLayout rootView, @NonNull Button addBt,
      @NonNull AutoRecyclerView teaRv) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.teaRv = teaRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout's own root is returned; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMasterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_bt;
      Button addBt = rootView.findViewById(id);
      if (addBt == null) {
        break missingId;
      }

      id = R.id.tea_rv;
      AutoRecyclerView teaRv = rootView.findViewById(id);
      if (teaRv == null) {
        break missingId;
      }

      return new FragmentMasterBinding((LinearLayout) rootView, addBt, teaRv);
    }
    // Reads the id left by the failed lookup and converts it to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
