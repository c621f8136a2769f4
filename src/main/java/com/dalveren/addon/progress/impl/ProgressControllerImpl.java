package com.dalveren.addon.progress.impl;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalveren.addon.progress.ProgressController;
import com.dalveren.addon.progress.proto.ShowLoadingRequest;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The loading overlay of one activity, laid over its content on the UI thread.
 */
public class ProgressControllerImpl implements ProgressController {

    public final Activity activity;
    public boolean dismissed;
    public View loadingView;
    public CircularProgressIndicator progressIndicator;
    public TextView labelView;

    public ProgressControllerImpl(Activity activity) {
        this.activity = activity;
    }

    public void show(ShowLoadingRequest request) {
        dismissed = false;
        activity.runOnUiThread(new LoadingViewRunnable(this, request == null ? null : request.getMessage()));
    }

    @Override
    public void hide() {
        dismissed = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (progressIndicator != null) {
                    progressIndicator.hide();
                }
            }
        });
    }
}
