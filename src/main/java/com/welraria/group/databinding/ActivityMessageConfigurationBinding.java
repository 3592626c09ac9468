/*
 * Wraps the inflated activity_message_configuration layout in an object that holds typed
 * references to its switches, containers, divider and expand icon, so callers never repeat the
 * lookups. Both inflate overloads end in bind, and bind either returns an instance with every view
 * filled in or throws. The constructor is private, so bind is the only place an instance is
 * created. getRoot returns the same LinearLayout that is also exposed as messageConfigLl.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ActivityMessageConfigurationBinding implements ViewBinding {
  /**
   * This is the view handed to bind. getRoot returns it, and after the cast in bind the same
   * object is also stored in messageConfigLl.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch bestSwitch;

  @NonNull
  public final LinearLayout childLl;

  @NonNull
  public final Switch collectSwitch;

  @NonNull
  public final ImageView expandIv;

  @NonNull
  public final Switch groupSwitch;

  @NonNull
  public final View likeLine;

  @NonNull
  public final LinearLayout likeLl;

  @NonNull
  public final Switch likeSwitch;

  @NonNull
  public final LinearLayout messageConfigLl;

  @NonNull
  public final Switch noticeSwitch;

  @NonNull
  public final Switch taskSwitch;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each final field
   * stays non-null for the life of the instance.
   */
  private ActivityMessageConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull Switch bestSwitch, @NonNull LinearLayout childLl, @NonNull Switch collectSwitch,
      @NonNull ImageView expandIv, @NonNull Switch groupSwitch, @NonNull View likeLine,
      @NonNull LinearLayout likeLl, @NonNull Switch likeSwitch,
      @NonNull LinearLayout messageConfigLl, @NonNull Switch noticeSwitch,
      @NonNull Switch taskSwitch) {
    this.rootView = rootView;
    this.bestSwitch = bestSwitch;
    this.childLl = childLl;
    this.collectSwitch = collectSwitch;
    this.expandIv = expandIv;
    this.groupSwitch = groupSwitch;
    this.likeLine = likeLine;
    this.likeLl = likeLl;
    this.likeSwitch = likeSwitch;
    this.messageConfigLl = messageConfigLl;
    this.noticeSwitch = noticeSwitch;
    this.taskSwitch = taskSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while attachment
    // is left to the explicit addView below. Parent must be non-null whenever attachToParent is
    // true, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_message_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageConfigurationBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    // The lookups run in field order, and id is set before each one, so after a break it holds the
    // id that failed. For example, if best_switch is present and child_ll is absent, the message
    // names child_ll even when later views are missing too.
    missingId: {
      id = R.id.best_switch;
      Switch bestSwitch = rootView.findViewById(id);
      if (bestSwitch == null) {
        break missingId;
      }

      id = R.id.child_ll;
      LinearLayout childLl = rootView.findViewById(id);
      if (childLl == null) {
        break missingId;
      }

      id = R.id.collect_switch;
      Switch collectSwitch = rootView.findViewById(id);
      if (collectSwitch == null) {
        break missingId;
      }

      id = R.id.expand_iv;
      ImageView expandIv = rootView.findViewById(id);
      if (expandIv == null) {
        break missingId;
      }

      id = R.id.group_switch;
      Switch groupSwitch = rootView.findViewById(id);
      if (groupSwitch == null) {
        break missingId;
      }

      id = R.id.like_line;
      View likeLine = rootView.findViewById(id);
      if (likeLine == null) {
        break missingId;
      }

      id = R.id.like_ll;
      LinearLayout likeLl = rootView.findViewById(id);
      if (likeLl == null) {
        break missingId;
      }

      id = R.id.like_switch;
      Switch likeSwitch = rootView.findViewById(id);
      if (likeSwitch == null) {
        break missingId;
      }

      // The root is reused as messageConfigLl rather than looked up by id. If the root is not a
      // LinearLayout, this cast throws ClassCastException, and that can only happen after the
      // eight earlier lookups have succeeded.
      LinearLayout messageConfigLl = (LinearLayout) rootView;

      id = R.id.notice_switch;
      Switch noticeSwitch = rootView.findViewById(id);
      if (noticeSwitch == null) {
        break missingId;
      }

      id = R.id.task_switch;
      Switch taskSwitch = rootView.findViewById(id);
      if (taskSwitch == null) {
        break missingId;
      }

      return new ActivityMessageConfigurationBinding((LinearLayout) rootView, bestSwitch, childLl,
          collectSwitch, expandIv, groupSwitch, likeLine, likeLl, likeSwitch, messageConfigLl,
          noticeSwitch, taskSwitch);
    }
    // getResourceName turns the failing id into a name of the form package:id/entry, so the
    // exception names the view as the layout does rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
