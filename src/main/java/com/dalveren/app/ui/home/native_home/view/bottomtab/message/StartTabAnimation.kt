/*
 * Starts a looping bounce on a tooltip: any earlier set is cancelled, the current translationY of
 * the arrow and the bubble is captured, and two 940 ms decelerating animators run in sequence,
 * from 0 to -bounceDistance and back. Each feeds its value to a MessageTabAnimatorUpdater tagged 0
 * or 1, along with the captured offsets. The set is kept in tooltip.animatorSet so TooltipView can
 * cancel it on detach.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab.message

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import com.dalveren.design.common.cancelAnimation
import unnamed.MessageTabAnimatorUpdater

internal class StartTabAnimation(val tooltip: TooltipView) : () -> Unit {
    override fun invoke() {
        val currentArrowY: Float
        val currentBubbleY: Float
        val arrowUp: ValueAnimator
        val arrowDown: ValueAnimator
        tooltip.animatorSet?.cancelAnimation()
        tooltip.animatorSet = null
        currentArrowY = tooltip.arrowView.getTranslationY()
        currentBubbleY = tooltip.bubbleLayout.getTranslationY()
        arrowUp = ValueAnimator.ofFloat(0f, -tooltip.bounceDistance)
        arrowUp.interpolator = DecelerateInterpolator()
        arrowUp.duration = 940L
        arrowUp.addUpdateListener(MessageTabAnimatorUpdater(0, currentArrowY, currentBubbleY, tooltip))
        arrowDown = ValueAnimator.ofFloat(-tooltip.bounceDistance, 0f)
        arrowDown.interpolator = DecelerateInterpolator()
        arrowDown.duration = 940L
        arrowDown.addUpdateListener(MessageTabAnimatorUpdater(1, currentArrowY, currentBubbleY, tooltip))
        tooltip.animatorSet = AnimatorSet().apply {
            playSequentially(arrowUp, arrowDown)
            addListener(LoopingAnimatorListener())
            start()
        }
    }
}
