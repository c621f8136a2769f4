package com.dalveren.app.ui.home.native_home.view.bottomtab

import android.view.View
import android.view.animation.Animation
import com.dalveren.app.ui.home.bottom.TabBarVisibilityCallback

class TabVisibilityAnimationListener(
    @JvmField val layout: BottomTabLayout,
    @JvmField val callback: TabBarVisibilityCallback?
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }
    override fun onAnimationEnd(animation: Animation) {
        // The bar becomes visible only once the animation ends, before the callback runs.
        layout.visibility = View.VISIBLE
        callback?.onComplete()
    }
    override fun onAnimationRepeat(animation: Animation) {
    }
}
