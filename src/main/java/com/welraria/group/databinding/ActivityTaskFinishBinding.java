/*
 * Gives typed access to the views of the activity_task_finish layout: two images, three text
 * views, an AutoRecyclerView and a LinearLayout under a RelativeLayout root. Either inflate
 * overload inflates the layout unattached, attaches it when asked and passes the root to bind, and
 * bind can also be called on a root inflated elsewhere. bind searches for all seven children by id
 * and either returns a binding with every field set or throws, naming the first one missing.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityTaskFinishBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field here refers to the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView conditionIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final AutoRecyclerView finishRv;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final ImageView taskBg;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this constructor, and only after every argument has been checked for null.
   */
  private ActivityTaskFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView conditionIv, @NonNull TextView contentTv, @NonNull TextView dateTv,
      @NonNull AutoRecyclerView finishRv, @NonNull LinearLayout mainLl, @NonNull ImageView taskBg,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.conditionIv = conditionIv;
    this.contentTv = contentTv;
    this.dateTv = dateTv;
    this.finishRv = finishRv;
    this.mainLl = mainLl;
    this.taskBg = taskBg;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_task_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskFinishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, condition_iv first and title_tv last; with condition_iv present
    // and content_tv missing, the break leaves id as content_tv, the message names it, and the
    // five later lookups are skipped.
    missingId: {
      id = R.id.condition_iv;
      ImageView conditionIv = rootView.findViewById(id);
      if (conditionIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.finish_rv;
      AutoRecyclerView finishRv = rootView.findViewById(id);
      if (finishRv == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = rootView.findViewById(id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.task_bg;
      ImageView taskBg = rootView.findViewById(id);
      if (taskBg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityTaskFinishBinding((RelativeLayout) rootView, conditionIv, contentTv,
          dateTv, finishRv, mainLl, taskBg, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
