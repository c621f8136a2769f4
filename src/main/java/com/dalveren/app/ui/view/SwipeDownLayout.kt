/*
 * Wraps a single child so that a downward drag shrinks, fades and moves it, letting a listener act
 * once the drag passes a fraction of the layout height. All gesture handling lives in
 * dispatchTouchEvent, which records the down point, decides the drag direction after the touch
 * slop, and on release either reports a finished swipe or animates the child and background back
 * before reporting. Child views receive touches normally until a downward drag is recognized, at
 * which point they get a cancel event.
 */
package com.dalveren.app.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

open class SwipeDownLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * canSwipe gates every event; onSwipeEnd gets false when the drag passed the threshold and
     * true after the reset animation has restored the child.
     */
    interface SwipeDownListener {
        fun canSwipe(): Boolean
        fun onSwipeStart()
        fun onSwipeEnd(resetImmediately: Boolean)
    }

    private val resetAnimator = AnimatorSet()
    private val touchSlop: Int

    var swipeDownListener: SwipeDownListener? = null

    /**
     * NaN means no gesture is being tracked; the swipe logic ignores every event except
     * ACTION_DOWN until a down sets these.
     */
    private var downX = Float.NaN
    private var downY = Float.NaN
    private var swipeState = 0 // 0 -> undecided, 1 -> left, 2 -> up, 3 -> right and 4 -> down

    var thresholdRatio: Float = 0.25f
    var swipedChild: View? = null

    init {
        resetAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                swipeDownListener?.onSwipeEnd(true)
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun ensureSingleChild() {
        // only one child is supported, it is swiped as a whole
        if (childCount > 0) {
            throw IllegalStateException("SwipeableDownLayout can host only one direct child")
        }
    }

    override fun addView(child: View) {
        ensureSingleChild()
        super.addView(child)
    }

    override fun addView(child: View, index: Int) {
        ensureSingleChild()
        super.addView(child, index)
    }

    override fun addView(child: View, width: Int, height: Int) {
        ensureSingleChild()
        super.addView(child, width, height)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        ensureSingleChild()
        super.addView(child, params)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        ensureSingleChild()
        super.addView(child, index, params)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Set here so the child added through any addView overload, including layout inflation, is
        // the one that gets scaled and moved.
        swipedChild = child
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var result = false

        // With no listener swiping is allowed; the swipe logic also skips multi-touch events and
        // every event while the reset animation runs.
        if (swipeDownListener?.canSwipe() ?: true &&
            ev.pointerCount == 1 &&
            (ev.action == MotionEvent.ACTION_DOWN || !downX.isNaN() && !downY.isNaN()) &&
            !resetAnimator.isRunning
        ) {
            val thresholdDistance = height * thresholdRatio
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = ev.x - downX
                    // Upward movement is clamped to zero, and horizontal movement is tested first,
                    // so a drag that passes the slop sideways locks the gesture as horizontal and
                    // the layout leaves it to the child.
                    val deltaY = (ev.y - downY).coerceAtLeast(0f)
                    val previousState = swipeState
                    if (swipeState == 0) {
                        if (Math.abs(deltaX) >= touchSlop) {
                            swipeState = if (deltaX > 0) 3 else 1
                        } else if (Math.abs(deltaY) >= touchSlop) {
                            swipeState = if (deltaY > 0) 4 else 2
                        }
                    }
                    if (swipeState == 4) {
                        // swiping down
                        if (previousState != swipeState) {
                            // convert move event into cancel event before sending to the originator
                            swipeDownListener?.onSwipeStart()
                            ev.action = MotionEvent.ACTION_CANCEL
                            super.dispatchTouchEvent(ev)
                            ev.action = MotionEvent.ACTION_MOVE
                        }
                        // Example: height 1000 and ratio 0.25 give a threshold of 250; a 100 px
                        // drag gives progress 0.4, inverted to 0.6, so alpha becomes 153 and scale
                        // 0.88; at 250 or more the child sits at scale 0.7 over a transparent
                        // background.
                        var progress = deltaY / thresholdDistance
                        if (progress > 1) {
                            progress = 1f
                        }
                        progress = 1 - progress
                        // change background opacity
                        background?.alpha = (progress * 255).toInt()
                        // scale and move the child
                        swipedChild?.let {
                            val progressedScale = progress * 0.3f + 0.7f
                            it.scaleX = progressedScale
                            it.scaleY = progressedScale
                            it.translationX = deltaX
                            it.translationY = deltaY
                        }

                        // Consumed moves are not passed on, so the child sees nothing after the
                        // cancel until the gesture ends.
                        result = true
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (swipeState == 4) {
                        result = true
                        // Uses the raw, unclamped offset; past the threshold the child is left
                        // where it is and only the listener is told, otherwise the animators below
                        // restore it and onSwipeEnd(true) follows from the animation listener.
                        if (ev.y - downY >= thresholdDistance) {
                            swipeDownListener?.onSwipeEnd(false)
                        } else {
                            resetAnimator.cancel()
                            val animators = arrayListOf<Animator>()
                            background?.let {
                                animators.add(
                                    ObjectAnimator.ofInt(
                                        it, "alpha", it.alpha, 255
                                    )
                                )
                            }
                            swipedChild?.let {
                                animators.add(
                                    ObjectAnimator.ofFloat(
                                        it, "scaleX",
                                        it.scaleX, 1f
                                    )
                                )
                                animators.add(
                                    ObjectAnimator.ofFloat(
                                        it, "scaleY",
                                        it.scaleY, 1f
                                    )
                                )
                                animators.add(
                                    ObjectAnimator.ofFloat(
                                        it, "translationX",
                                        it.translationX, 0f
                                    )
                                )
                                animators.add(
                                    ObjectAnimator.ofFloat(
                                        it, "translationY",
                                        it.translationY, 0f
                                    )
                                )
                            }
                            if (!animators.isEmpty()) {
                                resetAnimator.playTogether(animators)
                                resetAnimator.start()
                            }
                        }
                    }
                    // Tracking is cleared on every up or cancel, including gestures that never
                    // became a downward swipe.
                    downX = Float.NaN
                    downY = Float.NaN
                    swipeState = 0
                }
            }
        }
        // Unconsumed events, including ACTION_DOWN, go through the normal FrameLayout dispatch;
        // the method returns true if either path handled the event.
        if (!result) {
            result = super.dispatchTouchEvent(ev)
            if (!result) {
                return false
            }
        }
        return true
    }
}
