/*
 * Passes the end of an Animation to an optional TabBarVisibilityCallback by calling onComplete;
 * start and repeat events do nothing.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab

import android.view.animation.Animation
import com.dalveren.app.ui.home.bottom.TabBarVisibilityCallback

class TabAnimationEndListener(@JvmField val callback: TabBarVisibilityCallback?) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }
    override fun onAnimationEnd(animation: Animation) {
        callback?.onComplete()
    }
    override fun onAnimationRepeat(animation: Animation) {
    }
}
