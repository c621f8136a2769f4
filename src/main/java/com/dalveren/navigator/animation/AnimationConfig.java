package com.dalveren.navigator.animation;

import java.util.HashMap;
import java.util.Map;

/**
 * The animations a navigation may ask for by number (NavigationOptions.animation).
 */
public class AnimationConfig {
    public final Map<Integer, ActivityAnimation> animations;
    public final ActivityAnimation fallback;

    public AnimationConfig(HeaderItemClickListener builder, ActivityAnimation fallback) {
        this.animations = new HashMap<>(builder.animations);
        this.fallback = fallback;
    }

    /** The animation of that number, else the fallback (which may be null). */
    public ActivityAnimation get(int id) {
        ActivityAnimation animation = animations.get(id);
        return animation != null ? animation : fallback;
    }

    /** Collects the numbered animations. */
    public static class HeaderItemClickListener {
        public final Map<Integer, ActivityAnimation> animations = new HashMap<>();
    }
}
