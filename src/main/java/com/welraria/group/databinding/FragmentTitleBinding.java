/*
 * Holds typed references to the views of the fragment_title layout, so callers can reach them
 * without their own lookups. Both inflate overloads end in bind, and a caller can also hand a root
 * it inflated elsewhere straight to bind. bind looks up each required child by id in a fixed order
 * and throws as soon as one is absent, so a returned object has every field set. The root must be
 * a LinearLayout, and titleLl is that same root view rather than a child.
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

public final class FragmentTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookIv;

  @NonNull
  public final ImageView byBookIv;

  @NonNull
  public final ImageView byGroupIv;

  @NonNull
  public final TextView searchEt;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final LinearLayout searchLl;

  @NonNull
  public final LinearLayout titleLl;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookIv,
      @NonNull ImageView byBookIv, @NonNull ImageView byGroupIv, @NonNull TextView searchEt,
      @NonNull ImageView searchIv, @NonNull LinearLayout searchLl,
      @NonNull LinearLayout titleLl) {
    this.rootView = rootView;
    this.bookIv = bookIv;
    this.byBookIv = byBookIv;
    this.byGroupIv = byGroupIv;
    this.searchEt = searchEt;
    this.searchIv = searchIv;
    this.searchLl = searchLl;
    this.titleLl = titleLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so parent is used only to build layout params, and
    // attaching is done by hand below. When attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitleBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup finds nothing, break leaves this block with id still holding the id that
    // failed, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.book_iv;
      ImageView bookIv = (ImageView) rootView.findViewById(id);
      if (bookIv == null) {
        break missingId;
      }

      id = R.id.by_book_iv;
      ImageView byBookIv = (ImageView) rootView.findViewById(id);
      if (byBookIv == null) {
        break missingId;
      }

      id = R.id.by_group_iv;
      ImageView byGroupIv = (ImageView) rootView.findViewById(id);
      if (byGroupIv == null) {
        break missingId;
      }

      id = R.id.search_et;
      TextView searchEt = (TextView) rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = (ImageView) rootView.findViewById(id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.search_ll;
      LinearLayout searchLl = (LinearLayout) rootView.findViewById(id);
      if (searchLl == null) {
        break missingId;
      }

      // There is no lookup here: titleLl is the root cast to LinearLayout, so it and getRoot
      // return the same view.
      LinearLayout titleLl = (LinearLayout) rootView;

      return new FragmentTitleBinding((LinearLayout) rootView, bookIv, byBookIv, byGroupIv,
          searchEt, searchIv, searchLl, titleLl);
    }
    // getResourceName gives the full name, so a missing by_book_iv yields a message ending in
    // com.welraria.group:id/by_book_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
