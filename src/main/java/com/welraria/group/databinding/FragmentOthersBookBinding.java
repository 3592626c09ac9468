/*
 * Gathers the views of the fragment_others_book layout into one object. The inflate methods build
 * the view tree and pass its root to bind. bind looks up each required child by id and either
 * returns a binding holding them or throws, naming the first id it could not find. The root itself
 * must be a LinearLayout, and it is stored twice: as the private root and as othersLl.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class FragmentOthersBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView othersBookRv;

  @NonNull
  public final LinearLayout othersLl;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentOthersBookBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView othersBookRv, @NonNull LinearLayout othersLl,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.othersBookRv = othersBookRv;
    this.othersLl = othersLl;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOthersBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOthersBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot false, so the root gets layout parameters
    // suited to that parent but is not added yet. Adding happens in the next step, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_others_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOthersBookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.others_book_rv;
      AutoRecyclerView othersBookRv = rootView.findViewById(id);
      if (othersBookRv == null) {
        break missingId;
      }

      // othersLl is not searched for by id. It is the root cast to LinearLayout, so getRoot() and
      // othersLl return the same view.
      LinearLayout othersLl = (LinearLayout) rootView;

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      // If others_book_rv is found but smart_refresh is not, id still holds R.id.smart_refresh at
      // the break, and that is the name the exception reports.
      return new FragmentOthersBookBinding((LinearLayout) rootView, othersBookRv, othersLl,
          smartRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
