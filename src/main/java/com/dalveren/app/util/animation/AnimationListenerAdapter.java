package com.dalveren.app.util.animation;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener whose callbacks do nothing; listeners override the ones they
 * need.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
