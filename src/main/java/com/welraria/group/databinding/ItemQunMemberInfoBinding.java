/*
 * Binds the item_qun_member_info layout to typed fields so callers can reach its views without
 * repeated lookups. Both inflate overloads build the layout and hand its root to bind, which finds
 * each required child by id and passes the results to the private constructor. bind can also be
 * called directly on a root that was inflated elsewhere. The root must be a LinearLayout, and it
 * is exposed both through getRoot and through rlTotal. Every field is final and set once, so a
 * binding reflects the view tree as it was at bind time.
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

public final class ItemQunMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final LinearLayout editLl;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView joinTimeTv;

  @NonNull
  public final View line;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout operateLl;

  @NonNull
  public final LinearLayout rlTotal;

  private ItemQunMemberInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView accountTv,
      @NonNull ImageView deleteIv, @NonNull LinearLayout deleteLl, @NonNull TextView deleteTv,
      @NonNull ImageView editIv, @NonNull LinearLayout editLl, @NonNull TextView editTv,
      @NonNull ImageView ivAvatar, @NonNull TextView joinTimeTv, @NonNull View line,
      @NonNull TextView nameTv, @NonNull LinearLayout operateLl, @NonNull LinearLayout rlTotal) {
    this.rootView = rootView;
    this.accountTv = accountTv;
    this.deleteIv = deleteIv;
    this.deleteLl = deleteLl;
    this.deleteTv = deleteTv;
    this.editIv = editIv;
    this.editLl = editLl;
    this.editTv = editTv;
    this.ivAvatar = ivAvatar;
    this.joinTimeTv = joinTimeTv;
    this.line = line;
    this.nameTv = nameTv;
    this.operateLl = operateLl;
    this.rlTotal = rlTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQunMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQunMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout attributes become layout params.
    // Attaching is always left to addView below, so with attachToParent true the parent must not
    // be null.
    View root = inflater.inflate(R.layout.item_qun_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQunMemberInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step writes its id before calling findViewById, so after a break id names the view that
    // was missing. For example, if account_tv is found but delete_iv is not, the block exits with
    // id set to R.id.delete_iv.
    missingId: {
      id = R.id.account_tv;
      TextView accountTv = rootView.findViewById(id);
      if (accountTv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.delete_ll;
      LinearLayout deleteLl = rootView.findViewById(id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = rootView.findViewById(id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = rootView.findViewById(id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.edit_ll;
      LinearLayout editLl = rootView.findViewById(id);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = rootView.findViewById(id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.join_time_tv;
      TextView joinTimeTv = rootView.findViewById(id);
      if (joinTimeTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.operate_ll;
      LinearLayout operateLl = rootView.findViewById(id);
      if (operateLl == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException; none of the
      // id checks above catch that case.
      LinearLayout rlTotal = (LinearLayout) rootView;

      return new ItemQunMemberInfoBinding((LinearLayout) rootView, accountTv, deleteIv, deleteLl,
          deleteTv, editIv, editLl, editTv, ivAvatar, joinTimeTv, line, nameTv, operateLl, rlTotal);
    }
    // Reached only through a break, because the labeled block otherwise returns. getResourceName
    // yields the package:type/name form, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
