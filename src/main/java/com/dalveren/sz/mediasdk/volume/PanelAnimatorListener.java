/*
 * Listener for the stitch volume panel's slide-in animation, attached by the slide-in runnable.
 */
package com.dalveren.sz.mediasdk.volume;

import android.animation.Animator;

public class PanelAnimatorListener implements Animator.AnimatorListener {
    public final StitchVolumeLayer panel;

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    public PanelAnimatorListener(StitchVolumeLayer panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // 0 is View.VISIBLE, so the panel is shown as it begins to move.
        this.panel.volumePanel.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.panel.editLayer.getDisableMultiFingerView() != null) {
            this.panel.editLayer.getDisableMultiFingerView().setVisibility(0);
        }

        // Snapshots both volumes once the panel is in place. hidePanel compares the live values
        // against these to decide whether to report a change.
        this.panel.stitchVolume = ((StitchVolumeLayer.StitchVolumeRateProvider) panel.volumeProvider).getStitchVolume();
        this.panel.originalVolume = ((StitchVolumeLayer.StitchVolumeRateProvider) panel.volumeProvider).getCameraVolume();
    }
}
