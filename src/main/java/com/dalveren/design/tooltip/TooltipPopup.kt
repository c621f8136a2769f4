/*
 * Builds a tooltip from a rounded text bubble and a separate arrow image, both painted in the
 * config's colors, and positions them over an anchor view. showAt reposts itself on the anchor
 * until the anchor, arrow and bubble are all laid out. It then keeps the arrow centered on the
 * anchor and moves the bubble sideways until fitsAt accepts it. Fade and bounce animators are
 * stored on the popup so that animateFade, resetAnimation and detaching the arrow view can cancel
 * them. Attach events of the arrow view are forwarded to attachStateListener.
 */
package com.dalveren.design.tooltip

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.design.common.cancelAnimation
import com.dalveren.design.common.dpToPx
import com.dalveren.design.common.getScreenSize
import com.dalveren.design.common.toLocalPosition
import com.dalveren.design.tooltip.drawable.ArrowBubbleDrawable
import com.dalveren.design.tooltip.drawable.RoundRectDrawable
import com.dalveren.design.util.TypefaceUtils

class TooltipPopup(context: Context, val config: TooltipConfig) : View.OnAttachStateChangeListener {
    /**
     * Created on the first showAt and reused afterwards, so every deferred retry reruns showAt
     * with the parent, view and onShown from that first call.
     */
    var layoutRunnable: Runnable? = null

    /**
     * 5 dp in pixels. BounceAnimationAction also uses it as the bounce height.
     */
    val spacing = context.dpToPx(5).toFloat()
    val screenSize = context.getScreenSize()

    /**
     * Matches the 6 px shadow inset in ArrowBubbleDrawable. showAt uses it to overlap the arrow
     * with the anchor and the bubble with the arrow.
     */
    val shadowRadius = 6f
    val backgroundDrawable = RoundRectDrawable(config.backgroundColor, config.shadowColor)
    val arrowDrawable = ArrowBubbleDrawable(context, config.backgroundColor, config.shadowColor)

    val arrowView = ImageView(context)
    val textView = TextView(context)

    init {
        textView.apply {
            text = config.text
            textSize = 14f
            maxLines = config.maxLines
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
            minWidth = context.dpToPx(60)
            // Index 2 in TypefaceUtils' table is sans-serif-medium, normal style.
            TypefaceUtils.setTypefaceOn(this, TypefaceUtils.getCachedTypeface(2))
            // Each side gets its dp padding plus shadowRadius, for example 20 dp + 6 px on the
            // left and right.
            setPadding(
                context.dpToPx(20) + shadowRadius.toInt(),
                context.dpToPx(10) + shadowRadius.toInt(),
                context.dpToPx(20) + shadowRadius.toInt(),
                context.dpToPx(10) + shadowRadius.toInt(),
            )
            setTextColor(Color.WHITE)
            background = backgroundDrawable
        }
        arrowView.apply {
            setImageDrawable(arrowDrawable)
            // Only the arrow view registers this popup, so only its attach and detach events reach
            // the handlers below.
            addOnAttachStateChangeListener(this@TooltipPopup)
        }

        textView.setOnClickListener {
            clickCallback?.invoke()
        }
    }

    fun showAt(parent: View, view: View, onShown: () -> Unit) {
        if (layoutRunnable == null) {
            layoutRunnable = Runnable { showAt(parent, view, onShown) }
        }

        // The widths and heights read below are still zero before layout, so placement must wait.
        if (!view.isLaidOut || !arrowView.isLaidOut || !textView.isLaidOut) {
            // Wait for layout to finish
            view.post(layoutRunnable)
            return
        }

        val position = parent.toLocalPosition(view)
        var viewCenterX = position[0] + (view.width / 2f)
        // A positive verticalOffset moves the tooltip higher above the anchor.
        val viewTop = position[1] - config.verticalOffset
        // The arrow stays centered on the anchor view; only the bubble is shifted to fit on screen
        val arrowLeft = viewCenterX - arrowView.width / 2f

        // Fallback order: a bubble at least half the screen wide goes to the screen center;
        // otherwise it stays centered over the anchor, then goes flush left, then flush right. If
        // none of these fit, it retries without the corner margin. Example: screen 1080, bubble
        // 300×100, arrow 36 wide, anchor center 60. Centered, the bubble's left edge is -90. Flush
        // left fails because arrowLeft 42 < 0 + 50, and flush right fails too. With aligned=true,
        // flush left passes, so the bubble spans 0..300.
        if (textView.width >= screenSize.x / 2f && fitsAt(viewCenterX, screenSize.x / 2f, false)) {
            viewCenterX = screenSize.x / 2f
        } else if (!fitsAt(viewCenterX, viewCenterX, false)) {
            if (fitsAt(viewCenterX, textView.width / 2f, false)) {
                viewCenterX = textView.width / 2f
            } else if (fitsAt(viewCenterX, screenSize.x - textView.width / 2f, false)) {
                viewCenterX = screenSize.x - textView.width / 2f
            } else if (!fitsAt(viewCenterX, viewCenterX, true)) {
                if (fitsAt(viewCenterX, textView.width / 2f, true)) {
                    viewCenterX = textView.width / 2f
                } else {
                    viewCenterX = screenSize.x - textView.width / 2f
                }
            }
        }

        // Example: viewTop 500, arrow height 18, bubble height 100. arrowTop = 500 - 18 + 6 = 488
        // and tooltipTop = 488 - 100 + 6.5 = 394.5.
        val arrowTop = viewTop - arrowView.height + shadowRadius
        val tooltipLeft = viewCenterX - textView.width / 2f
        val tooltipTop = arrowTop - textView.height + shadowRadius + .5f

        arrowView.x = arrowLeft
        arrowView.y = arrowTop
        textView.x = tooltipLeft
        textView.y = tooltipTop

        // On the deferred path this runs from the posted runnable, not from the caller's original
        // call.
        onShown.invoke()
    }

    /**
     * True when the arrow lies inside the bubble, inset by half the bubble height on each side
     * unless aligned, and the bubble lies within 0..screenSize.x.
     */
    fun fitsAt(viewCenterX: Float, tooltipCenterX: Float, aligned: Boolean): Boolean {
        val arrowLeft = viewCenterX - (arrowView.width / 2f)
        val arrowRight = viewCenterX + (arrowView.width / 2f)
        val tooltipLeft = tooltipCenterX - (textView.width / 2f)
        val tooltipRight = tooltipCenterX + (textView.width / 2f)

        val tooltipMargin = if (aligned) 0f else (textView.height / 2f)
        return arrowLeft >= tooltipLeft + tooltipMargin && arrowRight <= tooltipRight - tooltipMargin &&
            tooltipLeft >= 0 && tooltipRight <= screenSize.x
    }

    var bounceAnimatorSet: AnimatorSet? = null

    var fadeAnimator: ValueAnimator? = null

    /**
     * Only the two drawables' alpha is animated, from 0 to 255 or back. The text color stays
     * white.
     */
    fun animateFade(showing: Boolean, onAnimFinish: (() -> Unit)? = null) {
        cancelFade()
        fadeAnimator = if (showing) {
            ValueAnimator.ofFloat(0f, 255f)
        } else {
            ValueAnimator.ofFloat(255f, 0f)
        }
        fadeAnimator?.interpolator = DecelerateInterpolator()
        fadeAnimator?.duration = config.animationDuration
        fadeAnimator?.addUpdateListener {
            val alpha = (it.animatedValue as Float).toInt()
            arrowDrawable.alpha = alpha
            backgroundDrawable.alpha = alpha
            arrowDrawable.invalidateSelf()
            backgroundDrawable.invalidateSelf()
        }
        fadeAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The identity check stops an older fade that ends late from clearing a newer
                // fadeAnimator.
                if (fadeAnimator === animation) fadeAnimator = null
                onAnimFinish?.invoke()
            }
        })
        fadeAnimator?.start()
    }

    fun cancelFade() {
        fadeAnimator?.let { it.cancelAnimation() }
        fadeAnimator = null
    }

    /** The bubble, under the name the tooltip callers use. */
    val contentView: TextView
        get() = textView

    /** Places the popup over view in parent; onShown runs once it is placed. */
    fun attach(parent: View, view: View, onShown: () -> Unit) = showAt(parent, view, onShown)

    /** Stops the running fade and bounce. */
    fun resetAnimation() {
        cancelFade()
        bounceAnimatorSet?.let { it.cancelAnimation() }
        bounceAnimatorSet = null
    }

    /**
     * Same behavior as animateFade under another name.
     */
    fun animateVisibility(showing: Boolean, onAnimFinish: (() -> Unit)? = null) = animateFade(showing, onAnimFinish)

    var clickCallback: (() -> Unit)? = null
    var attachStateListener: View.OnAttachStateChangeListener? = null

    override fun onViewAttachedToWindow(v: View) {
        attachStateListener?.onViewAttachedToWindow(v)
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Both animators are stopped before the listener is told, so nothing keeps animating the
        // detached views.
        bounceAnimatorSet?.let { it.cancelAnimation() }
        bounceAnimatorSet = null
        cancelFade()
        attachStateListener?.onViewDetachedFromWindow(v)
    }
}
