/*
 * Holds typed references to the views of the fragment_group layout, so fragment code can reach
 * them without doing its own lookups. Instances come only from bind. Callers reach bind directly
 * on a view that is already inflated, or through the inflate overloads, which inflate the layout
 * and then hand its root to bind. bind resolves forty-two child views by id, one after another,
 * and throws a NullPointerException naming the first id it cannot find, so a returned binding
 * never holds a null view. The root must be a LinearLayout, and it is kept twice, as rootView and
 * as llGroup.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

/**
 * All fields are final and set once in the constructor, so a binding stays tied to the view
 * objects it was built with; a fresh inflation needs a new instance.
 */
public final class FragmentGroupBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind casts the incoming root to LinearLayout, so a layout whose
   * top element is another type fails in bind with a ClassCastException rather than the missing-id
   * error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adminTv;

  @NonNull
  public final TextView approveTv;

  @NonNull
  public final ImageView bestIv;

  @NonNull
  public final ImageView bookIv;

  @NonNull
  public final LinearLayout dataLl;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final ImageView groupAvar;

  @NonNull
  public final ConstraintLayout groupBestCl;

  @NonNull
  public final ImageView groupBg;

  @NonNull
  public final ConstraintLayout groupBookCl;

  @NonNull
  public final TextView groupBookTv;

  /**
   * Like groupManageRv, this is typed as AutoRecyclerView, so the view with this id in the XML
   * must be that class or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AutoRecyclerView groupDataRv;

  @NonNull
  public final LinearLayout groupManageLl;

  @NonNull
  public final LinearLayout groupManageLl2;

  @NonNull
  public final AutoRecyclerView groupManageRv;

  @NonNull
  public final ConstraintLayout groupMemberCl;

  @NonNull
  public final LinearLayout groupMsgLl;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final ConstraintLayout groupNoticeCl;

  @NonNull
  public final TextView groupNoticeTv;

  @NonNull
  public final ConstraintLayout groupTaskCl;

  @NonNull
  public final TextView groupTaskTv;

  @NonNull
  public final TextView groupTestTv;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final ImageView inviteIv;

  @NonNull
  public final LinearLayout inviteLl;

  /**
   * Not found by id: bind assigns the root itself here, so llGroup and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final ImageView managerIv;

  @NonNull
  public final LinearLayout masterLl;

  @NonNull
  public final ImageView memberIv;

  @NonNull
  public final LinearLayout memberLl;

  @NonNull
  public final TextView menuTitleTv;

  @NonNull
  public final ImageView noticeIv;

  @NonNull
  public final TextView orgNameTv;

  @NonNull
  public final ImageView permissionIv;

  @NonNull
  public final LinearLayout permissionLl;

  /**
   * Pull-to-refresh container from the SmartRefreshLayout library; the other bindings in this
   * package also look up the id smart_refresh, each one inside its own root.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final RelativeLayout subjectCl;

  @NonNull
  public final ImageView subjectIcon;

  @NonNull
  public final TextView subjectNumTv;

  @NonNull
  public final TextView subjectTv;

  @NonNull
  public final ImageView switchIv;

  @NonNull
  public final ImageView taskIv;

  private FragmentGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView adminTv,
      @NonNull TextView approveTv, @NonNull ImageView bestIv, @NonNull ImageView bookIv,
      @NonNull LinearLayout dataLl, @NonNull ImageView editIv, @NonNull ImageView groupAvar,
      @NonNull ConstraintLayout groupBestCl, @NonNull ImageView groupBg,
      @NonNull ConstraintLayout groupBookCl, @NonNull TextView groupBookTv,
      @NonNull AutoRecyclerView groupDataRv, @NonNull LinearLayout groupManageLl,
      @NonNull LinearLayout groupManageLl2, @NonNull AutoRecyclerView groupManageRv,
      @NonNull ConstraintLayout groupMemberCl, @NonNull LinearLayout groupMsgLl,
      @NonNull TextView groupNameTv, @NonNull ConstraintLayout groupNoticeCl,
      @NonNull TextView groupNoticeTv, @NonNull ConstraintLayout groupTaskCl,
      @NonNull TextView groupTaskTv, @NonNull TextView groupTestTv,
      @NonNull ConstraintLayout headLayout, @NonNull ImageView inviteIv,
      @NonNull LinearLayout inviteLl, @NonNull LinearLayout llGroup, @NonNull ImageView managerIv,
      @NonNull LinearLayout masterLl, @NonNull ImageView memberIv, @NonNull LinearLayout memberLl,
      @NonNull TextView menuTitleTv, @NonNull ImageView noticeIv, @NonNull TextView orgNameTv,
      @NonNull ImageView permissionIv, @NonNull LinearLayout permissionLl,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull RelativeLayout subjectCl,
      @NonNull ImageView subjectIcon, @NonNull TextView subjectNumTv, @NonNull TextView subjectTv,
      @NonNull ImageView switchIv, @NonNull ImageView taskIv) {
    // Plain stores with no checks; null safety depends entirely on bind having verified each view
    // first.
    this.rootView = rootView;
    this.adminTv = adminTv;
    this.approveTv = approveTv;
    this.bestIv = bestIv;
    this.bookIv = bookIv;
    this.dataLl = dataLl;
    this.editIv = editIv;
    this.groupAvar = groupAvar;
    this.groupBestCl = groupBestCl;
    this.groupBg = groupBg;
    this.groupBookCl = groupBookCl;
    this.groupBookTv = groupBookTv;
    this.groupDataRv = groupDataRv;
    this.groupManageLl = groupManageLl;
    this.groupManageLl2 = groupManageLl2;
    this.groupManageRv = groupManageRv;
    this.groupMemberCl = groupMemberCl;
    this.groupMsgLl = groupMsgLl;
    this.groupNameTv = groupNameTv;
    this.groupNoticeCl = groupNoticeCl;
    this.groupNoticeTv = groupNoticeTv;
    this.groupTaskCl = groupTaskCl;
    this.groupTaskTv = groupTaskTv;
    this.groupTestTv = groupTestTv;
    this.headLayout = headLayout;
    this.inviteIv = inviteIv;
    this.inviteLl = inviteLl;
    this.llGroup = llGroup;
    this.managerIv = managerIv;
    this.masterLl = masterLl;
    this.memberIv = memberIv;
    this.memberLl = memberLl;
    this.menuTitleTv = menuTitleTv;
    this.noticeIv = noticeIv;
    this.orgNameTv = orgNameTv;
    this.permissionIv = permissionIv;
    this.permissionLl = permissionLl;
    this.smartRefresh = smartRefresh;
    this.subjectCl = subjectCl;
    this.subjectIcon = subjectIcon;
    this.subjectNumTv = subjectNumTv;
    this.subjectTv = subjectTv;
    this.switchIv = switchIv;
    this.taskIv = taskIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater has nothing to build layout params against, and the
    // layout_* attributes on the root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root rather than the parent, while the parent still supplies layout params. When
    // attachToParent is true the caller must pass a non-null parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the missing-view check in bind runs on each inflation.
    return bind(root);
  }

  @NonNull
  public static FragmentGroupBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error message below reads.
    int id;
    // Each step writes its id first and breaks out on null, so checking stops at the first missing
    // view; the only normal exit is the return at the end of the block. Lookups run in field
    // order, so if several views are absent only the first in that order is reported.
    missingId: {
      id = R.id.admin_tv;
      // findViewById searches the root and its descendants. Its generic return type is inferred
      // from the variable, so a view with the right id but the wrong class throws a
      // ClassCastException here instead of reaching the null check.
      TextView adminTv = rootView.findViewById(id);
      if (adminTv == null) {
        break missingId;
      }

      id = R.id.approve_tv;
      TextView approveTv = rootView.findViewById(id);
      if (approveTv == null) {
        break missingId;
      }

      id = R.id.best_iv;
      ImageView bestIv = rootView.findViewById(id);
      if (bestIv == null) {
        break missingId;
      }

      id = R.id.book_iv;
      ImageView bookIv = rootView.findViewById(id);
      if (bookIv == null) {
        break missingId;
      }

      id = R.id.data_ll;
      LinearLayout dataLl = rootView.findViewById(id);
      if (dataLl == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = rootView.findViewById(id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.group_avar;
      ImageView groupAvar = rootView.findViewById(id);
      if (groupAvar == null) {
        break missingId;
      }

      id = R.id.group_best_cl;
      ConstraintLayout groupBestCl = rootView.findViewById(id);
      if (groupBestCl == null) {
        break missingId;
      }

      id = R.id.group_bg;
      ImageView groupBg = rootView.findViewById(id);
      if (groupBg == null) {
        break missingId;
      }

      id = R.id.group_book_cl;
      ConstraintLayout groupBookCl = rootView.findViewById(id);
      if (groupBookCl == null) {
        break missingId;
      }

      id = R.id.group_book_tv;
      TextView groupBookTv = rootView.findViewById(id);
      if (groupBookTv == null) {
        break missingId;
      }

      id = R.id.group_data_rv;
      AutoRecyclerView groupDataRv = rootView.findViewById(id);
      if (groupDataRv == null) {
        break missingId;
      }

      id = R.id.group_manage_ll;
      LinearLayout groupManageLl = rootView.findViewById(id);
      if (groupManageLl == null) {
        break missingId;
      }

      id = R.id.group_manage_ll2;
      LinearLayout groupManageLl2 = rootView.findViewById(id);
      if (groupManageLl2 == null) {
        break missingId;
      }

      id = R.id.group_manage_rv;
      AutoRecyclerView groupManageRv = rootView.findViewById(id);
      if (groupManageRv == null) {
        break missingId;
      }

      id = R.id.group_member_cl;
      ConstraintLayout groupMemberCl = rootView.findViewById(id);
      if (groupMemberCl == null) {
        break missingId;
      }

      id = R.id.group_msg_ll;
      LinearLayout groupMsgLl = rootView.findViewById(id);
      if (groupMsgLl == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameTv = rootView.findViewById(id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.group_notice_cl;
      ConstraintLayout groupNoticeCl = rootView.findViewById(id);
      if (groupNoticeCl == null) {
        break missingId;
      }

      id = R.id.group_notice_tv;
      TextView groupNoticeTv = rootView.findViewById(id);
      if (groupNoticeTv == null) {
        break missingId;
      }

      id = R.id.group_task_cl;
      ConstraintLayout groupTaskCl = rootView.findViewById(id);
      if (groupTaskCl == null) {
        break missingId;
      }

      id = R.id.group_task_tv;
      TextView groupTaskTv = rootView.findViewById(id);
      if (groupTaskTv == null) {
        break missingId;
      }

      id = R.id.group_test_tv;
      TextView groupTestTv = rootView.findViewById(id);
      if (groupTestTv == null) {
        break missingId;
      }

      id = R.id.head_layout;
      ConstraintLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.invite_iv;
      ImageView inviteIv = rootView.findViewById(id);
      if (inviteIv == null) {
        break missingId;
      }

      id = R.id.invite_ll;
      LinearLayout inviteLl = rootView.findViewById(id);
      if (inviteLl == null) {
        break missingId;
      }

      // The root is taken as llGroup without a lookup and without updating id, so a failure here
      // surfaces as a ClassCastException, not the missing-id exception.
      LinearLayout llGroup = (LinearLayout) rootView;

      id = R.id.manager_iv;
      ImageView managerIv = rootView.findViewById(id);
      if (managerIv == null) {
        break missingId;
      }

      id = R.id.master_ll;
      LinearLayout masterLl = rootView.findViewById(id);
      if (masterLl == null) {
        break missingId;
      }

      id = R.id.member_iv;
      ImageView memberIv = rootView.findViewById(id);
      if (memberIv == null) {
        break missingId;
      }

      id = R.id.member_ll;
      LinearLayout memberLl = rootView.findViewById(id);
      if (memberLl == null) {
        break missingId;
      }

      id = R.id.menu_title_tv;
      TextView menuTitleTv = rootView.findViewById(id);
      if (menuTitleTv == null) {
        break missingId;
      }

      id = R.id.notice_iv;
      ImageView noticeIv = rootView.findViewById(id);
      if (noticeIv == null) {
        break missingId;
      }

      id = R.id.org_name_tv;
      TextView orgNameTv = rootView.findViewById(id);
      if (orgNameTv == null) {
        break missingId;
      }

      id = R.id.permission_iv;
      ImageView permissionIv = rootView.findViewById(id);
      if (permissionIv == null) {
        break missingId;
      }

      id = R.id.permission_ll;
      LinearLayout permissionLl = rootView.findViewById(id);
      if (permissionLl == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.subject_cl;
      RelativeLayout subjectCl = rootView.findViewById(id);
      if (subjectCl == null) {
        break missingId;
      }

      id = R.id.subject_icon;
      ImageView subjectIcon = rootView.findViewById(id);
      if (subjectIcon == null) {
        break missingId;
      }

      id = R.id.subject_num_tv;
      TextView subjectNumTv = rootView.findViewById(id);
      if (subjectNumTv == null) {
        break missingId;
      }

      id = R.id.subject_tv;
      TextView subjectTv = rootView.findViewById(id);
      if (subjectTv == null) {
        break missingId;
      }

      id = R.id.switch_iv;
      ImageView switchIv = rootView.findViewById(id);
      if (switchIv == null) {
        break missingId;
      }

      id = R.id.task_iv;
      ImageView taskIv = rootView.findViewById(id);
      if (taskIv == null) {
        break missingId;
      }

      // The same root object is cast again for rootView, so rootView and llGroup are identical.
      // Arguments must stay in the constructor's parameter order.
      return new FragmentGroupBinding((LinearLayout) rootView, adminTv, approveTv, bestIv, bookIv,
          dataLl, editIv, groupAvar, groupBestCl, groupBg, groupBookCl, groupBookTv, groupDataRv,
          groupManageLl, groupManageLl2, groupManageRv, groupMemberCl, groupMsgLl, groupNameTv,
          groupNoticeCl, groupNoticeTv, groupTaskCl, groupTaskTv, groupTestTv, headLayout, inviteIv,
          inviteLl, llGroup, managerIv, masterLl, memberIv, memberLl, menuTitleTv, noticeIv,
          orgNameTv, permissionIv, permissionLl, smartRefresh, subjectCl, subjectIcon, subjectNumTv,
          subjectTv, switchIv, taskIv);
    }
    // getResourceName turns the int id into a readable package:type/entry name. For example, if
    // group_task_tv is absent, every lookup before it passes, id is left at R.id.group_task_tv,
    // and the message ends with id/group_task_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller either gets a fully bound object or an
    // exception naming the view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
