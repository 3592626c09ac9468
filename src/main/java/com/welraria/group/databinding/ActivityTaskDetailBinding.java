/*
 * Gives typed access to the views of the activity_task_detail layout: a RelativeLayout root, two
 * AutoRecyclerViews, a Button, an image, a ConstraintLayout, five LinearLayouts and thirteen text
 * views. Both inflate overloads inflate the layout unattached, attach it to parent when asked, and
 * pass the root to bind. bind looks up 23 children by id in alphabetical order of field name and
 * takes taskDetailRl to be the root itself, so all 24 public fields of a returned binding are
 * non-null. The first child that cannot be found stops binding with a NullPointerException
 * carrying that child's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityTaskDetailBinding implements ViewBinding {
  /**
   * The RelativeLayout returned by getRoot; taskDetailRl is this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookTv;

  @NonNull
  public final LinearLayout commitContentLl;

  @NonNull
  public final AutoRecyclerView commitRv;

  @NonNull
  public final LinearLayout completeLl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final LinearLayout detailLl;

  @NonNull
  public final AutoRecyclerView fileRv;

  @NonNull
  public final Button finishBt;

  @NonNull
  public final TextView hourTv;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final TextView minuteTv;

  @NonNull
  public final TextView periodTv;

  @NonNull
  public final TextView remainDelayTv;

  @NonNull
  public final ConstraintLayout returnCl;

  /**
   * This field and returnCountTv are separate views bound from distinct ids, return_count and
   * return_count_tv, as are returnIdea and returnIdeaTv below, and each of them must exist in the
   * layout.
   */
  @NonNull
  public final TextView returnCount;

  @NonNull
  public final TextView returnCountTv;

  @NonNull
  public final TextView returnIdea;

  @NonNull
  public final TextView returnIdeaTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final ImageView taskBg;

  /**
   * Not a child view: bind assigns the root itself here, so this is the same view that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout taskDetailRl;

  @NonNull
  public final LinearLayout timeLl;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so bind is the only path that builds an instance; the arguments follow the field
   * order and are stored unchanged.
   */
  private ActivityTaskDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView bookTv,
      @NonNull LinearLayout commitContentLl, @NonNull AutoRecyclerView commitRv,
      @NonNull LinearLayout completeLl, @NonNull TextView contentTv, @NonNull TextView dayTv,
      @NonNull LinearLayout detailLl, @NonNull AutoRecyclerView fileRv, @NonNull Button finishBt,
      @NonNull TextView hourTv, @NonNull LinearLayout mainLl, @NonNull TextView minuteTv,
      @NonNull TextView periodTv, @NonNull TextView remainDelayTv,
      @NonNull ConstraintLayout returnCl, @NonNull TextView returnCount,
      @NonNull TextView returnCountTv, @NonNull TextView returnIdea, @NonNull TextView returnIdeaTv,
      @NonNull TextView statusTv, @NonNull ImageView taskBg, @NonNull RelativeLayout taskDetailRl,
      @NonNull LinearLayout timeLl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bookTv = bookTv;
    this.commitContentLl = commitContentLl;
    this.commitRv = commitRv;
    this.completeLl = completeLl;
    this.contentTv = contentTv;
    this.dayTv = dayTv;
    this.detailLl = detailLl;
    this.fileRv = fileRv;
    this.finishBt = finishBt;
    this.hourTv = hourTv;
    this.mainLl = mainLl;
    this.minuteTv = minuteTv;
    this.periodTv = periodTv;
    this.remainDelayTv = remainDelayTv;
    this.returnCl = returnCl;
    this.returnCount = returnCount;
    this.returnCountTv = returnCountTv;
    this.returnIdea = returnIdea;
    this.returnIdeaTv = returnIdeaTv;
    this.statusTv = statusTv;
    this.taskBg = taskBg;
    this.taskDetailRl = taskDetailRl;
    this.timeLl = timeLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every findViewById, and each null result breaks out of this block,
    // so the code after it sees exactly the id whose lookup failed; lookups after that one never
    // run.
    missingId: {
      id = R.id.book_tv;
      TextView bookTv = rootView.findViewById(id);
      if (bookTv == null) {
        break missingId;
      }

      id = R.id.commit_content_ll;
      LinearLayout commitContentLl = rootView.findViewById(id);
      if (commitContentLl == null) {
        break missingId;
      }

      id = R.id.commit_rv;
      AutoRecyclerView commitRv = rootView.findViewById(id);
      if (commitRv == null) {
        break missingId;
      }

      id = R.id.complete_ll;
      LinearLayout completeLl = rootView.findViewById(id);
      if (completeLl == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.day_tv;
      TextView dayTv = rootView.findViewById(id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.detail_ll;
      LinearLayout detailLl = rootView.findViewById(id);
      if (detailLl == null) {
        break missingId;
      }

      id = R.id.file_rv;
      AutoRecyclerView fileRv = rootView.findViewById(id);
      if (fileRv == null) {
        break missingId;
      }

      id = R.id.finish_bt;
      Button finishBt = rootView.findViewById(id);
      if (finishBt == null) {
        break missingId;
      }

      id = R.id.hour_tv;
      TextView hourTv = rootView.findViewById(id);
      if (hourTv == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = rootView.findViewById(id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.minute_tv;
      TextView minuteTv = rootView.findViewById(id);
      if (minuteTv == null) {
        break missingId;
      }

      id = R.id.period_tv;
      TextView periodTv = rootView.findViewById(id);
      if (periodTv == null) {
        break missingId;
      }

      id = R.id.remain_delay_tv;
      TextView remainDelayTv = rootView.findViewById(id);
      if (remainDelayTv == null) {
        break missingId;
      }

      // A view with id return_cl that is not a ConstraintLayout throws ClassCastException at this
      // assignment instead of reaching the missing-view path.
      id = R.id.return_cl;
      ConstraintLayout returnCl = rootView.findViewById(id);
      if (returnCl == null) {
        break missingId;
      }

      id = R.id.return_count;
      TextView returnCount = rootView.findViewById(id);
      if (returnCount == null) {
        break missingId;
      }

      id = R.id.return_count_tv;
      TextView returnCountTv = rootView.findViewById(id);
      if (returnCountTv == null) {
        break missingId;
      }

      id = R.id.return_idea;
      TextView returnIdea = rootView.findViewById(id);
      if (returnIdea == null) {
        break missingId;
      }

      id = R.id.return_idea_tv;
      TextView returnIdeaTv = rootView.findViewById(id);
      if (returnIdeaTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.task_bg;
      ImageView taskBg = rootView.findViewById(id);
      if (taskBg == null) {
        break missingId;
      }

      // This is a cast of the root, not a search; it runs only after task_bg is found, so a root
      // of the wrong type throws ClassCastException only when all earlier lookups succeeded.
      RelativeLayout taskDetailRl = (RelativeLayout) rootView;

      id = R.id.time_ll;
      LinearLayout timeLl = rootView.findViewById(id);
      if (timeLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the root is cast again for the first argument,
      // giving the same object as taskDetailRl.
      return new ActivityTaskDetailBinding((RelativeLayout) rootView, bookTv, commitContentLl,
          commitRv, completeLl, contentTv, dayTv, detailLl, fileRv, finishBt, hourTv, mainLl,
          minuteTv, periodTv, remainDelayTv, returnCl, returnCount, returnCountTv, returnIdea,
          returnIdeaTv, statusTv, taskBg, taskDetailRl, timeLl, titleTv);
    }
    // For example, if every view through status_tv is found but task_bg is absent, id still equals
    // R.id.task_bg here and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
