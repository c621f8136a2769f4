package com.dalveren.sz.mediasdk.vioceeffect;

import android.animation.ObjectAnimator;

/**
 * Posted by the voice effect menu once the panel is laid out (INVISIBLE): slides the panel up from
 * its own height over 300 ms, the reverse of hidePanel. VoiceEffectAnimatorListener makes it
 * visible at the start of the slide.
 */
public class VoiceEffectHideTask implements Runnable {

    public final VoiceEffectPanelController controller;

    public VoiceEffectHideTask(VoiceEffectPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        VoiceEffectView view = controller.effectView;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f);
        animator.addListener(new VoiceEffectAnimatorListener(controller));
        animator.setDuration(300);
        animator.start();
    }
}
