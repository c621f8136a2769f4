/*
 * Shows a full-screen loading overlay on the host presenter's activity when it runs. The first run
 * inflates the overlay, stores it and its progress indicator and label on the host, and adds it to
 * the activity's content frame at full size. Later runs reuse the stored view and only make it
 * visible and show the indicator.
 */
package com.dalveren.android.pluginchat.ui.common;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalveren.ar.R;

public class LoadingRunnable implements Runnable {
  public final CommonTabPresenter host;
  public final String message;

  public LoadingRunnable(CommonTabPresenter host, String message) {
    this.host = host;
    this.message = message;
  }

  @Override
  public void run() {
    CommonTabPresenter h = host;
    // Does nothing once the host is destroyed or its activity is finishing, so no overlay is added
    // to a closing window.
    if (h.destroyed || h.activity.isFinishing()) {
      return;
    } else {
      if (h.loadingView == null) {
        h.loadingView = View.inflate(h.activity, R.layout.cpl_loading_layout, null);

        h.progressWheel = h.loadingView.findViewById(R.id.progress_wheel);
        h.label = h.loadingView.findViewById(R.id.label);

        CommonTabPresenter commonTabPresenter = host;
        CircularProgressIndicator widget = commonTabPresenter.progressWheel;
        if (widget != null) {
          widget.setInterpolator(new DecelerateInterpolator());
          // A null or empty message falls back to the default loading label.
          if (!TextUtils.isEmpty(message)) {
            commonTabPresenter.label.setText(message);
          } else {
            commonTabPresenter.label.setText(R.string.sp_label_loading);
          }
        }

        FrameLayout container = h.activity.findViewById(android.R.id.content);
        if (container != null) {
          // If the content frame is not found, the overlay is still kept on the host but is never
          // attached.
          container.addView(h.loadingView, new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
      }
      h.loadingView.setVisibility(View.VISIBLE);

      CircularProgressIndicator widget = host.progressWheel;
      if (widget != null) {
        widget.show();
      }
    }
  }
}
