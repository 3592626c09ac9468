/*
 * Binds the tab_layout layout, which has a RelativeLayout root, to its title and unread_num_tv
 * text views. The inflate overloads build the tree and pass it to bind, which returns an instance
 * only if both views are present and otherwise throws naming the first missing one.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unreadNumTv;

  private TabLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull TextView unreadNumTv) {
    this.rootView = rootView;
    this.title = title;
    this.unreadNumTv = unreadNumTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    // attachToParent true with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after title was found; id now holds this ID in case the lookup fails.
      id = R.id.unread_num_tv;
      TextView unreadNumTv = rootView.findViewById(id);
      if (unreadNumTv == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout.
      return new TabLayoutBinding((RelativeLayout) rootView, title, unreadNumTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
