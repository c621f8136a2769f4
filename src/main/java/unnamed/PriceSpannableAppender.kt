/*
 * Appends the output of loadWithDefault on the target price view's formatter to a
 * SpannableStringBuilder.
 */
package unnamed

import android.text.SpannableStringBuilder
import com.dalveren.marketplacecomponents.loadWithDefault
import com.dalveren.marketplacecomponents.view.pricetext.PriceTextView

class PriceSpannableAppender(
    private val kind: Int,
    private val target: PriceTextView,
    private val extra: Any?
) : (SpannableStringBuilder) -> Unit {

    override fun invoke(builder: SpannableStringBuilder) {
        when (kind) {
            // Kinds 0, 1 and 2 all append the same text; any other kind throws
            // NullPointerException.
            0, 1, 2 -> builder.append(loadWithDefault(target.formatter))
            else -> throw NullPointerException()
        }
    }
}
