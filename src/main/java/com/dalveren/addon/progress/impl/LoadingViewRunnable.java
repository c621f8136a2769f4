/*
 * A Runnable that shows the loading overlay for a ProgressControllerImpl, reading and writing the
 * controller's fields directly. On the first run it inflates the layout, caches the progress wheel
 * and label on the controller, and adds the view to the activity's content frame at full size;
 * later runs reuse the cached view. It then sets the label to the message, or to a default loading
 * string, and makes the view and indicator visible. It does nothing when the controller is
 * dismissed or the activity is finishing.
 */
package com.dalveren.addon.progress.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.ar.R;

import java.util.Objects;

public class LoadingViewRunnable implements Runnable {

    public final String message;
    public final ProgressControllerImpl controller;

    public LoadingViewRunnable(ProgressControllerImpl controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        // This check stops the overlay from being built or shown after a dismissal, or on an
        // activity that is closing.
        if (!controller.dismissed && !controller.activity.isFinishing()) {
            if (controller.loadingView == null) {
                controller.loadingView = View
                        .inflate(controller.activity, R.layout.loading_layout, null);
                controller.progressIndicator = controller.loadingView
                        .findViewById(R.id.progress_wheel);
                controller.labelView = controller.loadingView.findViewById(R.id.label);
                Objects.requireNonNull(controller);

                FrameLayout contentView =
                        controller.activity.findViewById(android.R.id.content);
                // Without a content frame the inflated view stays cached on the controller but is
                // never attached.
                if (contentView != null) {
                    contentView.addView(controller.loadingView,
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }

            if (controller.progressIndicator != null) {
                // A null or empty message falls back to the default label text.
                if (!TextUtils.isEmpty(message)) {
                    controller.labelView.setText(message);
                } else {
                    controller.labelView.setText(R.string.sp_label_loading);
                }
            }

            // This runs on every call, including reuse, so a view that was hidden earlier becomes
            // visible again.
            controller.loadingView.setVisibility(View.VISIBLE);
            Objects.requireNonNull(controller);
            if (controller.progressIndicator != null) {
                controller.progressIndicator.show();
            }
        }
    }
}
