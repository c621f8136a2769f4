package com.dalveren.android.pluginchat.ui.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Shows and hides the full-screen loading overlay of one activity; LoadingRunnable builds the
 * overlay on first use.
 */
public class CommonTabPresenter {
  public final Activity activity;
  public boolean destroyed;
  public View loadingView;
  public CircularProgressIndicator progressWheel;
  public TextView label;

  public CommonTabPresenter(Activity activity) {
    this.activity = activity;
  }

  public void showProgress() {
    showProgress(null);
  }

  public void showProgress(String message) {
    activity.runOnUiThread(new LoadingRunnable(this, message));
  }

  public void hideProgress() {
    activity.runOnUiThread(() -> {
      if (loadingView != null) {
        loadingView.setVisibility(View.GONE);
      }
      if (progressWheel != null) {
        progressWheel.hide();
      }
    });
  }
}
