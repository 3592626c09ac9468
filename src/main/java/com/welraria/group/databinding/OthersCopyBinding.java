/*
 * Turns the others_copy layout into an object whose five public fields hold its child views, found
 * once by ID instead of on every use. Both inflate overloads build the view tree and pass its root
 * to bind. bind either returns an instance with every field non-null or throws naming the first
 * child it could not find. The root view must be a LinearLayout.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class OthersCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aboutFl;

  @NonNull
  public final TextView bookNameTv;

  @NonNull
  public final ImageView bookPicIv;

  @NonNull
  public final ImageView detailIv;

  @NonNull
  public final TextView groupToTv;

  private OthersCopyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout aboutFl,
      @NonNull TextView bookNameTv, @NonNull ImageView bookPicIv, @NonNull ImageView detailIv,
      @NonNull TextView groupToTv) {
    this.rootView = rootView;
    this.aboutFl = aboutFl;
    this.bookNameTv = bookNameTv;
    this.bookPicIv = bookPicIv;
    this.detailIv = detailIv;
    this.groupToTv = groupToTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OthersCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OthersCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params only; attaching is
    // done below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.others_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OthersCopyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, when a lookup returns null, the break leaves it
      // holding exactly the ID that failed.
      id = R.id.about_fl;
      FrameLayout aboutFl = rootView.findViewById(id);
      if (aboutFl == null) {
        break missingId;
      }

      id = R.id.book_name_tv;
      TextView bookNameTv = rootView.findViewById(id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.book_pic_iv;
      ImageView bookPicIv = rootView.findViewById(id);
      if (bookPicIv == null) {
        break missingId;
      }

      id = R.id.detail_iv;
      ImageView detailIv = rootView.findViewById(id);
      if (detailIv == null) {
        break missingId;
      }

      id = R.id.group_to_tv;
      TextView groupToTv = rootView.findViewById(id);
      if (groupToTv == null) {
        break missingId;
      }

      return new OthersCopyBinding((LinearLayout) rootView, aboutFl, bookNameTv, bookPicIv,
          detailIv, groupToTv);
    }
    // Converts that ID to its resource name, such as one ending in id/book_name_tv when only that
    // view is absent, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
