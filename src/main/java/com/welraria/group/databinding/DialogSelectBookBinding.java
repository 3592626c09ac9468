/*
 * Inflates R.layout.dialog_select_book and binds its bookRv AutoRecyclerView and its closeIv
 * ImageView to the LinearLayout root. bind finds both by id in that order and throws a
 * NullPointerException naming whichever is missing first, so a returned binding always holds both
 * views.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class DialogSelectBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRecyclerView bookRv;

  @NonNull
  public final ImageView closeIv;

  private DialogSelectBookBinding(@NonNull LinearLayout rootView,
      @NonNull AutoRecyclerView bookRv, @NonNull ImageView closeIv) {
    this.rootView = rootView;
    this.bookRv = bookRv;
    this.closeIv = closeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching, so bind receives
    // the inflated root. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBookBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.book_rv;
      // The assignment casts the found view to AutoRecyclerView, so a book_rv view of another type
      // fails with ClassCastException.
      AutoRecyclerView bookRv = rootView.findViewById(id);
      if (bookRv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      return new DialogSelectBookBinding((LinearLayout) rootView, bookRv, closeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
