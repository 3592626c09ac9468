/*
 * Holds the two children of the item_paint_menu layout, an ImageView and a TextView, under a
 * LinearLayout root. inflate creates the views and passes the root to bind. bind finds menu_iv and
 * then menu_tv, building the holder only when both exist.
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

public final class ItemPaintMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuIv;

  @NonNull
  public final TextView menuTv;

  private ItemPaintMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuIv,
      @NonNull TextView menuTv) {
    this.rootView = rootView;
    this.menuIv = menuIv;
    this.menuTv = menuTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaintMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaintMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after a detached inflate makes the returned binding wrap the item root
    // rather than parent, whatever attachToParent is. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.item_paint_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaintMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.menu_iv;
      ImageView menuIv = rootView.findViewById(id);
      if (menuIv == null) {
        break missingId;
      }

      id = R.id.menu_tv;
      TextView menuTv = rootView.findViewById(id);
      if (menuTv == null) {
        break missingId;
      }

      return new ItemPaintMenuBinding((LinearLayout) rootView, menuIv, menuTv);
    }
    // id still holds the failed lookup's id here, so the message names menu_iv if that was
    // missing, and menu_tv otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
