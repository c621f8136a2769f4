package com.dalveren.app.ui.home.native_home.view.bottomtab

import android.view.animation.Animation
import com.dalveren.app.react.modules.ui.tab.AppleLoginProcessor.IdNotInSetPredicate
import com.dalveren.app.ui.home.bottom.BottomAnimationCallback

class TabAnimationEndListener(@JvmField val callback: BottomAnimationCallback?) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }
    override fun onAnimationEnd(animation: Animation) {
        // A non-null callback must be an IdNotInSetPredicate, or a ClassCastException is thrown
        // when the animation ends.
        callback?.let { (it as IdNotInSetPredicate).onAnimationEnd() }
    }
    override fun onAnimationRepeat(animation: Animation) {
    }
}
