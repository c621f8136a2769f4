package com.dalveren.app.ui.home.native_home.view.bottomtab.message

import android.animation.Animator

// Restarts the animation whenever it ends so that it loops.
internal class LoopingAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {}
    /**
     * Restarting the set when it ends makes the bounce repeat.
     */
    override fun onAnimationEnd(animator: Animator) {
        animator.start()
    }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
}
