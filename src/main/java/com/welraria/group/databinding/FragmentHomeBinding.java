/*
 * Gives typed access to the views of the fragment_home layout, whose root must be a LinearLayout.
 * Construction goes through bind, which callers reach directly or through the inflate overloads
 * after inflation. bind looks up eleven views by id in field order and throws a
 * NullPointerException naming the first id it cannot find. rlHome is not looked up: it is the root
 * view itself, so rlHome and getRoot() return the same object. Fields are final, so a binding
 * stays tied to one inflated view tree.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aboutFl;

  @NonNull
  public final ConstraintLayout bookContent;

  @NonNull
  public final TextView bookNameTv;

  @NonNull
  public final ImageView bookPicIv;

  @NonNull
  public final RelativeLayout bookRl;

  @NonNull
  public final ImageView detailIv;

  @NonNull
  public final AutoRecyclerView homeBookRv;

  @NonNull
  public final LinearLayout llOfflineTip;

  /**
   * Same object as rootView; bind assigns the root here instead of searching by id.
   */
  @NonNull
  public final LinearLayout rlHome;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final TextView tvOfflineDesc;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout aboutFl,
      @NonNull ConstraintLayout bookContent, @NonNull TextView bookNameTv,
      @NonNull ImageView bookPicIv, @NonNull RelativeLayout bookRl, @NonNull ImageView detailIv,
      @NonNull AutoRecyclerView homeBookRv, @NonNull LinearLayout llOfflineTip,
      @NonNull LinearLayout rlHome, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView tvOffline, @NonNull TextView tvOfflineDesc) {
    this.rootView = rootView;
    this.aboutFl = aboutFl;
    this.bookContent = bookContent;
    this.bookNameTv = bookNameTv;
    this.bookPicIv = bookPicIv;
    this.bookRl = bookRl;
    this.detailIv = detailIv;
    this.homeBookRv = homeBookRv;
    this.llOfflineTip = llOfflineTip;
    this.rlHome = rlHome;
    this.smartRefresh = smartRefresh;
    this.tvOffline = tvOffline;
    this.tvOfflineDesc = tvOfflineDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to generate layout params from, so the layout_*
    // attributes on the root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_fl;
      FrameLayout aboutFl = rootView.findViewById(id);
      if (aboutFl == null) {
        break missingId;
      }

      id = R.id.book_content;
      ConstraintLayout bookContent = rootView.findViewById(id);
      if (bookContent == null) {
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

      id = R.id.book_rl;
      RelativeLayout bookRl = rootView.findViewById(id);
      if (bookRl == null) {
        break missingId;
      }

      id = R.id.detail_iv;
      ImageView detailIv = rootView.findViewById(id);
      if (detailIv == null) {
        break missingId;
      }

      id = R.id.home_book_rv;
      AutoRecyclerView homeBookRv = rootView.findViewById(id);
      if (homeBookRv == null) {
        break missingId;
      }

      id = R.id.ll_offline_tip;
      LinearLayout llOfflineTip = rootView.findViewById(id);
      if (llOfflineTip == null) {
        break missingId;
      }

      // This is a cast, not a lookup, and id is not updated, so a root of another type fails with
      // a ClassCastException instead of the missing-id message.
      LinearLayout rlHome = (LinearLayout) rootView;

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = rootView.findViewById(id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.tv_offline_desc;
      TextView tvOfflineDesc = rootView.findViewById(id);
      if (tvOfflineDesc == null) {
        break missingId;
      }

      // The root is cast a second time for rootView. Arguments follow the constructor's parameter
      // order, and same-typed neighbours such as tvOffline and tvOfflineDesc would still compile
      // if swapped.
      return new FragmentHomeBinding((LinearLayout) rootView, aboutFl, bookContent, bookNameTv,
          bookPicIv, bookRl, detailIv, homeBookRv, llOfflineTip, rlHome, smartRefresh, tvOffline,
          tvOfflineDesc);
    }
    // For example, if tv_offline_desc is absent, the earlier lookups pass, id is left at
    // R.id.tv_offline_desc, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
