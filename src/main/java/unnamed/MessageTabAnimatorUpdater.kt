/*
 * Moves a MessageTabView's icon and label together on each animation frame by adding the
 * animator's current value to each view's start offset. Ids 0 and 1 behave the same, and any other
 * id throws NullPointerException.
 */
package unnamed

import android.animation.ValueAnimator
import com.dalveren.app.ui.home.native_home.view.bottomtab.message.MessageTabView

class MessageTabAnimatorUpdater(
    private val id: Int,
    private val iconStartY: Float,
    private val labelStartY: Float,
    val target: Any
) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {

        when (id) {
            1, 0 -> {
                // The animator must produce Float values. With iconStartY 10 and a value of -4,
                // the icon is placed at 6.
                val value = (animation?.animatedValue as Float)
                (target as MessageTabView).iconView.translationY = iconStartY + value
                target.labelView.translationY = labelStartY + value
            }
            else -> throw NullPointerException()
        }
    }
}
