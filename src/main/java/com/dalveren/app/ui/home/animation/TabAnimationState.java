package com.dalveren.app.ui.home.animation;

/**
 * A screen whose bottom tabs can show an animation or an update badge (home). React asks it
 * through the tab module whether one is showing.
 */
public interface TabAnimationState {

    /**
     * True while a tab update, a tab animation or an animation waiting for resume is pending.
     */
    boolean hasPendingTabUpdate();
}
