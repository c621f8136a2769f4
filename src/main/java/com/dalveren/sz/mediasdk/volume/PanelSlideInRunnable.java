/*
 * Slides the stitch volume panel up into place over 300 ms, moving translationY from its own
 * height down to 0. With a height of 400 it starts 400 px below its resting place. If the height
 * is 0 when this runs, there is no visible motion.
 */
package com.dalveren.sz.mediasdk.volume;

import android.animation.ObjectAnimator;
import android.widget.LinearLayout;

public final class PanelSlideInRunnable implements Runnable {
    public final StitchVolumeLayer panel;

    public PanelSlideInRunnable(StitchVolumeLayer panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        LinearLayout panelVolume = panel.volumePanel;
        final float h = panelVolume.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                panelVolume,
                "translationY",
                h,
                0.0F
        );
        animator.addListener(new PanelAnimatorListener(panel));
        animator.setDuration(300L);
        animator.start();
    }
}
