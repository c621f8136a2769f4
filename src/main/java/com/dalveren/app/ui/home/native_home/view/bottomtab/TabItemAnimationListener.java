package com.dalveren.app.ui.home.native_home.view.bottomtab;

import android.view.animation.Animation;

import com.dalveren.app.util.animation.AnimationListenerAdapter;

public final class TabItemAnimationListener extends AnimationListenerAdapter {
    public final NewBottomTab tabItem;

    public TabItemAnimationListener(NewBottomTab tabItem) {
        this.tabItem = tabItem;
    }

    /**
     * Clears animating only when the animation has finished, not when it starts.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        this.tabItem.animating = false;
    }
}
