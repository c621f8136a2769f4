package com.dalveren.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Plays the add-to-cart fly animation of a shown AnchorPopup: its target view, placed above the
 * click, shrinks while it moves to the anchor (the cart icon), is hidden at the end, and then the
 * popup's endListener is told.
 */
public class FlyAnimationTask implements Runnable {
    private static final long DURATION_MS = 600L;

    public final AnchorPopup popup;

    public FlyAnimationTask(AnchorPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        final View target = popup.targetView;
        float dx = popup.anchorLocation[0] - popup.clickLocation[0];
        float dy = popup.anchorLocation[1] - (popup.clickLocation[1] - AnchorPopup.defaultSize);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(0f, dx, 0f, dy));
        set.setDuration(DURATION_MS);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (popup.endListener != null) {
                    popup.endListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.setVisibility(View.GONE);
                if (popup.endListener != null) {
                    popup.endListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        target.setVisibility(View.VISIBLE);
        target.startAnimation(set);
    }
}
