package com.dalveren.app.ui.home.native_home.view.bottomtab

import android.view.View
import android.view.animation.Animation
import com.dalveren.app.react.modules.ui.tab.AppleLoginProcessor.IdNotInSetPredicate
import com.dalveren.app.ui.home.bottom.BottomAnimationCallback

class TabVisibilityAnimationListener(
    @JvmField val layout: BottomTabLayout,
    @JvmField val callback: BottomAnimationCallback?
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }
    override fun onAnimationEnd(animation: Animation) {
        // The bar becomes visible only once the animation ends, before the callback runs. The
        // callback must be an IdNotInSetPredicate.
        layout.visibility = View.VISIBLE
        callback?.let { (it as IdNotInSetPredicate).onAnimationEnd() }
    }
    override fun onAnimationRepeat(animation: Animation) {
    }
}
