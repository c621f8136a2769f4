package com.dalveren.navigator.animation;

/**
 * The window animations of opening a page and of closing it again (0 = none); a transparent page
 * shows the page below it.
 */
public class ActivityAnimation {
    public final int enterAnim;
    public final int exitAnim;
    public final int popEnterAnim;
    public final int popExitAnim;
    public final boolean transparent;

    public ActivityAnimation(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim,
                             boolean transparent) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
        this.transparent = transparent;
    }

    /** Whether this animation replaces the system's default one. */
    public boolean overridesDefault() {
        return true;
    }

    public static class Builder {
        public int enterAnim;
        public int exitAnim;
        public int popEnterAnim;
        public int popExitAnim;
        public boolean transparent;

        public ActivityAnimation build() {
            return new ActivityAnimation(enterAnim, exitAnim, popEnterAnim, popExitAnim, transparent);
        }
    }
}
