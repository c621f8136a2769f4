/*
 * Bridges a ThemedButton into the virtual-view framework. Setters, matched against string ids
 * resolved at construction, either store a raw value in a nullable field or hand it to the view
 * cache. onParseValueFinished reads those fields, so it must run after the setters. It merges each
 * non-null field over the style's preset Attributes and pushes the enabled or disabled set onto
 * the native button. A missing style means FILLED, a missing disabled style copies the enabled
 * one, and a missing enabled flag means enabled.
 */
package com.dalveren.marketplacecomponents.view.button

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import com.libra.c
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache
import com.dalveren.marketplacecomponents.dpToPx

internal class ButtonView(context: VafContext, viewCache: ViewCache) :
    NativeViewBase(context, viewCache) {

    /**
     * Null means the attribute was not given, so the merge keeps the preset's value.
     */
    private var textColor: Int? = null
    private var backgroundColor: Int? = null
    private var ellipsize: String? = null
    private var buttonStyle: String? = null
    private var disabledStyle: String? = null
    private var text: String? = null
    private var lines: Int? = null
    private var enabled: Boolean? = null
    private var textSize: Int? = null

    /**
     * Built once per view and also stored in __mNative; all styling lands on this instance.
     */
    internal val button = ThemedButton(context.forViewConstruction()).also {
        __mNative = it
    }

    private val textColorId = context.stringLoader.getStringId("textColor")
    private val backgroundId = context.stringLoader.getStringId("background")
    private val textSizeId = context.stringLoader.getStringId("textSize")
    private val ellipsizeId = context.stringLoader.getStringId("ellipsize")
    private val linesId = context.stringLoader.getStringId("lines")
    private val enabledId = context.stringLoader.getStringId("enabled")
    private val buttonStyleId = context.stringLoader.getStringId("buttonStyle")
    private val disabledStyleId = context.stringLoader.getStringId("disabledStyle")
    private val textId = context.stringLoader.getStringId("text")

    override fun onParseValueFinished() {
        super.onParseValueFinished()

        val finalTextColor = textColor
        val finalTextSize = textSize
        val finalText = text
        val finalBgColor = backgroundColor
        // Unknown names and "none" both give null, which the merge treats as unset, so they keep
        // the preset's ellipsize rather than clear it.
        val finalEllipsize = when (ellipsize) {
            "middle" -> TextUtils.TruncateAt.MIDDLE
            "end" -> TextUtils.TruncateAt.END
            "none" -> null
            "start" -> TextUtils.TruncateAt.START
            "marquee" -> TextUtils.TruncateAt.MARQUEE
            else -> null
        }
        val finalLines = lines

        // Only "filled" and "outline" are recognised; anything else, or no value, falls back to
        // FILLED.
        val enabledButtonStyle = when (buttonStyle) {
            "filled" -> ThemedButton.ButtonStyle.FILLED
            "outline" -> ThemedButton.ButtonStyle.OUTLINE
            else -> null
        } ?: ThemedButton.ButtonStyle.FILLED
        // An unset or unknown disabled style mirrors the enabled one, e.g. buttonStyle "outline"
        // with no disabledStyle gives OUTLINE for both.
        val disabledButtonStyle = when (disabledStyle) {
            "filled" -> ThemedButton.ButtonStyle.FILLED
            "outline" -> ThemedButton.ButtonStyle.OUTLINE
            else -> null
        } ?: enabledButtonStyle
        val finalEnabled = enabled ?: true

        button.apply {
            enabledStyle = enabledButtonStyle
            disabledStyle = disabledButtonStyle

            // Each map holds both styles, so these lookups return the map's own mutable objects
            // rather than copies.
            enabledAttributes = enabledAttributesMap[enabledStyle]
            disabledAttributes = disabledAttributesMap[disabledStyle]

            // Each non-null parsed value overwrites the preset field in place, so it stays in this
            // button's preset for later parses.
            enabledAttributes?.let {
                it.textColor = finalTextColor ?: it.textColor
                it.bgColor = finalBgColor ?: it.bgColor
                it.ellipsize = finalEllipsize ?: it.ellipsize
                it.lines = finalLines ?: it.lines
                it.text = finalText ?: it.text
                it.textSize = finalTextSize ?: it.textSize
            }

            // The disabled set takes content and sizing overrides but not textColor or background,
            // so a disabled button keeps its preset colors.
            disabledAttributes?.let {
                it.ellipsize = finalEllipsize ?: it.ellipsize
                it.lines = finalLines ?: it.lines
                it.text = finalText ?: it.text
                it.textSize = finalTextSize ?: it.textSize
            }

            // State picks the set and the style used below, e.g. enabled false with disabledStyle
            // "outline" draws the disabled OUTLINE set.
            val attrs = if (finalEnabled) enabledAttributes else disabledAttributes
            val style = if (finalEnabled) enabledStyle else disabledStyle

            // Inside run, bare textColor, ellipsize, textSize and lines resolve to the Attributes
            // first, while setters and gravity reach the button; text exists on both, hence
            // this@apply.
            attrs?.run {
                // Any exception from setting the color is dropped so the remaining properties are
                // still applied.
                runCatching {
                    textColor?.let { setTextColor(it) }
                }

                gravity = Gravity.CENTER
                setEllipsize(ellipsize)
                this@apply.text = this.text
                isEnabled = finalEnabled

                // Sizes are already pixels, as in the 12.dpToPx() presets, so the unit is PX.
                textSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
                (lines ?: 0).let {
                    if (it == 0) {
                        minLines = 0
                        maxLines = Int.MAX_VALUE
                    } else {
                        setLines(it)
                    }
                }

                // A fresh background per parse: FILLED fills with bgColor, OUTLINE draws a 1-pixel
                // bgColor border over a transparent fill, and without bgColor only the 2dp corner
                // radius applies. Exceptions here are discarded.
                runCatching {
                    val drawable = GradientDrawable()
                    bgColor?.let {
                        if (style == ThemedButton.ButtonStyle.FILLED) {
                            drawable.setColor(it)
                        } else {
                            drawable.setStroke(1, it)
                            drawable.setColor(Color.TRANSPARENT)
                        }
                    }
                    drawable.cornerRadius = 2.dpToPx().toFloat()

                    background = drawable
                }
            }
        }
    }

    /**
     * Colors, lines, textSize and enabled always go to the view cache; ellipsize, styles and text
     * go there only when c.b accepts the value, otherwise they are stored for the merge. Unmatched
     * keys go to the base class.
     */
    override fun setAttribute(key: Int, value: String?): Boolean {
        return when (key) {
            textColorId -> {
                mViewCache.put(this, key, value, 3)
                true
            }

            backgroundId -> {
                mViewCache.put(this, key, value, 3)
                true
            }

            ellipsizeId -> {
                if (c.b(value)) {
                    mViewCache.put(this, key, value, 2)
                } else {
                    ellipsize = value
                }
                true
            }

            buttonStyleId -> {
                if (c.b(value)) {
                    mViewCache.put(this, key, value, 2)
                } else {
                    buttonStyle = value
                }
                true
            }

            disabledStyleId -> {
                if (c.b(value)) {
                    mViewCache.put(this, key, value, 2)
                } else {
                    disabledStyle = value
                }
                true
            }

            textId -> {
                if (c.b(value)) {
                    mViewCache.put(this, key, value, 2)
                } else {
                    text = value
                }
                true
            }

            linesId -> {
                mViewCache.put(this, key, value, 0)
                true
            }

            textSizeId -> {
                mViewCache.put(this, key, value, 0)
                true
            }

            enabledId -> {
                mViewCache.put(this, key, value, 4)
                true
            }
            else -> return super.setAttribute(key, value)
        }
    }

    /**
     * textSize is stored as the result of c.c; other keys fall through to the base class.
     */
    override fun setRPAttribute(key: Int, value: Int): Boolean {
        return when (key) {
            textSizeId -> {
                textSize = c.c(value)
                true
            }
            else -> return super.setRPAttribute(key, value)
        }
    }

    override fun setRPAttribute(key: Int, value: Float): Boolean {
        return when (key) {
            textSizeId -> {
                textSize = c.c(value)
                true
            }
            else -> return super.setRPAttribute(key, value)
        }
    }

    /**
     * Integer values are stored directly for the merge, except textSize, which is stored as the
     * result of c.a.
     */
    override fun setAttribute(key: Int, value: Int): Boolean {
        return when (key) {
            textColorId -> {
                textColor = value
                true
            }

            backgroundId -> {
                backgroundColor = value
                true
            }

            linesId -> {
                lines = value
                true
            }

            textSizeId -> {
                textSize = c.a(value)
                true
            }

            enabledId -> {
                // Any positive value enables the button; 0 or a negative value disables it.
                enabled = value > 0
                true
            }
            else -> return super.setAttribute(key, value)
        }
    }

    override fun setAttribute(key: Int, value: Float): Boolean {
        return when (key) {
            textSizeId -> {
                textSize = c.a(value)
                true
            }
            else -> return super.setAttribute(key, value)
        }
    }

    class ButtonViewBuilder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase {
            return ButtonView(context, viewCache)
        }
    }
}
