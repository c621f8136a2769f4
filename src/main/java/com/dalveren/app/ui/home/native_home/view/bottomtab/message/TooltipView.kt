/*
 * Builds and places a tooltip made of a triangle arrow and a bubble that holds a text view, both
 * drawn with shadow drawables in the configured colors. position() waits until the target, arrow
 * and bubble are laid out. It then sets the arrow centered above the target and the bubble above
 * the arrow, shifts the bubble sideways to stay on screen, and calls its callback. animateFade()
 * fades the drawables, and StartTabAnimation keeps its bounce in animatorSet. When the arrow
 * leaves its window, both animations stop.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab.message

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.ui.home.native_home.view.bottomtab.message.drawable.RoundRectShadowDrawable
import com.dalveren.app.ui.home.native_home.view.bottomtab.message.drawable.TriangleShadowDrawable
import com.dalveren.design.common.cancelAnimation
import com.dalveren.design.common.dpToPx
import com.dalveren.design.common.getScreenSize
import com.dalveren.design.common.toLocalPosition
import com.dalveren.design.util.TypefaceUtils

internal class TooltipView(context: Context, val config: TooltipBuilder.Config) : View.OnAttachStateChangeListener,
    MessageTabView {

    /**
     * Pixel overlap between the target, the arrow and the bubble, also added to every side of the
     * text padding.
     */
    val margin: Float = 6f
    val bounceDistance: Float = context.dpToPx(5).toFloat()

    /**
     * The arrow and the bubble are placed with x and y, which set their translationX and
     * translationY; StartTabAnimation later reads these values as its baseline.
     */
    fun position(anchorView: View, targetView: View, onPositioned: () -> Unit) {
        // Made once and reused, so hide() can remove the same pending retry.
        if (layoutRunnable == null) {
            layoutRunnable = Runnable {
                position(anchorView, targetView, onPositioned)
            }
        }

        val renderedRun = targetView.isLaidOut && arrowView.isLaidOut && bubbleLayout.isLaidOut
        if (!renderedRun) {
            // Retry once all views have been laid out.
            targetView.post(layoutRunnable)
        } else {

            // Index 0 is used as the target's left edge and index 1 as its top.
            val localPos = anchorView.toLocalPosition(targetView)
            val absLeft = localPos[0].toFloat()
            val absCenter = absLeft + targetView.getWidth() / 2f
            val absTop = localPos[1].toFloat() - config.yOffset
            // A bubble at least half the screen wide may be centered on the screen instead of on
            // the target.
            val canUseFullWidth = bubbleLayout.width >= screenSize.x / 2f
            val fullWidthCenter = screenSize.x / 2f

            var bubbleCenter = absCenter
            var arrowLeft: Float
            var arrowTop: Float
            var bubbleLeft: Float
            var bubbleTop: Float

            // Example: with target top 1000, arrow height 30 and bubble height 80, arrowTop = 1000
            // - 30 + 6 = 976 and bubbleTop = 976 - 80 + 6 + 0.5 = 902.5.
            arrowTop = absTop - arrowView.height + margin
            arrowLeft = absCenter - arrowView.width / 2f
            bubbleTop = arrowTop - bubbleLayout.height + margin + 0.5f

            // Pick a bubble center that stays on screen and covers the arrow.
            if (canUseFullWidth && fits(bubbleCenter, fullWidthCenter, false)) {
                bubbleCenter = fullWidthCenter
            } else if (!fits(bubbleCenter, bubbleCenter, false)) {
                if (fits(bubbleCenter, bubbleLayout.width / 2f, false)) {
                    // Otherwise the bubble is pushed against the left screen edge, then against
                    // the right one.
                    bubbleCenter = bubbleLayout.width / 2f
                } else if (fits(bubbleCenter, screenSize.x - bubbleLayout.width / 2f, false)) {
                    bubbleCenter = screenSize.x - bubbleLayout.width / 2f
                } else if (!fits(bubbleCenter, bubbleCenter, true)) {
                    if (fits(bubbleCenter, bubbleLayout.width / 2f, true)) {
                        // This last resort drops the side inset; if the left edge still fails, the
                        // right edge is used without a check.
                        bubbleCenter = bubbleLayout.width / 2f
                    } else {
                        bubbleCenter = screenSize.x - bubbleLayout.width / 2f
                    }
                }
            }
            // Only the bubble moves sideways; the arrow stays centered on the target.
            bubbleLeft = bubbleCenter - bubbleLayout.width / 2f

            arrowView.x = arrowLeft
            arrowView.y = arrowTop
            bubbleLayout.x = bubbleLeft
            bubbleLayout.y = bubbleTop

            onPositioned()
        }
    }

    /**
     * True when the arrow centered at center lies inside the bubble centered at windowCenter and
     * the bubble lies within 0 to the screen width; with includeShadow false, the arrow must also
     * stay half the bubble height away from each bubble edge. Example: with screen 1080, bubble
     * 400 by 80, arrow 30 wide and center 100, windowCenter 100 fails at the left edge, while
     * windowCenter 200 puts the arrow at 85..115, inside 40..360, so it fits.
     */
    private fun fits(center: Float, windowCenter: Float, includeShadow: Boolean): Boolean {
        val arrowLeft = center - arrowView.width / 2f
        val arrowRight = center + arrowView.width / 2f
        val bubbleLeft = windowCenter - bubbleLayout.width / 2f
        val bubbleRight = windowCenter + bubbleLayout.width / 2f
        val shadowWidth = if (includeShadow) 0f else bubbleLayout.height / 2f
        if (arrowLeft < bubbleLeft + shadowWidth ||
            arrowRight > bubbleRight - shadowWidth ||
            bubbleLeft < 0 || bubbleRight > screenSize.x
        ) {
            return false
        }
        return true
    }

    /**
     * Animates alpha from 0 to 255, or back, over config.animationDuration on the arrow and bubble
     * drawables only; the text color isn't changed. onEnd runs after the animator clears its own
     * reference.
     */
    fun animateFade(fadeIn: Boolean, onEnd: (() -> Unit)?) {
        fadeAnimator = if (fadeIn) {
            ValueAnimator.ofFloat(0f, 255f)
        } else {
            ValueAnimator.ofFloat(255f, 0f)
        }

        fadeAnimator?.interpolator = DecelerateInterpolator()
        fadeAnimator?.run {
            duration = config.animationDuration
            addUpdateListener {
                val alpha = (it.animatedValue as Float).toInt()
                arrowDrawable.alpha = alpha
                backgroundDrawable.alpha = alpha
                arrowDrawable.invalidateSelf()
                backgroundDrawable.invalidateSelf()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    fadeAnimator = null
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {}
            })
        }
        fadeAnimator?.start()
    }

    fun cancelFade() {
        fadeAnimator?.cancelAnimation()
        fadeAnimator = null
    }

    var animatorSet: AnimatorSet? = null
    /**
     * Read once at construction, so position() doesn't see later screen changes.
     */
    val screenSize: Point = context.getScreenSize()
    private val backgroundDrawable = RoundRectShadowDrawable(config.backgroundColor, config.shadowColor)
    private val arrowDrawable = TriangleShadowDrawable(context, config.backgroundColor, config.shadowColor)
    val arrowView = ImageView(context)
    val spareArrowView = ImageView(context)
    val messageView = TextView(context)
    val bubbleLayout = LinearLayout(context)

    override val iconView: View
        get() = arrowView
    override val labelView: View
        get() = bubbleLayout
    var layoutRunnable: Runnable? = null
    private var fadeAnimator: ValueAnimator? = null

    var onTap: (() -> Unit)? = null
    var externalAttachListener: View.OnAttachStateChangeListener? = null

    init {
        messageView.text = config.text
        messageView.textSize = 14f
        messageView.maxLines = config.maxLines
        messageView.ellipsize = TextUtils.TruncateAt.END
        messageView.gravity = Gravity.CENTER
        messageView.minWidth = context.dpToPx(60)
        TypefaceUtils.setTypefaceOn(messageView, TypefaceUtils.getCachedTypeface(2))
        messageView.setPadding(
            context.dpToPx(20) + margin.toInt(),
            context.dpToPx(10) + margin.toInt(),
            context.dpToPx(20) + margin.toInt(),
            context.dpToPx(10) + margin.toInt()
        )
        messageView.setTextColor(Color.WHITE)
        arrowView.setImageDrawable(arrowDrawable)
        // The bubble icon: GONE until BottomTabIconTarget loads an image into it; hide() removes it
        // from bubbleLayout.
        spareArrowView.visibility = View.GONE
        // Only the arrow's attach state is watched; its events reach the two listener methods
        // below.
        arrowView.addOnAttachStateChangeListener(this)
        bubbleLayout.gravity = Gravity.CENTER
        bubbleLayout.minimumWidth = context.dpToPx(60)
        bubbleLayout.background = backgroundDrawable
        bubbleLayout.setOnClickListener { onTap?.invoke() }
    }

    override fun onViewAttachedToWindow(view: View?) {
        externalAttachListener?.onViewAttachedToWindow(view)
    }

    /**
     * Stops the bounce and any fade before telling the external listener, which then drops the
     * pending auto-dismiss.
     */
    override fun onViewDetachedFromWindow(view: View?) {
        animatorSet?.cancelAnimation()
        animatorSet = null
        cancelFade()
        externalAttachListener?.onViewDetachedFromWindow(view)
    }
}
