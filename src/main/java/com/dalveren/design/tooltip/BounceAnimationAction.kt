/*
 * Runs one bounce on a TooltipPopup when invoked as a plain function. It replaces the popup's
 * bounceAnimatorSet with a new two-step sequence, which TooltipPopup.resetAnimation and the
 * popup's detach handler can later cancel.
 */
package com.dalveren.design.tooltip

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import com.dalveren.design.common.cancelAnimation
import unnamed.TooltipAnimatorUpdater

// Moves the arrow and the bubble up by the tooltip's spacing and back down again.
class BounceAnimationAction(val tooltip: TooltipPopup) : () -> Unit {
    override fun invoke() {
        // Cancelling first keeps repeated invocations from leaving two bounce sets driving the
        // same views.
        tooltip.bounceAnimatorSet?.let { it.cancelAnimation() }
        tooltip.bounceAnimatorSet = null
        // The starting translations are read once, before any animator runs, and both updaters
        // receive them together with a phase index of 0 or 1.
        val arrowTranslationY = tooltip.arrowView.translationY
        val tooltipTranslationY = tooltip.textView.translationY
        val bounceUpAnimator = ValueAnimator.ofFloat(0f, -tooltip.spacing).apply {
            interpolator = DecelerateInterpolator()
            duration = 940
            addUpdateListener(TooltipAnimatorUpdater(0, arrowTranslationY, tooltipTranslationY, target = tooltip))
        }
        val bounceDownAnimator = ValueAnimator.ofFloat(-tooltip.spacing, 0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 940
            addUpdateListener(TooltipAnimatorUpdater(1, arrowTranslationY, tooltipTranslationY, target = tooltip))
        }

        // playSequentially runs the up step and then the down step, so one bounce takes 940 + 940
        // = 1880 ms.
        tooltip.bounceAnimatorSet = AnimatorSet().apply {
            playSequentially(bounceUpAnimator, bounceDownAnimator)
            addListener(BounceEndListener())
        }
        tooltip.bounceAnimatorSet?.start()
    }
}
