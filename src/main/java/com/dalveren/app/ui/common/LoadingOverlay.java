/*
 * Shows a full-screen loading layout, with a spinner and a label, over an activity's content view.
 * show and showWithMessage only arm a task delayed by 400 ms. The layout appears only if hide has
 * not been called and the activity is not finishing by then, so short operations never flash it.
 * The layout is inflated once and added to android.R.id.content, and after that it is only toggled
 * between visible and gone.
 */
package com.dalveren.app.ui.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalveren.ar.R;

public class LoadingOverlay {

    public final Activity activity;

    public View loadingLayout;
    public TextView labelView;
    public CircularProgressIndicator progressIndicator;
    /**
     * True while no overlay is requested. show sets it to false and hide sets it back to true, and
     * the delayed task checks it before displaying anything.
     */
    public boolean dismissed = true;
    /**
     * When true, the indicator is reset to zero progress and the label text is not set. It is read
     * only the first time the layout is inflated.
     */
    public boolean determinate = false;

    public int showCount = 0;

    public LoadingOverlay(Activity activity) {
        this.activity = activity;
    }

    public void hide() {
        // A hide without a prior show does nothing.
        if (dismissed) {
            return;
        }
        showCount = 0;
        dismissed = true;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (progressIndicator != null) {
            progressIndicator.hide();
        }
    }

    public void show() {
        showWithMessage(null);
    }

    public void showWithMessage(final String message) {
        // Calls made while the overlay is already requested are ignored, so a new message is not
        // applied until after hide.
        if (!dismissed) {
            return;
        }
        showCount = 0;
        dismissed = false;
        AppThreads.getInstance().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!dismissed && !activity.isFinishing()) {
                    if (loadingLayout == null) {
                        loadingLayout = View.inflate(activity,
                                R.layout.loading_layout, null);
                        progressIndicator = loadingLayout.findViewById(R.id.progress_wheel);
                        labelView = loadingLayout.findViewById(R.id.label);
                        if (progressIndicator != null) {
                            if (determinate) {
                                progressIndicator.setProgressCompat(0, false);
                            } else {
                                // A null or empty message falls back to the generic loading
                                // string.
                                if (!TextUtils.isEmpty(message)) {
                                    labelView.setText(message);
                                } else {
                                    labelView.setText(R.string.sp_label_loading);
                                }
                            }
                        }
                        FrameLayout container = activity
                                .findViewById(android.R.id.content);
                        if (container != null) {
                            container.addView(loadingLayout,
                                    new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT));
                        }
                    }
                    loadingLayout.setVisibility(View.VISIBLE);
                    if (progressIndicator != null) {
                        progressIndicator.show();
                    }

                }
            }
        }, 400);
    }
}
