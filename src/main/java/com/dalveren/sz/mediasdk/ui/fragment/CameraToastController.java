/*
 * Shows a short text toast inside a camera toast layout, with an optional icon and an optional 300
 * ms scale-and-fade entrance, and hides it after 3 seconds through a posted HideToastLayoutTask.
 * It also holds a loading dialog and the current discard dialog with its listener and callback,
 * which DialogCallbackForwarder and DialogDismissListener read and clear. show and hide share one
 * AnimatorSet and one hide runnable, so each call first cancels whatever the previous call left
 * pending.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;
import com.dalveren.sz.mediasdk.ui.view.dialog.DiscardDialog;
import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraToastLayout;

public class CameraToastController {
    public final Activity activity;
    public CameraToastLayout toastLayout;
    public LoadingDialog toastDialog;
    public DiscardDialog dialog;
    public DiscardDialog.DiscardListener dialogListener;
    public CommonDialog.CommonDialogCallback dialogCallback;
    /**
     * Reused by every show call, and cancelled before each new toast and on hide.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * A single instance lets removeCallbacks find and drop the pending delayed hide.
     */
    public final Runnable hideRunnable = new HideToastLayoutTask(this);

    public CameraToastController(Activity activity, CameraToastLayout toastLayout) {
        this.activity = activity;
        this.toastLayout = toastLayout;
        this.toastDialog = new LoadingDialog(activity);
    }

    public void hide() {
        if (this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }

        CameraToastLayout layout = this.toastLayout;
        layout.removeCallbacks(hideRunnable);
        CameraToastLayout layout2 = this.toastLayout;
        // 8 is View.GONE, so the hidden toast takes no layout space; the timed hide uses INVISIBLE
        // instead.
        layout2.setVisibility(8);
    }

    public void show(String text, boolean showIcon, boolean animate) {
        CameraToastLayout layout = this.toastLayout;
        // Dropping the earlier delayed hide restarts the 3-second timer from this call.
        layout.removeCallbacks(hideRunnable);
        CameraToastLayout layout2 = this.toastLayout;
        layout2.setVisibility(0);
        CameraToastLayout layout3 = this.toastLayout;
        layout3.iconView.setVisibility(showIcon ? 0 : 8);
        CameraToastLayout layout4 = this.toastLayout;
        layout4.setText(text);
        if (this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        if (animate) {
            ObjectAnimator objectScaleXAnimator = ObjectAnimator.ofFloat(this.toastLayout, View.SCALE_X, new float[]{0.0f, 1.0f});
            ObjectAnimator objectScaleYAnimator = ObjectAnimator.ofFloat(this.toastLayout, View.SCALE_Y, new float[]{0.0f, 1.0f});
            ObjectAnimator objectAlphaAnimator = ObjectAnimator.ofFloat(this.toastLayout, View.ALPHA, new float[]{0.0f, 1.0f});
            objectScaleXAnimator.setRepeatMode(1);
            objectScaleYAnimator.setRepeatMode(1);
            objectAlphaAnimator.setRepeatMode(1);
            this.animatorSet.playTogether(objectScaleXAnimator, objectScaleYAnimator, objectAlphaAnimator);
            this.animatorSet.setDuration(300L);
            this.animatorSet.start();
        } else {
            CameraToastLayout layout5 = this.toastLayout;
            // Resets values that a cancelled animation may have left part way, for example a scale
            // of 0.4.
            layout5.setScaleX(1.0f);
            CameraToastLayout layout6 = this.toastLayout;
            layout6.setScaleY(1.0f);
            CameraToastLayout layout7 = this.toastLayout;
            layout7.setAlpha(1.0f);
        }
        CameraToastLayout layout8 = this.toastLayout;
        layout8.postDelayed(hideRunnable, 3000L);
    }
}
