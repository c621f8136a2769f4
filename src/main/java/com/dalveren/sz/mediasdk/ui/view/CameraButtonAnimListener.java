/*
 * Animator listener that clears the button's animating flag when an animation ends or is
 * cancelled, so the button stops treating that animation as running.
 */
package com.dalveren.sz.mediasdk.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CameraButtonAnimListener extends AnimatorListenerAdapter {

    public final CameraButton button;

    public CameraButtonAnimListener(CameraButton button) {
        this.button = button;
    }

    /**
     * Android's Animator reports a cancel and then an end, so the flag is cleared twice on cancel;
     * clearing it twice is harmless.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        button.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        button.animating = false;
    }
}
