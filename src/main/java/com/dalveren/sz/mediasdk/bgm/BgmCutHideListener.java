package com.dalveren.sz.mediasdk.bgm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the slide-down of the music cut panel: once the panel is out of sight the cut view and its
 * cover are hidden, so the cover stops catching taps.
 */
public class BgmCutHideListener extends AnimatorListenerAdapter {
    public final SSZMusicCutViewWrapper wrapper;

    public BgmCutHideListener(SSZMusicCutViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (wrapper.voiceCutView != null) {
            wrapper.voiceCutView.setVisibility(View.GONE);
        }
        wrapper.coverView.setVisibility(View.GONE);
    }
}
