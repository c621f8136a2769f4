package com.dalveren.navigator.animation.factory;

import com.dalveren.navigator.animation.ActivityAnimation;

/**
 * The default animation: the system's own window animation is kept.
 */
public class AnimationFactory extends ActivityAnimation {
    public AnimationFactory() {
        super(0, 0, 0, 0, false);
    }

    @Override
    public boolean overridesDefault() {
        return false;
    }
}
