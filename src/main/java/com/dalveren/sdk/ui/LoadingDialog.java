package com.dalveren.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The SDK's modal spinner for pages that wait on a request. Back and outside touch don't dismiss
 * it; hide()/dismiss() do. Showing is skipped once the activity is finishing, and
 * repeated show() calls keep one dialog on screen.
 */
public class LoadingDialog {
    private final Context context;
    private Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    private boolean isUsable() {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public void show() {
        if (!isUsable()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            FrameLayout root = new FrameLayout(context);
            ProgressBar progressBar = new ProgressBar(context);
            root.addView(progressBar, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        hide();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
