/*
 * Binds the activity_web_view layout, exposing its WebView by ID and its LinearLayout root, which
 * serves as both getRoot and wvLl. bind makes one child lookup, so webview_id is the only ID it
 * can report as missing.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webviewId;

  @NonNull
  public final LinearLayout wvLl;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull WebView webviewId,
      @NonNull LinearLayout wvLl) {
    this.rootView = rootView;
    this.webviewId = webviewId;
    this.wvLl = wvLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview_id;
      // The view under webview_id must be a WebView. Any other type throws ClassCastException
      // instead of the missing-view error.
      WebView webviewId = (WebView) rootView.findViewById(id);
      if (webviewId == null) {
        break missingId;
      }

      // wvLl is the root cast again rather than a child, so no null check applies. A root that is
      // not a LinearLayout fails here.
      LinearLayout wvLl = (LinearLayout) rootView;

      return new ActivityWebViewBinding((LinearLayout) rootView, webviewId, wvLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
