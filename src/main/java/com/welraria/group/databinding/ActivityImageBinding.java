/*
 * Wraps the inflated image screen, a RelativeLayout root holding an included title, a share area,
 * a load-more button, a RecyclerView, a refresh layout and a title text. The inflate overloads
 * create the hierarchy and pass it to bind. bind looks up each child by id in order. The included
 * title is not kept as a view: its view is handed to CommonTitleBinding.bind, and the field keeps
 * the nested binding that this returns. bind throws naming the first id it cannot find.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welraria.group.R;

public final class ActivityImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a View, so callers reach the title's children through this
   * object.
   */
  @NonNull
  public final CommonTitleBinding inTitle;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final Button loadMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind constructs it, once every lookup and the nested title binding have
   * succeeded.
   */
  private ActivityImageBinding(@NonNull RelativeLayout rootView, @NonNull CommonTitleBinding inTitle,
      @NonNull LinearLayout llShare, @NonNull Button loadMore, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlShare, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.inTitle = inTitle;
    this.llShare = llShare;
    this.loadMore = loadMore;
    this.recyclerView = recyclerView;
    this.rlShare = rlShare;
    this.smartRefresh = smartRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent alone controls whether the root is then added to parent.
    View root = inflater.inflate(R.layout.activity_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.in_title;
      // Fetched as a plain View without a cast, because the included layout's own binding deals
      // with its root type.
      View inTitle = rootView.findViewById(id);
      if (inTitle == null) {
        break missingId;
      }
      // The nested title is bound before the remaining lookups, so anything
      // CommonTitleBinding.bind throws comes out before a missing ll_share or a later id would be
      // reported.
      CommonTitleBinding binding_inTitle = CommonTitleBinding.bind(inTitle);

      id = R.id.ll_share;
      LinearLayout llShare = (LinearLayout) rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.load_more;
      Button loadMore = (Button) rootView.findViewById(id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = (RelativeLayout) rootView.findViewById(id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups, so a root of another
      // class would fail with ClassCastException at this point.
      return new ActivityImageBinding((RelativeLayout) rootView, binding_inTitle, llShare, loadMore,
          recyclerView, rlShare, smartRefresh, tvTitle);
    }
    // id holds the lookup that broke out of the block; getResourceName gives its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
