/*
 * Runnable that calls the owner's endListener.onAnimationEnd with a null animation, so endListener
 * must be set when it runs.
 */
package com.dalveren.app.util;

public class AnimationEndRunnable implements Runnable {
    public final AnchorPopup owner;

    public AnimationEndRunnable(AnchorPopup anchorPopup) {
        this.owner = anchorPopup;
    }

    @Override
    public void run() {
        this.owner.endListener.onAnimationEnd(null);
    }
}
