/*
 * Reacts to an animation on the voice effect panel. When the animation starts, it makes the effect
 * view visible. When it ends, it shows the edit layer's disable-multi-finger view if there is one,
 * posts the view state once, and resets the effect view so the items on screen are reported again.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.animation.Animator;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class VoiceEffectAnimatorListener implements Animator.AnimatorListener {

    public final VoiceEffectPanelController panel;

    public VoiceEffectAnimatorListener(VoiceEffectPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        panel.effectView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (panel.editLayer.getDisableMultiFingerView() != null) {
            panel.editLayer.getDisableMultiFingerView().setVisibility(View.VISIBLE);
        }
        if (!panel.panelShown) {
            panel.panelShown = true;
            // Runs only while panelShown is false, so later animation ends skip this post.
            MediaUtils.postViewState(panel.effectView, false);
        }
        // reset clears the impression state and reports what is on screen, so each completed
        // animation starts a fresh impression round.
        panel.effectView.reset();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
