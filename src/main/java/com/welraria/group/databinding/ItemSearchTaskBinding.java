/*
 * Binds one item_search_task row: it resolves six child views under a LinearLayout root and keeps
 * them in final public fields. Control runs from inflate, which builds the layout, into bind,
 * which looks up each child in turn. bind then either builds the binding or throws naming the
 * first id it could not find. Callers in a list adapter can reuse the returned object instead of
 * calling findViewById on every bind of a row.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ItemSearchTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout completeLl;

  @NonNull
  public final LinearLayout contentLl;

  /**
   * Typed as plain View, so any widget carrying the line id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView taskContentTv;

  @NonNull
  public final TextView taskTimeTv;

  @NonNull
  public final TextView taskTitleTv;

  private ItemSearchTaskBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout completeLl,
      @NonNull LinearLayout contentLl, @NonNull View line, @NonNull TextView taskContentTv,
      @NonNull TextView taskTimeTv, @NonNull TextView taskTitleTv) {
    this.rootView = rootView;
    this.completeLl = completeLl;
    this.contentLl = contentLl;
    this.line = line;
    this.taskContentTv = taskContentTv;
    this.taskTimeTv = taskTimeTv;
    this.taskTitleTv = taskTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params. If
    // attachToParent is true, the view is added by hand below, and a null parent would then fail
    // on addView.
    View root = inflater.inflate(R.layout.item_search_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.complete_ll;
      // findViewById checks the root itself and then its descendants. A view that exists with this
      // id but has another type fails with ClassCastException at the assignment, not with the
      // missing-view error.
      LinearLayout completeLl = rootView.findViewById(id);
      if (completeLl == null) {
        break missingId;
      }

      id = R.id.content_ll;
      LinearLayout contentLl = rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.task_content_tv;
      TextView taskContentTv = rootView.findViewById(id);
      if (taskContentTv == null) {
        break missingId;
      }

      id = R.id.task_time_tv;
      TextView taskTimeTv = rootView.findViewById(id);
      if (taskTimeTv == null) {
        break missingId;
      }

      id = R.id.task_title_tv;
      TextView taskTitleTv = rootView.findViewById(id);
      if (taskTitleTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a row missing any one of them never yields a
      // partial binding.
      return new ItemSearchTaskBinding((LinearLayout) rootView, completeLl, contentLl, line,
          taskContentTv, taskTimeTv, taskTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
