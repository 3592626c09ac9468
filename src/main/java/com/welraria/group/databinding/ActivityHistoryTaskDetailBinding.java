/*
 * Wraps the inflated history task detail screen, a RelativeLayout root with fifteen required
 * children: text views, nested layouts, two recycler views and an image view. The inflate
 * overloads build the hierarchy and pass it to bind. bind resolves each child by id one after
 * another and throws at the first that is missing. The result gives callers typed access to every
 * child without further lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityHistoryTaskDetailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookTv;

  @NonNull
  public final TextView commentTv;

  @NonNull
  public final LinearLayout commitContentLl;

  @NonNull
  public final AutoRecyclerView commitRv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final LinearLayout detailLl;

  @NonNull
  public final AutoRecyclerView fileRv;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final TextView periodTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final ConstraintLayout subjectCl;

  @NonNull
  public final TextView subjectStatusTv;

  @NonNull
  public final TextView subjectTv;

  @NonNull
  public final ImageView taskBg;

  @NonNull
  public final TextView titleTv;

  private ActivityHistoryTaskDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookTv, @NonNull TextView commentTv,
      @NonNull LinearLayout commitContentLl, @NonNull AutoRecyclerView commitRv,
      @NonNull TextView contentTv, @NonNull LinearLayout detailLl, @NonNull AutoRecyclerView fileRv,
      @NonNull LinearLayout mainLl, @NonNull TextView periodTv, @NonNull TextView statusTv,
      @NonNull ConstraintLayout subjectCl, @NonNull TextView subjectStatusTv,
      @NonNull TextView subjectTv, @NonNull ImageView taskBg, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bookTv = bookTv;
    this.commentTv = commentTv;
    this.commitContentLl = commitContentLl;
    this.commitRv = commitRv;
    this.contentTv = contentTv;
    this.detailLl = detailLl;
    this.fileRv = fileRv;
    this.mainLl = mainLl;
    this.periodTv = periodTv;
    this.statusTv = statusTv;
    this.subjectCl = subjectCl;
    this.subjectStatusTv = subjectStatusTv;
    this.subjectTv = subjectTv;
    this.taskBg = taskBg;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent but unattached, so the parent only shapes the layout parameters unless
    // attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.activity_history_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryTaskDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and can be
    // named in the exception.
    int id;
    missingId: {
      // Lookups run in the alphabetical order of the ids, and the first null ends the search, so
      // each call reports only one missing view. Example: if both comment_tv and title_tv are
      // absent, the search stops at comment_tv, and the exception names comment_tv.
      id = R.id.book_tv;
      TextView bookTv = (TextView) rootView.findViewById(id);
      if (bookTv == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      TextView commentTv = (TextView) rootView.findViewById(id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.commit_content_ll;
      LinearLayout commitContentLl = (LinearLayout) rootView.findViewById(id);
      if (commitContentLl == null) {
        break missingId;
      }

      id = R.id.commit_rv;
      // commit_rv and file_rv must both be AutoRecyclerView instances in the layout; any other
      // class fails at the cast with ClassCastException rather than at the null check.
      AutoRecyclerView commitRv = (AutoRecyclerView) rootView.findViewById(id);
      if (commitRv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.detail_ll;
      LinearLayout detailLl = (LinearLayout) rootView.findViewById(id);
      if (detailLl == null) {
        break missingId;
      }

      id = R.id.file_rv;
      AutoRecyclerView fileRv = (AutoRecyclerView) rootView.findViewById(id);
      if (fileRv == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = (LinearLayout) rootView.findViewById(id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.period_tv;
      TextView periodTv = (TextView) rootView.findViewById(id);
      if (periodTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = (TextView) rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.subject_cl;
      ConstraintLayout subjectCl = (ConstraintLayout) rootView.findViewById(id);
      if (subjectCl == null) {
        break missingId;
      }

      id = R.id.subject_status_tv;
      TextView subjectStatusTv = (TextView) rootView.findViewById(id);
      if (subjectStatusTv == null) {
        break missingId;
      }

      id = R.id.subject_tv;
      TextView subjectTv = (TextView) rootView.findViewById(id);
      if (subjectTv == null) {
        break missingId;
      }

      id = R.id.task_bg;
      ImageView taskBg = (ImageView) rootView.findViewById(id);
      if (taskBg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup, so a root of another
      // class would pass all lookups and then fail with ClassCastException.
      return new ActivityHistoryTaskDetailBinding((RelativeLayout) rootView, bookTv, commentTv,
          commitContentLl, commitRv, contentTv, detailLl, fileRv, mainLl, periodTv, statusTv,
          subjectCl, subjectStatusTv, subjectTv, taskBg, titleTv);
    }
    // getResourceName converts the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
