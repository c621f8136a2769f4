package com.dalveren.design.tooltip

import android.animation.Animator

/**
 * Told of a bottom-tab bubble's life: attached to and detached from the window, fully shown,
 * dismissed, and clicked.
 */
interface BubbleListener {
    fun onAttached()
    fun onDetached()
    fun onShown()
    fun onDismissed()
    fun onClick()
}

/**
 * Told of a message tooltip's life: shown, hidden, dismissed and clicked.
 */
interface TooltipListener {
    fun onShow()
    fun onHidden()
    fun onDismiss()
    fun onClick()
}

/**
 * Ends the bounce: nothing is left to reset, the translations are back at their start.
 */
class BounceEndListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

/**
 * Once the popup is placed, the bubble starts bouncing.
 */
class TooltipLayoutCallback(private val tooltipView: TooltipPopup) : () -> Unit {
    override fun invoke() {
        BounceAnimationAction(tooltipView).invoke()
    }
}

/**
 * Once the fade-in ends, the tooltip counts as shown and its listener is told.
 */
class TooltipShowCallback(private val tooltip: Tooltip) : () -> Unit {
    override fun invoke() {
        tooltip.state = TooltipStatus.State.SHOWN
        tooltip.config.listener?.onShown()
    }
}
