/*
 * Binds the activity_video_play layout to one typed field per view. The layout holds a
 * SurfaceView, a SeekBar, a CheckBox, a SmartRefreshLayout, an AutoRecyclerView and a nested
 * title. inflate builds the tree and passes it to bind, which looks up each child by ID in a fixed
 * order and gives up at the first one that is absent. The view with ID title gets its own
 * CommonTitleBinding, built from that view, so callers reach its children through the title field.
 * llVideo is the root LinearLayout itself, the same object that getRoot returns.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final CheckBox ckPlay;

  @NonNull
  public final LinearLayout controlLl;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final LinearLayout llXuanfu;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlNone;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final AutoRecyclerView rv;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Holds a binding rather than a view. It wraps the view with ID title, and that view's children
   * are reached through it.
   */
  @NonNull
  public final CommonTitleBinding title;

  @NonNull
  public final LinearLayout titleLl;

  @NonNull
  public final LinearLayout totalLl;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final ImageView tvForward;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View fields with no narrower type, so their lookups need no cast.
   */
  @NonNull
  public final View viewImage;

  @NonNull
  public final View viewText;

  /**
   * Takes thirty parameters in the same order as the fields. Neighbouring parameters often share a
   * type, such as llImage, llShare and llText. A swap here or in bind's constructor call would
   * still compile but would bind the wrong views.
   */
  private ActivityVideoPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull LinearLayout bottomLl, @NonNull CheckBox ckPlay, @NonNull LinearLayout controlLl,
      @NonNull ImageView ivLoading, @NonNull LinearLayout llImage, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llText, @NonNull LinearLayout llVideo, @NonNull LinearLayout llXuanfu,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlNone,
      @NonNull RelativeLayout rlVideo, @NonNull RelativeLayout rootRl, @NonNull AutoRecyclerView rv,
      @NonNull SeekBar seekBar, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull SurfaceView surfaceView, @NonNull CommonTitleBinding title,
      @NonNull LinearLayout titleLl, @NonNull LinearLayout totalLl, @NonNull TextView tvContent,
      @NonNull TextView tvEndTime, @NonNull ImageView tvForward, @NonNull TextView tvImage,
      @NonNull TextView tvStartTime, @NonNull TextView tvTitle, @NonNull View viewImage,
      @NonNull View viewText) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bottomLl = bottomLl;
    this.ckPlay = ckPlay;
    this.controlLl = controlLl;
    this.ivLoading = ivLoading;
    this.llImage = llImage;
    this.llShare = llShare;
    this.llText = llText;
    this.llVideo = llVideo;
    this.llXuanfu = llXuanfu;
    this.rlLoading = rlLoading;
    this.rlNone = rlNone;
    this.rlVideo = rlVideo;
    this.rootRl = rootRl;
    this.rv = rv;
    this.seekBar = seekBar;
    this.smartRefresh = smartRefresh;
    this.surfaceView = surfaceView;
    this.title = title;
    this.titleLl = titleLl;
    this.totalLl = totalLl;
    this.tvContent = tvContent;
    this.tvEndTime = tvEndTime;
    this.tvForward = tvForward;
    this.tvImage = tvImage;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
    this.viewImage = viewImage;
    this.viewText = viewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below attaches the view, and throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it names the failed view. When several views
    // are missing, only the first in this order, starting at back_iv, is reported.
    int id;
    missingId: {
      id = R.id.back_iv;
      // A view found under this ID with a different type throws ClassCastException rather than the
      // missing-view error.
      ImageView backIv = (ImageView) rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      LinearLayout bottomLl = (LinearLayout) rootView.findViewById(id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.ck_play;
      CheckBox ckPlay = (CheckBox) rootView.findViewById(id);
      if (ckPlay == null) {
        break missingId;
      }

      id = R.id.control_ll;
      LinearLayout controlLl = (LinearLayout) rootView.findViewById(id);
      if (controlLl == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = (LinearLayout) rootView.findViewById(id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = (LinearLayout) rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = (LinearLayout) rootView.findViewById(id);
      if (llText == null) {
        break missingId;
      }

      // llVideo is the root itself, so it takes no lookup and leaves id untouched. ll_xuanfu's
      // lookup then sets id again before it could fail.
      LinearLayout llVideo = (LinearLayout) rootView;

      id = R.id.ll_xuanfu;
      LinearLayout llXuanfu = (LinearLayout) rootView.findViewById(id);
      if (llXuanfu == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = (RelativeLayout) rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rl_none;
      RelativeLayout rlNone = (RelativeLayout) rootView.findViewById(id);
      if (rlNone == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = (RelativeLayout) rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.root_rl;
      RelativeLayout rootRl = (RelativeLayout) rootView.findViewById(id);
      if (rootRl == null) {
        break missingId;
      }

      id = R.id.rv;
      // The view with ID rv must be an AutoRecyclerView or a subclass, or this cast throws.
      AutoRecyclerView rv = (AutoRecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // SmartRefreshLayout comes from the com.scwang.smartrefresh library, and the view under
      // smart_refresh must be that class or a subclass.
      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = (SurfaceView) rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.title;
      // Fetched as a plain View because it only serves to build the nested binding below.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // Built from the title view alone and before the remaining lookups, so it is simply dropped
      // if a later view such as title_ll is missing.
      CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

      id = R.id.title_ll;
      LinearLayout titleLl = (LinearLayout) rootView.findViewById(id);
      if (titleLl == null) {
        break missingId;
      }

      id = R.id.total_ll;
      LinearLayout totalLl = (LinearLayout) rootView.findViewById(id);
      if (totalLl == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = (TextView) rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_forward;
      // The view under tv_forward must be an ImageView, not a TextView, or the cast throws
      // ClassCastException.
      ImageView tvForward = (ImageView) rootView.findViewById(id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tv_image;
      TextView tvImage = (TextView) rootView.findViewById(id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = (TextView) rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_image;
      // No cast is needed: view_image and view_text may be any View type, so only their presence
      // is checked.
      View viewImage = rootView.findViewById(id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.view_text;
      View viewText = rootView.findViewById(id);
      if (viewText == null) {
        break missingId;
      }

      return new ActivityVideoPlayBinding((LinearLayout) rootView, backIv, bottomLl, ckPlay,
          controlLl, ivLoading, llImage, llShare, llText, llVideo, llXuanfu, rlLoading, rlNone,
          rlVideo, rootRl, rv, seekBar, smartRefresh, surfaceView, binding_title, titleLl, totalLl,
          tvContent, tvEndTime, tvForward, tvImage, tvStartTime, tvTitle, viewImage, viewText);
    }
    // After a break, id names the failed lookup. For a missing seek_bar, the message ends with
    // com.welraria.group:id/seek_bar, the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
