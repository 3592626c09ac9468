/*
 * Gives typed access to the views of the publish-task layout, covering titles, content, time
 * pickers, file list and selectors. The inflate overloads create the layout and hand the root to
 * bind. bind performs seventeen lookups by ID in a fixed order and throws on the first one that is
 * absent, so a returned binding never holds a partly filled set of views. The root LinearLayout
 * serves both as rootView and as taskLl, and getRoot exposes it to hosts that need the top-level
 * view.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.ScrollEditText;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityPublishTaskBinding implements ViewBinding {
  /**
   * Shared with taskLl: both are assigned from the same cast of the view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookSelectTv;

  @NonNull
  public final ImageView endIv;

  @NonNull
  public final LinearLayout endLl;

  @NonNull
  public final TextView endTimeTv;

  @NonNull
  public final TextView fileNumTv;

  @NonNull
  public final AutoRecyclerView fileRv;

  @NonNull
  public final TextView groupSelectTv;

  @NonNull
  public final Button publishTaskBt;

  @NonNull
  public final ImageView startIv;

  @NonNull
  public final LinearLayout startLl;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final ImageView subjectIv;

  @NonNull
  public final TextView subjectTv;

  @NonNull
  public final ScrollEditText taskContentEt;

  @NonNull
  public final LinearLayout taskLl;

  @NonNull
  public final AppCompatEditText taskTitleEt;

  @NonNull
  public final ImageView uploadIv;

  @NonNull
  public final TextView uploadTv;

  /**
   * Only bind calls this, after every looked-up view was found, so the constructor only stores its
   * arguments.
   */
  private ActivityPublishTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView bookSelectTv,
      @NonNull ImageView endIv, @NonNull LinearLayout endLl, @NonNull TextView endTimeTv,
      @NonNull TextView fileNumTv, @NonNull AutoRecyclerView fileRv,
      @NonNull TextView groupSelectTv, @NonNull Button publishTaskBt, @NonNull ImageView startIv,
      @NonNull LinearLayout startLl, @NonNull TextView startTimeTv, @NonNull ImageView subjectIv,
      @NonNull TextView subjectTv, @NonNull ScrollEditText taskContentEt,
      @NonNull LinearLayout taskLl, @NonNull AppCompatEditText taskTitleEt,
      @NonNull ImageView uploadIv, @NonNull TextView uploadTv) {
    this.rootView = rootView;
    this.bookSelectTv = bookSelectTv;
    this.endIv = endIv;
    this.endLl = endLl;
    this.endTimeTv = endTimeTv;
    this.fileNumTv = fileNumTv;
    this.fileRv = fileRv;
    this.groupSelectTv = groupSelectTv;
    this.publishTaskBt = publishTaskBt;
    this.startIv = startIv;
    this.startLl = startLl;
    this.startTimeTv = startTimeTv;
    this.subjectIv = subjectIv;
    this.subjectTv = subjectTv;
    this.taskContentEt = taskContentEt;
    this.taskLl = taskLl;
    this.taskTitleEt = taskTitleEt;
    this.uploadIv = uploadIv;
    this.uploadTv = uploadTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No container and no attaching, so the inflated root keeps no parent-derived layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never forwarded; passing parent with false still lets the inflater create
    // layout parameters suited to that container. The manual addView below then keeps root
    // pointing at the inflated view, not at the parent.
    View root = inflater.inflate(R.layout.activity_publish_task, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishTaskBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is overwritten before each findViewById, so after any break it holds the ID of the first
    // view not found; a later missing view is never checked.
    missingId: {
      id = R.id.book_select_tv;
      // A view found under this ID but of another class fails the cast with ClassCastException
      // before the null check runs.
      TextView bookSelectTv = (TextView) rootView.findViewById(id);
      if (bookSelectTv == null) {
        break missingId;
      }

      id = R.id.end_iv;
      ImageView endIv = (ImageView) rootView.findViewById(id);
      if (endIv == null) {
        break missingId;
      }

      id = R.id.end_ll;
      LinearLayout endLl = (LinearLayout) rootView.findViewById(id);
      if (endLl == null) {
        break missingId;
      }

      id = R.id.end_time_tv;
      TextView endTimeTv = (TextView) rootView.findViewById(id);
      if (endTimeTv == null) {
        break missingId;
      }

      id = R.id.file_num_tv;
      TextView fileNumTv = (TextView) rootView.findViewById(id);
      if (fileNumTv == null) {
        break missingId;
      }

      id = R.id.file_rv;
      AutoRecyclerView fileRv = (AutoRecyclerView) rootView.findViewById(id);
      if (fileRv == null) {
        break missingId;
      }

      id = R.id.group_select_tv;
      TextView groupSelectTv = (TextView) rootView.findViewById(id);
      if (groupSelectTv == null) {
        break missingId;
      }

      id = R.id.publish_task_bt;
      Button publishTaskBt = (Button) rootView.findViewById(id);
      if (publishTaskBt == null) {
        break missingId;
      }

      id = R.id.start_iv;
      ImageView startIv = (ImageView) rootView.findViewById(id);
      if (startIv == null) {
        break missingId;
      }

      id = R.id.start_ll;
      LinearLayout startLl = (LinearLayout) rootView.findViewById(id);
      if (startLl == null) {
        break missingId;
      }

      id = R.id.start_time_tv;
      TextView startTimeTv = (TextView) rootView.findViewById(id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.subject_iv;
      ImageView subjectIv = (ImageView) rootView.findViewById(id);
      if (subjectIv == null) {
        break missingId;
      }

      id = R.id.subject_tv;
      TextView subjectTv = (TextView) rootView.findViewById(id);
      if (subjectTv == null) {
        break missingId;
      }

      id = R.id.task_content_et;
      ScrollEditText taskContentEt = (ScrollEditText) rootView.findViewById(id);
      if (taskContentEt == null) {
        break missingId;
      }

      // The task container is the root view itself, so there is no ID and no null check; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout taskLl = (LinearLayout) rootView;

      id = R.id.task_title_et;
      AppCompatEditText taskTitleEt = (AppCompatEditText) rootView.findViewById(id);
      if (taskTitleEt == null) {
        break missingId;
      }

      id = R.id.upload_iv;
      ImageView uploadIv = (ImageView) rootView.findViewById(id);
      if (uploadIv == null) {
        break missingId;
      }

      id = R.id.upload_tv;
      TextView uploadTv = (TextView) rootView.findViewById(id);
      if (uploadTv == null) {
        break missingId;
      }

      // The outer rootView cast repeats the one above, so the stored root and taskLl refer to one
      // object.
      return new ActivityPublishTaskBinding((LinearLayout) rootView, bookSelectTv, endIv, endLl,
          endTimeTv, fileNumTv, fileRv, groupSelectTv, publishTaskBt, startIv, startLl, startTimeTv,
          subjectIv, subjectTv, taskContentEt, taskLl, taskTitleEt, uploadIv, uploadTv);
    }
    // getResourceName gives package:type/entry, so a missing subject_iv produces a message ending
    // in id/subject_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
