/*
 * Runs one tooltip through ranked states: show() marks it Showing and may post a timed dismiss,
 * dismiss() marks it Dismissing and then fades out or hides at once, and hide() marks it Hidden
 * and removes its views from their parent. Attach and detach events of the arrow, and taps on the
 * bubble, come back from TooltipView to fire callbacks and drop the timer.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab.message

import android.os.Handler
import android.view.View
import android.view.ViewGroup

class BottomTabMessageView(val config: TooltipBuilder.Config) {

    internal val messageView = TooltipView(config.targetView.context, config)

    /**
     * Ranks run from Idle 1 to Hidden 4, so state < Hidden means Idle, Showing or Dismissing.
     */
    sealed class State(private val rank: Int) : Comparable<State> {

        object Idle : State(1)
        object Showing : State(2)
        object Dismissing : State(3)
        object Hidden : State(4)

        override fun compareTo(other: State): Int {
            return rank - other.rank
        }

        override fun equals(other: Any?): Boolean {
            return javaClass == other?.javaClass && rank == (other as BottomTabMessageView.State).rank
        }

        override fun hashCode(): Int {
            return rank
        }
    }

    var state: State = State.Hidden

    /**
     * Skips once the state is Dismissing or Hidden, so a timer that fires late does nothing.
     */
    private val autoDismissRunnable = Runnable {
        if (state >= State.Dismissing) {
            return@Runnable
        }

        dismiss(true)
    }

    private val handler = Handler()

    init {
        messageView.externalAttachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View?) {
                config.callbacks?.onAttached()
            }
            override fun onViewDetachedFromWindow(view: View?) {
                handler.removeCallbacks(autoDismissRunnable)
            }
        }
        messageView.onTap = {
            if (state == State.Showing) {
                config.callbacks?.onClick()
                if (config.dismissOnClick) {
                    dismiss(true)
                }
            }
        }
    }

    fun show() {
        state = State.Showing
        config.callbacks?.onShown()

        val autoDismissDelay = config.autoDismissDelay
        // A delay of zero or less never auto-dismisses; the default of 5000 dismisses five seconds
        // after show().
        if (autoDismissDelay > 0) {
            handler.postDelayed(autoDismissRunnable, autoDismissDelay)
        }
    }

    fun hide() {
        state = State.Hidden

        // The bubble is removed from the arrow's parent; if the arrow has no ViewGroup parent,
        // neither the arrow nor the bubble is removed, yet onDetached still fires.
        val root = messageView.arrowView.parent as? ViewGroup

        messageView.arrowView.parent?.let {
            if (it is ViewGroup) {
                root?.removeCallbacks(messageView.layoutRunnable)
            }
        }

        if (root != null) {
            root.removeView(messageView.arrowView)
        }
        messageView.bubbleLayout.removeView(messageView.spareArrowView)
        messageView.bubbleLayout.removeView(messageView.messageView)
        if (root != null) {
            root.removeView(messageView.bubbleLayout)
        }
        config.callbacks?.onDetached()
    }

    fun dismiss(animated: Boolean): Boolean {
        // Returns false only when Hidden; a call while Dismissing runs every step again.
        if (!isActive()) return false

        state = State.Dismissing
        config.callbacks?.onDismissed()
        handler.removeCallbacks(autoDismissRunnable)
        messageView.cancelFade()
        if (animated) {
            messageView.animateFade(false, ::hide)
        } else {
            hide()
        }
        return true
    }

    fun isActive(): Boolean = state < State.Hidden
}
