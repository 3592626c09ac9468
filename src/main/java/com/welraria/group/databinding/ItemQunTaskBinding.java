/*
 * Binds the item_qun_task layout to typed fields. The inflate overloads create the layout and pass
 * its root to bind. bind finds the twelve required children in a fixed order, stops at the first
 * id that is absent, and otherwise builds the binding around the root cast to LinearLayout. The
 * fields are final and public, so callers read the views directly but cannot swap them.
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
import com.welraria.group.util.view.RoundProgressBarWidthNumber;

public final class ItemQunTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final View line;

  @NonNull
  public final LinearLayout operateLl;

  @NonNull
  public final RoundProgressBarWidthNumber roundPg;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  private ItemQunTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteIv,
      @NonNull LinearLayout deleteLl, @NonNull TextView deleteTv, @NonNull ImageView editIv,
      @NonNull LinearLayout editLl, @NonNull TextView editTv, @NonNull View line,
      @NonNull LinearLayout operateLl, @NonNull RoundProgressBarWidthNumber roundPg,
      @NonNull TextView tvFinishTime, @NonNull TextView tvStartTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.deleteLl = deleteLl;
    this.deleteTv = deleteTv;
    this.editIv = editIv;
    this.editLl = editLl;
    this.editTv = editTv;
    this.line = line;
    this.operateLl = operateLl;
    this.roundPg = roundPg;
    this.tvFinishTime = tvFinishTime;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQunTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout params
    // until a container assigns its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQunTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then calls addView itself, which gives the same result as
    // attaching in one call. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_qun_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQunTaskBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookup order fixes which id gets reported when several are absent. If both edit_iv and
    // tv_title are missing, only edit_iv is named, because the block exits at the first null.
    missingId: {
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

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.operate_ll;
      LinearLayout operateLl = rootView.findViewById(id);
      if (operateLl == null) {
        break missingId;
      }

      id = R.id.round_pg;
      RoundProgressBarWidthNumber roundPg = rootView.findViewById(id);
      if (roundPg == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = rootView.findViewById(id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The root is cast here, so a root
      // that is not a LinearLayout throws at this point.
      return new ItemQunTaskBinding((LinearLayout) rootView, deleteIv, deleteLl, deleteTv, editIv,
          editLl, editTv, line, operateLl, roundPg, tvFinishTime, tvStartTime, tvTitle);
    }
    // id still holds the value set just before the failed lookup, and it is turned into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
