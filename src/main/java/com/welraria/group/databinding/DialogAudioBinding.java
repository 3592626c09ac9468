/*
 * Holds typed references to the views of the dialog_audio layout so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds every required child by id and fails fast on the first absent one; otherwise it passes all
 * ten children to the private constructor. An instance only stores references, and getRoot returns
 * the very root view that bind received, narrowed to RelativeLayout.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

/**
 * An instance exists only after bind found all ten children, so none of the public fields is ever
 * null.
 */
public final class DialogAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivLose;

  @NonNull
  public final RelativeLayout rlLose;

  @NonNull
  public final RelativeLayout rlSuccess;

  @NonNull
  public final RelativeLayout rlUpload;

  @NonNull
  public final TextView tb;

  @NonNull
  public final TextView tvLook;

  @NonNull
  public final TextView tvLose;

  @NonNull
  public final TextView tvUpload;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup succeeded.
   */
  private DialogAudioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull ImageView ivLoading, @NonNull ImageView ivLose, @NonNull RelativeLayout rlLose,
      @NonNull RelativeLayout rlSuccess, @NonNull RelativeLayout rlUpload, @NonNull TextView tb,
      @NonNull TextView tvLook, @NonNull TextView tvLose, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivLoading = ivLoading;
    this.ivLose = ivLose;
    this.rlLose = rlLose;
    this.rlSuccess = rlSuccess;
    this.rlUpload = rlUpload;
    this.tb = tb;
    this.tvLook = tvLook;
    this.tvLose = tvLose;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached, which
    // suits callers that place the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root; with true it
    // would return the parent. The parent here only supplies layout params, and any attaching
    // happens below.
    View root = inflater.inflate(R.layout.dialog_audio, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in field order and the first break leaves the block, so if both iv_image and
    // tv_upload are absent only iv_image is reported.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_lose;
      ImageView ivLose = rootView.findViewById(id);
      if (ivLose == null) {
        break missingId;
      }

      id = R.id.rl_lose;
      RelativeLayout rlLose = rootView.findViewById(id);
      if (rlLose == null) {
        break missingId;
      }

      id = R.id.rl_success;
      RelativeLayout rlSuccess = rootView.findViewById(id);
      if (rlSuccess == null) {
        break missingId;
      }

      id = R.id.rl_upload;
      RelativeLayout rlUpload = rootView.findViewById(id);
      if (rlUpload == null) {
        break missingId;
      }

      id = R.id.tb;
      TextView tb = rootView.findViewById(id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tv_look;
      TextView tvLook = rootView.findViewById(id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_lose;
      TextView tvLose = rootView.findViewById(id);
      if (tvLose == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = rootView.findViewById(id);
      if (tvUpload == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new DialogAudioBinding((RelativeLayout) rootView, ivImage, ivLoading, ivLose, rlLose,
          rlSuccess, rlUpload, tb, tvLook, tvLose, tvUpload);
    }
    // getResourceName turns the int id back into its package:type/entry name, so a missing
    // iv_loading yields a message ending in id/iv_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
