/*
 * Wraps the item_task_history layout, exposing eleven child views through final fields: four
 * LinearLayouts, five TextViews, an ImageView and a plain View. inflate builds the tree without
 * attaching it, adds it to the parent only when asked, and passes the root to bind. bind checks
 * the ids one by one in a fixed order and stops at the first absent one. A returned binding
 * therefore has every field set, while a layout lacking any of them makes bind throw instead.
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

public final class ItemTaskHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout completeLl;

  @NonNull
  public final TextView completeTimeTv;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView finishTimeTv;

  @NonNull
  public final LinearLayout finishToLl;

  /**
   * Typed as plain View, so bind accepts any widget carrying the line id and never casts it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final LinearLayout subjectLl;

  @NonNull
  public final TextView taskCommitTv;

  @NonNull
  public final TextView taskContentTv;

  @NonNull
  public final TextView taskTitleTv;

  /**
   * Private; bind is the only caller, so each field holds a view that bind has already checked is
   * non-null.
   */
  private ItemTaskHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout completeLl,
      @NonNull TextView completeTimeTv, @NonNull LinearLayout contentLl,
      @NonNull TextView finishTimeTv, @NonNull LinearLayout finishToLl, @NonNull View line,
      @NonNull ImageView statusIv, @NonNull LinearLayout subjectLl, @NonNull TextView taskCommitTv,
      @NonNull TextView taskContentTv, @NonNull TextView taskTitleTv) {
    this.rootView = rootView;
    this.completeLl = completeLl;
    this.completeTimeTv = completeTimeTv;
    this.contentLl = contentLl;
    this.finishTimeTv = finishTimeTv;
    this.finishToLl = finishToLl;
    this.line = line;
    this.statusIv = statusIv;
    this.subjectLl = subjectLl;
    this.taskCommitTv = taskCommitTv;
    this.taskContentTv = taskContentTv;
    this.taskTitleTv = taskTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to generate layout params from, so the root's XML
    // layout attributes are not applied until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookup order decides the message. If both complete_ll and task_title_tv are absent,
      // only complete_ll is reported because it is checked first.
      id = R.id.complete_ll;
      LinearLayout completeLl = (LinearLayout) rootView.findViewById(id);
      if (completeLl == null) {
        break missingId;
      }

      id = R.id.complete_time_tv;
      TextView completeTimeTv = (TextView) rootView.findViewById(id);
      if (completeTimeTv == null) {
        break missingId;
      }

      id = R.id.content_ll;
      LinearLayout contentLl = (LinearLayout) rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.finish_time_tv;
      TextView finishTimeTv = (TextView) rootView.findViewById(id);
      if (finishTimeTv == null) {
        break missingId;
      }

      id = R.id.finish_to_ll;
      LinearLayout finishToLl = (LinearLayout) rootView.findViewById(id);
      if (finishToLl == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast here, unlike the other lookups, so only absence can fail this step.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.status_iv;
      ImageView statusIv = (ImageView) rootView.findViewById(id);
      if (statusIv == null) {
        break missingId;
      }

      id = R.id.subject_ll;
      LinearLayout subjectLl = (LinearLayout) rootView.findViewById(id);
      if (subjectLl == null) {
        break missingId;
      }

      id = R.id.task_commit_tv;
      TextView taskCommitTv = (TextView) rootView.findViewById(id);
      if (taskCommitTv == null) {
        break missingId;
      }

      id = R.id.task_content_tv;
      TextView taskContentTv = (TextView) rootView.findViewById(id);
      if (taskContentTv == null) {
        break missingId;
      }

      id = R.id.task_title_tv;
      TextView taskTitleTv = (TextView) rootView.findViewById(id);
      if (taskTitleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's top view
      // is some other type.
      return new ItemTaskHistoryBinding((LinearLayout) rootView, completeLl, completeTimeTv,
          contentLl, finishTimeTv, finishToLl, line, statusIv, subjectLl, taskCommitTv,
          taskContentTv, taskTitleTv);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so the exception
    // text shows which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
