/*
 * Moves a TooltipPopup's arrow and text together on each animation frame by adding the animator's
 * value to their start offsets. Ids 0 and 1 behave the same, and any other id throws
 * NullPointerException.
 */
package unnamed

import android.animation.ValueAnimator
import com.dalveren.design.tooltip.TooltipPopup

class TooltipAnimatorUpdater(
    private val id: Int,
    private val arrowStartY: Float,
    private val textStartY: Float,
    val target: Any
) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {

        when (id) {
            1, 0 -> {
                // The animated value must be a Float. With arrowStartY 0, textStartY 12 and a
                // value of 8, the arrow moves to 8 and the text to 20.
                val value = (animation?.animatedValue as Float)
                (target as TooltipPopup).arrowView.translationY = arrowStartY + value
                target.textView.translationY = textStartY + value
            }
            else -> throw NullPointerException()
        }
    }
}
