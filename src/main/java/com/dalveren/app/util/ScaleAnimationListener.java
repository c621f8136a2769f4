/*
 * Listener that chains animations on the owning popup. When the animation it listens to starts, it
 * fires the owner's endListener end callback with a null animation, if one is set. When that
 * animation ends, it attaches the stored ScaleAnimation to the owner's anchorView and starts it.
 */
package com.dalveren.app.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleAnimationListener implements Animation.AnimationListener {
    public final AnchorPopup owner;
    public final ScaleAnimation scaleAnimation;

    public ScaleAnimationListener(AnchorPopup anchorPopup, ScaleAnimation scaleAnimation) {
        this.owner = anchorPopup;
        this.scaleAnimation = scaleAnimation;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        Animation.AnimationListener endListener = this.owner.endListener;
        if (endListener != null) {
            // Fires at start, not end, so endListener sees a null animation here.
            endListener.onAnimationEnd(null);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // anchorView must be set on the owner by the time this runs.
        this.owner.anchorView.setAnimation(this.scaleAnimation);
        this.scaleAnimation.start();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
