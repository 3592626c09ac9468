/*
 * Binds the dialog_loading1 layout. inflate builds the tree and passes its root to bind, which
 * finds the image_gif ImageView and the tv_content TextView and stores them with the LinearLayout
 * root. If either view is absent, bind throws a NullPointerException carrying the missing id's
 * resource name.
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

public final class DialogLoading1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageGif;

  @NonNull
  public final TextView tvContent;

  private DialogLoading1Binding(@NonNull LinearLayout rootView, @NonNull ImageView imageGif,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.imageGif = imageGif;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoading1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoading1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout params here; the view is attached separately, so the
    // value returned is the inflated layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_loading1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoading1Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so when both views are missing the error names image_gif, the
      // first one checked.
      id = R.id.image_gif;
      ImageView imageGif = rootView.findViewById(id);
      if (imageGif == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogLoading1Binding((LinearLayout) rootView, imageGif, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
