/*
 * Maps the tab's Lottie animation lifecycle onto the icon controller. Start prepares the Lottie
 * view and cancel resets it. On end, the static icon replaces the Lottie view only when the
 * controller says to swap.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab

import android.animation.Animator
import android.view.View
import com.dalveren.app.ui.home.bottom.TabIconController

class LottieIconAnimatorListener(
    private val itemView: NewBottomTab,
    private val controller: TabIconController
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        controller.resetIcon(itemView.mLottieIcon)
    }

    override fun onAnimationRepeat(animation: Animator) {
        // do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        // Without a swap, the Lottie view stays visible on its last frame and the static icon
        // keeps its current visibility.
        if (controller.shouldSwapIcon(itemView.mLottieIcon)) {
            itemView.iconView.visibility = View.VISIBLE
            itemView.mLottieIcon.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animation: Animator) {
        controller.prepareIcon(itemView.mLottieIcon)
    }
}
