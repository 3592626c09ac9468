/*
 * Builds a typed holder for the views of the activity_insidepage_detail layout, inflating the
 * layout or wrapping an existing view tree. Both inflate overloads end in bind, which looks up 35
 * views by id in a fixed order and hands them, with the RelativeLayout root, to a private
 * constructor. A holder is created only when every lookup succeeds; the first view that is absent
 * stops the lookups and raises a NullPointerException naming that id. After construction nothing
 * changes, so the holder can be read from any call site without ordering concerns.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

/**
 * Every public field refers to a view inside the tree returned by getRoot, so updating a field's
 * view changes what that tree shows.
 */
public final class ActivityInsidepageDetailBinding implements ViewBinding {
  /**
   * The root is kept private and typed as RelativeLayout; bind casts the root to that type, which
   * fixes what the layout's top element must be.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The best, comment, share and voice fields follow parallel naming, but each is still found by
   * its own id, so renaming one id in the layout breaks only that one lookup.
   */
  @NonNull
  public final ImageView bestExpand;

  @NonNull
  public final TextView bestNumTv;

  /**
   * Like the other AutoRecyclerView fields, this cast succeeds only if the view with this id is
   * that class or a subclass; any other type throws ClassCastException during bind rather than the
   * NullPointerException used for absent views.
   */
  @NonNull
  public final AutoRecyclerView bestRv;

  @NonNull
  public final ImageView bestShrink;

  @NonNull
  public final TextView bestTv;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinearLayout commendLl;

  @NonNull
  public final TextView commendTv;

  @NonNull
  public final ConstraintLayout commentCl;

  @NonNull
  public final ImageView commentExpand;

  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final TextView commentNum;

  @NonNull
  public final AutoRecyclerView commentRv;

  @NonNull
  public final ImageView commentShrink;

  @NonNull
  public final TextView commentTv;

  @NonNull
  public final TextView curPage;

  @NonNull
  public final TextView curPageTv;

  /**
   * Guideline comes from ConstraintLayout, so the view with this id must be of that type for the
   * cast in bind to succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView lastWrite;

  @NonNull
  public final TextView lastWriteTime;

  @NonNull
  public final LinearLayout mainRl;

  @NonNull
  public final TextView pageBelongTo;

  @NonNull
  public final TextView pageBelongToTv;

  @NonNull
  public final TextView pageLable;

  @NonNull
  public final TextView pageLableTv;

  @NonNull
  public final ImageView shareExpand;

  @NonNull
  public final TextView shareNumTv;

  @NonNull
  public final AutoRecyclerView shareRv;

  @NonNull
  public final ImageView shareShrink;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final ImageView voiceExpand;

  @NonNull
  public final TextView voiceNumTv;

  @NonNull
  public final AutoRecyclerView voiceRv;

  @NonNull
  public final ImageView voiceShrink;

  @NonNull
  public final TextView voiceTv;

  /**
   * Private, so bind is the only way to obtain an instance, and it calls this only after every
   * lookup returned a non-null view; no field of a holder is ever null.
   */
  private ActivityInsidepageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bestExpand, @NonNull TextView bestNumTv,
      @NonNull AutoRecyclerView bestRv, @NonNull ImageView bestShrink, @NonNull TextView bestTv,
      @NonNull ImageView bg, @NonNull LinearLayout commendLl, @NonNull TextView commendTv,
      @NonNull ConstraintLayout commentCl, @NonNull ImageView commentExpand,
      @NonNull LinearLayout commentLl, @NonNull TextView commentNum,
      @NonNull AutoRecyclerView commentRv, @NonNull ImageView commentShrink,
      @NonNull TextView commentTv, @NonNull TextView curPage, @NonNull TextView curPageTv,
      @NonNull Guideline guideline, @NonNull TextView lastWrite, @NonNull TextView lastWriteTime,
      @NonNull LinearLayout mainRl, @NonNull TextView pageBelongTo, @NonNull TextView pageBelongToTv,
      @NonNull TextView pageLable, @NonNull TextView pageLableTv, @NonNull ImageView shareExpand,
      @NonNull TextView shareNumTv, @NonNull AutoRecyclerView shareRv,
      @NonNull ImageView shareShrink, @NonNull TextView shareTv, @NonNull ImageView voiceExpand,
      @NonNull TextView voiceNumTv, @NonNull AutoRecyclerView voiceRv,
      @NonNull ImageView voiceShrink, @NonNull TextView voiceTv) {
    // Plain reference assignments: the fields point at the live views in the hierarchy, not
    // copies.
    this.rootView = rootView;
    this.bestExpand = bestExpand;
    this.bestNumTv = bestNumTv;
    this.bestRv = bestRv;
    this.bestShrink = bestShrink;
    this.bestTv = bestTv;
    this.bg = bg;
    this.commendLl = commendLl;
    this.commendTv = commendTv;
    this.commentCl = commentCl;
    this.commentExpand = commentExpand;
    this.commentLl = commentLl;
    this.commentNum = commentNum;
    this.commentRv = commentRv;
    this.commentShrink = commentShrink;
    this.commentTv = commentTv;
    this.curPage = curPage;
    this.curPageTv = curPageTv;
    this.guideline = guideline;
    this.lastWrite = lastWrite;
    this.lastWriteTime = lastWriteTime;
    this.mainRl = mainRl;
    this.pageBelongTo = pageBelongTo;
    this.pageBelongToTv = pageBelongToTv;
    this.pageLable = pageLable;
    this.pageLableTv = pageLableTv;
    this.shareExpand = shareExpand;
    this.shareNumTv = shareNumTv;
    this.shareRv = shareRv;
    this.shareShrink = shareShrink;
    this.shareTv = shareTv;
    this.voiceExpand = voiceExpand;
    this.voiceNumTv = voiceNumTv;
    this.voiceRv = voiceRv;
    this.voiceShrink = voiceShrink;
    this.voiceTv = voiceTv;
  }

  /**
   * Returns the narrowed RelativeLayout type, which is the object to pass to setContentView or to
   * add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters are not resolved
   * against any container; the result is a detached tree.
   */
  @NonNull
  public static ActivityInsidepageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the addView call below is made
   * on it directly.
   */
  @NonNull
  public static ActivityInsidepageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout parameters
    // suited to parent, and leaves attaching to the explicit addView step.
    View root = inflater.inflate(R.layout.activity_insidepage_detail, parent, false);
    // The view is added before bind runs; bind searches from root downward, so attaching or not
    // does not change which views it finds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all 35 ids, but the view itself must be a RelativeLayout
   * for the final cast to succeed.
   */
  @NonNull
  public static ActivityInsidepageDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the throw after the block, and at that point id still
    // holds the id whose lookup just failed.
    missingId: {
      id = R.id.best_expand;
      // findViewById checks rootView itself and then its descendants and returns the first match,
      // so duplicate ids in the layout resolve to whichever is found first.
      ImageView bestExpand = (ImageView) rootView.findViewById(id);
      if (bestExpand == null) {
        break missingId;
      }

      id = R.id.best_num_tv;
      TextView bestNumTv = (TextView) rootView.findViewById(id);
      if (bestNumTv == null) {
        break missingId;
      }

      id = R.id.best_rv;
      AutoRecyclerView bestRv = (AutoRecyclerView) rootView.findViewById(id);
      if (bestRv == null) {
        break missingId;
      }

      id = R.id.best_shrink;
      ImageView bestShrink = (ImageView) rootView.findViewById(id);
      if (bestShrink == null) {
        break missingId;
      }

      id = R.id.best_tv;
      TextView bestTv = (TextView) rootView.findViewById(id);
      if (bestTv == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = (ImageView) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.commend_ll;
      LinearLayout commendLl = (LinearLayout) rootView.findViewById(id);
      if (commendLl == null) {
        break missingId;
      }

      id = R.id.commend_tv;
      TextView commendTv = (TextView) rootView.findViewById(id);
      if (commendTv == null) {
        break missingId;
      }

      id = R.id.comment_cl;
      ConstraintLayout commentCl = (ConstraintLayout) rootView.findViewById(id);
      if (commentCl == null) {
        break missingId;
      }

      id = R.id.comment_expand;
      ImageView commentExpand = (ImageView) rootView.findViewById(id);
      if (commentExpand == null) {
        break missingId;
      }

      id = R.id.comment_ll;
      LinearLayout commentLl = (LinearLayout) rootView.findViewById(id);
      if (commentLl == null) {
        break missingId;
      }

      id = R.id.comment_num;
      TextView commentNum = (TextView) rootView.findViewById(id);
      if (commentNum == null) {
        break missingId;
      }

      id = R.id.comment_rv;
      AutoRecyclerView commentRv = (AutoRecyclerView) rootView.findViewById(id);
      if (commentRv == null) {
        break missingId;
      }

      id = R.id.comment_shrink;
      ImageView commentShrink = (ImageView) rootView.findViewById(id);
      if (commentShrink == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      TextView commentTv = (TextView) rootView.findViewById(id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.cur_page;
      TextView curPage = (TextView) rootView.findViewById(id);
      if (curPage == null) {
        break missingId;
      }

      id = R.id.cur_page_tv;
      TextView curPageTv = (TextView) rootView.findViewById(id);
      if (curPageTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.last_write;
      TextView lastWrite = (TextView) rootView.findViewById(id);
      if (lastWrite == null) {
        break missingId;
      }

      id = R.id.last_write_time;
      TextView lastWriteTime = (TextView) rootView.findViewById(id);
      if (lastWriteTime == null) {
        break missingId;
      }

      // Unlike the roots in the other layouts here, mainRl is found by id like any other child, so
      // it can be absent and end bind.
      id = R.id.main_rl;
      LinearLayout mainRl = (LinearLayout) rootView.findViewById(id);
      if (mainRl == null) {
        break missingId;
      }

      id = R.id.page_belong_to;
      TextView pageBelongTo = (TextView) rootView.findViewById(id);
      if (pageBelongTo == null) {
        break missingId;
      }

      id = R.id.page_belong_to_tv;
      TextView pageBelongToTv = (TextView) rootView.findViewById(id);
      if (pageBelongToTv == null) {
        break missingId;
      }

      id = R.id.page_lable;
      TextView pageLable = (TextView) rootView.findViewById(id);
      if (pageLable == null) {
        break missingId;
      }

      id = R.id.page_lable_tv;
      TextView pageLableTv = (TextView) rootView.findViewById(id);
      if (pageLableTv == null) {
        break missingId;
      }

      id = R.id.share_expand;
      ImageView shareExpand = (ImageView) rootView.findViewById(id);
      if (shareExpand == null) {
        break missingId;
      }

      id = R.id.share_num_tv;
      TextView shareNumTv = (TextView) rootView.findViewById(id);
      if (shareNumTv == null) {
        break missingId;
      }

      id = R.id.share_rv;
      AutoRecyclerView shareRv = (AutoRecyclerView) rootView.findViewById(id);
      if (shareRv == null) {
        break missingId;
      }

      id = R.id.share_shrink;
      ImageView shareShrink = (ImageView) rootView.findViewById(id);
      if (shareShrink == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = (TextView) rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.voice_expand;
      ImageView voiceExpand = (ImageView) rootView.findViewById(id);
      if (voiceExpand == null) {
        break missingId;
      }

      id = R.id.voice_num_tv;
      TextView voiceNumTv = (TextView) rootView.findViewById(id);
      if (voiceNumTv == null) {
        break missingId;
      }

      id = R.id.voice_rv;
      AutoRecyclerView voiceRv = (AutoRecyclerView) rootView.findViewById(id);
      if (voiceRv == null) {
        break missingId;
      }

      id = R.id.voice_shrink;
      ImageView voiceShrink = (ImageView) rootView.findViewById(id);
      if (voiceShrink == null) {
        break missingId;
      }

      id = R.id.voice_tv;
      TextView voiceTv = (TextView) rootView.findViewById(id);
      if (voiceTv == null) {
        break missingId;
      }

      // The root cast comes only after all lookups succeed, so a layout whose top element is not a
      // RelativeLayout fails with ClassCastException only once every child id is found.
      return new ActivityInsidepageDetailBinding((RelativeLayout) rootView, bestExpand, bestNumTv,
          bestRv, bestShrink, bestTv, bg, commendLl, commendTv, commentCl, commentExpand, commentLl,
          commentNum, commentRv, commentShrink, commentTv, curPage, curPageTv, guideline, lastWrite,
          lastWriteTime, mainRl, pageBelongTo, pageBelongToTv, pageLable, pageLableTv, shareExpand,
          shareNumTv, shareRv, shareShrink, shareTv, voiceExpand, voiceNumTv, voiceRv, voiceShrink,
          voiceTv);
    }
    // getResourceName gives the package:type/entry form; for example, if comment_rv is absent, the
    // first twelve lookups succeed, id still holds R.id.comment_rv, and the message ends with the
    // package name followed by :id/comment_rv.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported; any later absent ones surface one at
    // a time after each is added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
