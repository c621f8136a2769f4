/*
 * Animation listener that acts only at the end, clearing any animation on the owning popup's
 * anchorView. Its start and repeat callbacks do nothing.
 */
package com.dalveren.app.util;

import android.view.animation.Animation;

public class ClearAnimationListener implements Animation.AnimationListener {
    public final AnchorPopup owner;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public ClearAnimationListener(AnchorPopup anchorPopup) {
        this.owner = anchorPopup;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // anchorView is read when the animation ends, so it must be set by then.
        this.owner.anchorView.clearAnimation();
    }
}
