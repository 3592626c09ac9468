/*
 * Gives typed access to the views of the activity_empty_group layout: a title row with user image
 * and names, a code entry field, a search icon, a log-out row and a SmartRefreshLayout. Inflating
 * through either inflate overload ends in bind. bind resolves ten children by ID and aborts with a
 * NullPointerException that names the first ID it cannot find. Unlike some sibling bindings, no
 * field here aliases the root; the root is only cast at construction.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welraria.group.R;

public final class ActivityEmptyGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and non-null once built, because bind constructs the instance only
   * after all ten lookups succeed.
   */
  @NonNull
  public final CardView cdBarImage;

  @NonNull
  public final EditText edQunCode;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final LinearLayout looutLl;

  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final SmartRefreshLayout smart;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvUsername;

  private ActivityEmptyGroupBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cdBarImage, @NonNull EditText edQunCode, @NonNull ImageView ivSearch,
      @NonNull ImageView ivUser, @NonNull LinearLayout looutLl, @NonNull LinearLayout rlTitle,
      @NonNull SmartRefreshLayout smart, @NonNull TextView tvLogOut, @NonNull TextView tvNickName,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.cdBarImage = cdBarImage;
    this.edQunCode = edQunCode;
    this.ivSearch = ivSearch;
    this.ivUser = ivUser;
    this.looutLl = looutLl;
    this.rlTitle = rlTitle;
    this.smart = smart;
    this.tvLogOut = tvLogOut;
    this.tvNickName = tvNickName;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shorthand for inflating without a parent and without attaching, for callers such
    // as an activity that sets the root as its content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so the returned binding's root is always the
    // layout root rather than the parent. attachToParent as true then adds it, and this needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_empty_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. Breaking out of this block hands the failing ID to the
    // lines after it.
    missingId: {
      // Checks run in field order, starting with cd_bar_image. Only the first absent view is
      // reported, and the later ones are not looked up.
      id = R.id.cd_bar_image;
      CardView cdBarImage = rootView.findViewById(id);
      if (cdBarImage == null) {
        break missingId;
      }

      id = R.id.ed_qunCode;
      EditText edQunCode = rootView.findViewById(id);
      if (edQunCode == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.loout_ll;
      LinearLayout looutLl = rootView.findViewById(id);
      if (looutLl == null) {
        break missingId;
      }

      id = R.id.rl_title;
      LinearLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.smart;
      SmartRefreshLayout smart = rootView.findViewById(id);
      if (smart == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      TextView tvLogOut = rootView.findViewById(id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tv_nickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // LinearLayout therefore passes all ID checks and then throws ClassCastException.
      return new ActivityEmptyGroupBinding((LinearLayout) rootView, cdBarImage, edQunCode, ivSearch,
          ivUser, looutLl, rlTitle, smart, tvLogOut, tvNickName, tvUsername);
    }
    // The numeric ID becomes a readable name such as com.welraria.group:id/tv_username, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
