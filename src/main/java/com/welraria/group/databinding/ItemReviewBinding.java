/*
 * Binds the item_review layout to six typed views under a LinearLayout root. Callers either
 * inflate it through one of the two overloads or pass an existing root to bind. bind resolves the
 * children in declaration order, reports the first missing id by resource name, and hands the
 * found views to the private constructor. The instance holds only final references set at
 * construction.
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

public final class ItemReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final TextView pageNumTv;

  @NonNull
  public final TextView reviewTv;

  @NonNull
  public final ImageView strokeIv;

  @NonNull
  public final TextView timeTv;

  private ItemReviewBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull ImageView noteIv, @NonNull TextView pageNumTv, @NonNull TextView reviewTv,
      @NonNull ImageView strokeIv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.noteIv = noteIv;
    this.pageNumTv = pageNumTv;
    this.reviewTv = reviewTv;
    this.strokeIv = strokeIv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form uses a null parent and no attaching, so it suits views that are
    // placed into a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached by addView when requested,
    // which fails if parent is null.
    View root = inflater.inflate(R.layout.item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before every findViewById, so after a break it identifies the absent view. For
    // example, a layout without review_tv but with the three earlier views ends here with id equal
    // to R.id.review_tv.
    missingId: {
      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.note_iv;
      ImageView noteIv = rootView.findViewById(id);
      if (noteIv == null) {
        break missingId;
      }

      id = R.id.page_num_tv;
      TextView pageNumTv = rootView.findViewById(id);
      if (pageNumTv == null) {
        break missingId;
      }

      id = R.id.review_tv;
      TextView reviewTv = rootView.findViewById(id);
      if (reviewTv == null) {
        break missingId;
      }

      id = R.id.stroke_iv;
      ImageView strokeIv = rootView.findViewById(id);
      if (strokeIv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // All six children were non-null by this point. A root that is not a LinearLayout still
      // throws here, on the cast.
      return new ItemReviewBinding((LinearLayout) rootView, nameTv, noteIv, pageNumTv, reviewTv,
          strokeIv, timeTv);
    }
    // The exception text is the prefix followed by the resource name in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
