/*
 * Holds typed references to the views of the publish-notice layout, so callers can reach them
 * without doing their own lookups. Either inflate overload creates the layout and passes its root
 * to bind. bind finds each required child by ID and stops with the missing ID's resource name if
 * one is absent; otherwise it builds one instance through the private constructor. The root
 * LinearLayout is stored as rootView and also exposed as noticeLl, so both fields point to the
 * same object. Callers use getRoot for the top view and the public fields for everything inside
 * it.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.util.ScrollEditText;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityPublishNoticeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as noticeLl, because bind casts the passed root to
   * LinearLayout for both.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final ScrollEditText noticeContentEt;

  @NonNull
  public final LinearLayout noticeLl;

  @NonNull
  public final AppCompatEditText noticeTitleEt;

  @NonNull
  public final Button publishNoticeBt;

  @NonNull
  public final LinearLayout startLl;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final Switch topSwitch;

  @NonNull
  public final ImageView uploadIv;

  @NonNull
  public final TextView uploadTv;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null.
   */
  private ActivityPublishNoticeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout endLl,
      @NonNull TextView endTimeTv, @NonNull TextView fileNumTv, @NonNull AutoRecyclerView fileRv,
      @NonNull TextView groupSelectTv, @NonNull ScrollEditText noticeContentEt,
      @NonNull LinearLayout noticeLl, @NonNull AppCompatEditText noticeTitleEt,
      @NonNull Button publishNoticeBt, @NonNull LinearLayout startLl, @NonNull TextView startTimeTv,
      @NonNull Switch topSwitch, @NonNull ImageView uploadIv, @NonNull TextView uploadTv) {
    this.rootView = rootView;
    this.endLl = endLl;
    this.endTimeTv = endTimeTv;
    this.fileNumTv = fileNumTv;
    this.fileRv = fileRv;
    this.groupSelectTv = groupSelectTv;
    this.noticeContentEt = noticeContentEt;
    this.noticeLl = noticeLl;
    this.noticeTitleEt = noticeTitleEt;
    this.publishNoticeBt = publishNoticeBt;
    this.startLl = startLl;
    this.startTimeTv = startTimeTv;
    this.topSwitch = topSwitch;
    this.uploadIv = uploadIv;
    this.uploadTv = uploadTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so LayoutInflater builds no layout parameters for
    // the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent is still used to build the root's
    // layout parameters, and the attach is done by hand below. Doing it this way lets bind receive
    // the inflated root instead of the parent, which the inflater would return when attaching.
    View root = inflater.inflate(R.layout.activity_publish_notice, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishNoticeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step writes the ID it is about to search into id first, so a break leaves id naming the
    // failed lookup. The checks run in this fixed order: if both end_ll and upload_tv were absent,
    // only end_ll is reported.
    missingId: {
      id = R.id.end_ll;
      // findViewById searches the root and its descendants. A view that has the ID but the wrong
      // type fails this cast with ClassCastException, not with the missing-ID message.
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

      id = R.id.notice_content_et;
      ScrollEditText noticeContentEt = (ScrollEditText) rootView.findViewById(id);
      if (noticeContentEt == null) {
        break missingId;
      }

      // The notice container is the root itself, so it needs no lookup or null check; this cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout noticeLl = (LinearLayout) rootView;

      id = R.id.notice_title_et;
      AppCompatEditText noticeTitleEt = (AppCompatEditText) rootView.findViewById(id);
      if (noticeTitleEt == null) {
        break missingId;
      }

      id = R.id.publish_notice_bt;
      Button publishNoticeBt = (Button) rootView.findViewById(id);
      if (publishNoticeBt == null) {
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

      id = R.id.top_switch;
      Switch topSwitch = (Switch) rootView.findViewById(id);
      if (topSwitch == null) {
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

      // Reached only when all thirteen lookups succeeded.
      return new ActivityPublishNoticeBinding((LinearLayout) rootView, endLl, endTimeTv, fileNumTv,
          fileRv, groupSelectTv, noticeContentEt, noticeLl, noticeTitleEt, publishNoticeBt, startLl,
          startTimeTv, topSwitch, uploadIv, uploadTv);
    }
    // Turns the numeric ID into its package:type/entry name, so a missing top_switch gives a
    // message ending in id/top_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
