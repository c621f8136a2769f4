package com.dalveren.sz.mediasdk.widget.loading;

import android.animation.ValueAnimator;

/**
 * Turns the circle progress bar to the animator's current angle and redraws it.
 */
public class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SSZMediaCircleProgressBar progressBar;

    public RotationUpdateListener(SSZMediaCircleProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progressBar.rotation = (Integer) animation.getAnimatedValue();
        progressBar.invalidate();
    }
}
