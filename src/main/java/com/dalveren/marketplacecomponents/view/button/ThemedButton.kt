/*
 * Defines a button widget with two style presets, FILLED and OUTLINE. Each preset has an enabled
 * and a disabled Attributes set covering text color, size, text, background color, ellipsize and
 * lines. The presets sit in per-instance maps of mutable objects, and the widget applies none of
 * them itself. A caller chooses a set, may overwrite its fields and pushes it onto the view. Both
 * states start on FILLED.
 */
package com.dalveren.marketplacecomponents.view.button

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatButton
import com.dalveren.marketplacecomponents.dpToPx

private val FILLED_TEXT_COLOR = Color.parseColor("#FFFFFF")
private val OUTLINE_TEXT_COLOR = Color.parseColor("#EE4D2D")
private val FILLED_BACKGROUND_COLOR = Color.parseColor("#EE4D2D")
private val FILLED_DISABLED_TEXT_COLOR = Color.parseColor("#66000000")
private val OUTLINE_DISABLED_COLOR = Color.parseColor("#17000000")
private val FILLED_DISABLED_BACKGROUND_COLOR = Color.parseColor("#17000000")

internal class ThemedButton(context: Context) : AppCompatButton(context) {
    // Nullable fields let callers tell a missing override from a real value; equality and hashCode
    // cover all six fields, null-safe, with the usual 31 multiplier.
    internal class Attributes(
        var textColor: Int?,
        var textSize: Int?,
        var text: String?,
        var bgColor: Int?,
        var ellipsize: TextUtils.TruncateAt?,
        var lines: Int?
    ) {
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other !is Attributes) {
                false
            } else {
                textColor == other.textColor && textSize == other.textSize &&
                    text == other.text && bgColor == other.bgColor && ellipsize == other.ellipsize &&
                    lines == other.lines
            }
        }

        override fun hashCode(): Int {
            var result = textColor?.hashCode() ?: 0
            result = 31 * result + (textSize?.hashCode() ?: 0)
            result = 31 * result + (text?.hashCode() ?: 0)
            result = 31 * result + (bgColor?.hashCode() ?: 0)
            result = 31 * result + (ellipsize?.hashCode() ?: 0)
            result = 31 * result + (lines?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Attributes(textColor=$textColor, textSize=$textSize, text=$text, bgColor=$bgColor, ellipsize=$ellipsize, lines=$lines)"
        }
    }

    internal enum class ButtonStyle {
        FILLED,
        OUTLINE,
    }

    internal val enabledAttributesMap: Map<ButtonStyle, Attributes> = mapOf(
        ButtonStyle.FILLED to Attributes(
            textColor = FILLED_TEXT_COLOR,
            textSize = 12.dpToPx(),
            text = "",
            bgColor = FILLED_BACKGROUND_COLOR,
            ellipsize = null,
            lines = 0
        ),
        ButtonStyle.OUTLINE to Attributes(
            textColor = OUTLINE_TEXT_COLOR,
            textSize = 12.dpToPx(),
            text = "",
            bgColor = OUTLINE_TEXT_COLOR,
            ellipsize = null,
            lines = 0
        ),
    )

    // The disabled presets follow the same layout, and the OUTLINE set again uses one color for
    // both text and border.
    internal val disabledAttributesMap: Map<ButtonStyle, Attributes> = mapOf(
        ButtonStyle.FILLED to Attributes(
            textColor = FILLED_DISABLED_TEXT_COLOR,
            textSize = 12.dpToPx(),
            text = "",
            bgColor = FILLED_DISABLED_BACKGROUND_COLOR,
            ellipsize = null,
            lines = 0
        ),
        ButtonStyle.OUTLINE to Attributes(
            textColor = OUTLINE_DISABLED_COLOR,
            textSize = 12.dpToPx(),
            text = "",
            bgColor = OUTLINE_DISABLED_COLOR,
            ellipsize = null,
            lines = 0
        ),
    )

    // Both start on FILLED; ButtonView replaces them on each parse.
    var enabledAttributes: Attributes? = enabledAttributesMap[ButtonStyle.FILLED]
    var disabledAttributes: Attributes? = disabledAttributesMap[ButtonStyle.FILLED]

    var enabledStyle = ButtonStyle.FILLED
    var disabledStyle = ButtonStyle.FILLED
}
