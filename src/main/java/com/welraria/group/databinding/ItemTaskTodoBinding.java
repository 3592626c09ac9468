/*
 * Wraps the item_task_todo layout, exposing twenty-one child views through final fields: six
 * LinearLayouts, one RelativeLayout, ten TextViews, one ImageView, two Buttons and a plain View.
 * Control always enters through inflate or bind. inflate builds the tree, optionally adds it to a
 * parent and calls bind, which resolves the twenty-one ids in a fixed order. A binding is returned
 * only when all of them resolve; the first one missing ends the search and is named in the thrown
 * exception.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemTaskTodoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLl;

  @NonNull
  public final LinearLayout belongToLl;

  @NonNull
  public final LinearLayout commitToLl;

  @NonNull
  public final LinearLayout contentLl;

  /**
   * dayTv, hourTv and minuteTv are three separate TextViews that bind resolves independently, so
   * each of their ids must be present in the layout.
   */
  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView hourTv;

  /**
   * Plain View with no cast in bind, so the widget type behind the line id can change without
   * breaking the binding.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView minuteTv;

  /**
   * The only RelativeLayout here; bind casts to that type, so changing the XML tag to another
   * container causes ClassCastException.
   */
  @NonNull
  public final RelativeLayout operateRl;

  @NonNull
  public final LinearLayout remainLl;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView subjectHourTv;

  @NonNull
  public final LinearLayout subjectLl;

  @NonNull
  public final TextView taskBackTv;

  @NonNull
  public final TextView taskBelongToTv;

  @NonNull
  public final TextView taskCommitTv;

  @NonNull
  public final TextView taskContentTv;

  @NonNull
  public final TextView taskTitleTv;

  /**
   * Both Buttons are cast in bind; a view under these ids that is not a Button fails the cast even
   * though it was found.
   */
  @NonNull
  public final Button toFinishBt;

  @NonNull
  public final Button toSubjectBt;

  /**
   * Private and called only from bind after all twenty-one lookups succeed. Arguments are matched
   * by position, so two views of the same type passed in the wrong slots would still compile but
   * point fields at the wrong views.
   */
  private ItemTaskTodoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLl,
      @NonNull LinearLayout belongToLl, @NonNull LinearLayout commitToLl,
      @NonNull LinearLayout contentLl, @NonNull TextView dayTv, @NonNull TextView hourTv,
      @NonNull View line, @NonNull TextView minuteTv, @NonNull RelativeLayout operateRl,
      @NonNull LinearLayout remainLl, @NonNull ImageView statusIv, @NonNull TextView statusTv,
      @NonNull TextView subjectHourTv, @NonNull LinearLayout subjectLl, @NonNull TextView taskBackTv,
      @NonNull TextView taskBelongToTv, @NonNull TextView taskCommitTv,
      @NonNull TextView taskContentTv, @NonNull TextView taskTitleTv, @NonNull Button toFinishBt,
      @NonNull Button toSubjectBt) {
    this.rootView = rootView;
    this.backLl = backLl;
    this.belongToLl = belongToLl;
    this.commitToLl = commitToLl;
    this.contentLl = contentLl;
    this.dayTv = dayTv;
    this.hourTv = hourTv;
    this.line = line;
    this.minuteTv = minuteTv;
    this.operateRl = operateRl;
    this.remainLl = remainLl;
    this.statusIv = statusIv;
    this.statusTv = statusTv;
    this.subjectHourTv = subjectHourTv;
    this.subjectLl = subjectLl;
    this.taskBackTv = taskBackTv;
    this.taskBelongToTv = taskBelongToTv;
    this.taskCommitTv = taskCommitTv;
    this.taskContentTv = taskContentTv;
    this.taskTitleTv = taskTitleTv;
    this.toFinishBt = toFinishBt;
    this.toSubjectBt = toSubjectBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so its XML layout attributes are not applied until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call so the result is the layout root. When attachToParent is
    // true, the root is added to parent next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_task_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskTodoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field order. For a layout lacking both back_ll and to_subject_bt, the
      // exception names back_ll because later ids are never tried.
      id = R.id.back_ll;
      LinearLayout backLl = (LinearLayout) rootView.findViewById(id);
      if (backLl == null) {
        break missingId;
      }

      id = R.id.belong_to_ll;
      LinearLayout belongToLl = (LinearLayout) rootView.findViewById(id);
      if (belongToLl == null) {
        break missingId;
      }

      id = R.id.commit_to_ll;
      LinearLayout commitToLl = (LinearLayout) rootView.findViewById(id);
      if (commitToLl == null) {
        break missingId;
      }

      id = R.id.content_ll;
      LinearLayout contentLl = (LinearLayout) rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.day_tv;
      TextView dayTv = (TextView) rootView.findViewById(id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.hour_tv;
      TextView hourTv = (TextView) rootView.findViewById(id);
      if (hourTv == null) {
        break missingId;
      }

      id = R.id.line;
      // findViewById already returns View, so no cast is needed and only absence can fail this
      // step.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.minute_tv;
      TextView minuteTv = (TextView) rootView.findViewById(id);
      if (minuteTv == null) {
        break missingId;
      }

      id = R.id.operate_rl;
      RelativeLayout operateRl = (RelativeLayout) rootView.findViewById(id);
      if (operateRl == null) {
        break missingId;
      }

      id = R.id.remain_ll;
      LinearLayout remainLl = (LinearLayout) rootView.findViewById(id);
      if (remainLl == null) {
        break missingId;
      }

      id = R.id.status_iv;
      ImageView statusIv = (ImageView) rootView.findViewById(id);
      if (statusIv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = (TextView) rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.subject_hour_tv;
      TextView subjectHourTv = (TextView) rootView.findViewById(id);
      if (subjectHourTv == null) {
        break missingId;
      }

      id = R.id.subject_ll;
      LinearLayout subjectLl = (LinearLayout) rootView.findViewById(id);
      if (subjectLl == null) {
        break missingId;
      }

      id = R.id.task_back_tv;
      TextView taskBackTv = (TextView) rootView.findViewById(id);
      if (taskBackTv == null) {
        break missingId;
      }

      id = R.id.task_belong_to_tv;
      TextView taskBelongToTv = (TextView) rootView.findViewById(id);
      if (taskBelongToTv == null) {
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

      id = R.id.to_finish_bt;
      Button toFinishBt = (Button) rootView.findViewById(id);
      if (toFinishBt == null) {
        break missingId;
      }

      id = R.id.to_subject_bt;
      Button toSubjectBt = (Button) rootView.findViewById(id);
      if (toSubjectBt == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException before construction if the
      // layout's top view is another type.
      return new ItemTaskTodoBinding((LinearLayout) rootView, backLl, belongToLl, commitToLl,
          contentLl, dayTv, hourTv, line, minuteTv, operateRl, remainLl, statusIv, statusTv,
          subjectHourTv, subjectLl, taskBackTv, taskBelongToTv, taskCommitTv, taskContentTv,
          taskTitleTv, toFinishBt, toSubjectBt);
    }
    // Builds the message from the resource name of the id held when the block was left, e.g. one
    // ending in id/back_ll for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
