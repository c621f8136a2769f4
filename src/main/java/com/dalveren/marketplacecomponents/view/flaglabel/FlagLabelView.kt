/*
 * Connects the virtual-view framework to FlagLabelContent: attribute values parsed for one node
 * are collected into a pending Attributes object and handed to the content view when parsing
 * finishes. Keys are compared against IDs looked up by name at construction, and unrecognized keys
 * go to the base class. The String setter passes most of its keys to mViewCache with a numeric
 * code. The Int, Float and RP setters write values into attributes, converting sizes with c.a or
 * c.c. Side-specific paddings take precedence over the shorthand padding key in whatever order
 * they arrive.
 */
package com.dalveren.marketplacecomponents.view.flaglabel

import com.libra.c
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache

class FlagLabelView(
    context: VafContext,
    viewCache: ViewCache,
) : NativeViewBase(context, viewCache) {
    /**
     * This view is created once and kept as the native view; it receives a new Attributes object
     * at the end of each parse pass.
     */
    private val contentView: FlagLabelContent
    /**
     * Holds the pending values for the current parse pass; it is replaced by a new default
     * instance once handed off.
     */
    private var attributes = FlagLabelContent.Attributes()

    /**
     * Each ID is resolved once per instance through the context's string loader and is compared by
     * value in the setters.
     */
    private val textId: Int = context.stringLoader.getStringId("text")
    private val backgroundId: Int = context.stringLoader.getStringId("background")
    private val triangleBackgroundColorId: Int = context.stringLoader.getStringId("triangleBackgroundColor")
    private val textColorId: Int = context.stringLoader.getStringId("textColor")
    private val textSizeId: Int = context.stringLoader.getStringId("textSize")
    private val borderRadiusId: Int = context.stringLoader.getStringId("borderRadius")
    private val triangleSizeId: Int = context.stringLoader.getStringId("triangleSize")

    // Whether a side padding was set explicitly, so the generic padding does not override it
    private var paddingLeftSet = false
    private var paddingTopSet = false
    private var paddingRightSet = false
    private var paddingBottomSet = false

    init {
        contentView = FlagLabelContent(context.forViewConstruction(), this)
        // Exposes contentView as this node's native view through the base class field.
        __mNative = contentView
    }

    override fun onParseValueFinished() {
        super.onParseValueFinished()
        // This must run before attributes is replaced, because the content view keeps this exact
        // object; the next pass then writes into a new object and leaves the displayed label
        // unchanged.
        contentView.setAttributes(attributes)
        attributes = FlagLabelContent.Attributes()
        // Clearing the flags lets the shorthand padding apply again on the next pass.
        paddingLeftSet = false
        paddingTopSet = false
        paddingRightSet = false
        paddingBottomSet = false
    }

    override fun setAttribute(key: Int, value: String?): Boolean {
        when {
            // For the color keys, text size, border radius and triangle size, a string value is
            // not parsed here but passed to mViewCache with a numeric code; the method still
            // returns true, so the base class never sees these keys.
            key == textColorId -> {
                mViewCache.put(this, key, value, 3)
            }
            key == backgroundId -> {
                mViewCache.put(this, key, value, 3)
            }
            key == triangleBackgroundColorId -> {
                mViewCache.put(this, key, value, 3)
            }
            key == textId -> {
                // The text is stored directly only when c.b returns false for a non-null value.
                // When c.b returns true, the value goes to mViewCache with code 2 instead. A null
                // value for which c.b returns false is dropped.
                val empty = c.b(value)
                if (empty) {
                    mViewCache.put(this, key, value, 2)
                } else if (!empty && value != null) {
                    attributes.text = value
                }
            }
            key == textSizeId -> {
                mViewCache.put(this, key, value, 0)
            }
            key == borderRadiusId -> {
                mViewCache.put(this, key, value, 1)
            }
            key == triangleSizeId -> {
                mViewCache.put(this, key, value, 0)
            }
            else -> {
                return super.setAttribute(key, value)
            }
        }

        return true
    }

    // -806339567: padding, -1501175880: paddingLeft, 90130308: paddingTop,
    // 713848971: paddingRight, 202355100: paddingBottom
    override fun setAttribute(key: Int, value: Int): Boolean {
        when (key) {
            // Colors are stored as given, while size keys pass through c.a before being stored as
            // ints.
            backgroundId -> attributes.bgColor = value
            triangleBackgroundColorId -> attributes.triangleBgColor = value
            textColorId -> attributes.textColor = value
            textSizeId -> attributes.textSize = c.a(value)
            borderRadiusId -> attributes.borderRadius = c.a(value)
            triangleSizeId -> attributes.triangleSize = c.a(value)
            -806339567 -> {
                if (!paddingLeftSet) {
                    attributes.paddingLeft = c.a(value)
                }

                if (!paddingTopSet) {
                    attributes.paddingTop = c.a(value)
                }

                if (!paddingRightSet) {
                    attributes.paddingRight = c.a(value)
                }

                if (!paddingBottomSet) {
                    attributes.paddingBottom = c.a(value)
                }
            }
            -1501175880 -> {
                // Setting the flag protects this side from a later shorthand padding in the same
                // pass.
                attributes.paddingLeft = c.a(value)
                paddingLeftSet = true
            }
            90130308 -> {
                attributes.paddingTop = c.a(value)
                paddingTopSet = true
            }
            713848971 -> {
                attributes.paddingRight = c.a(value)
                paddingRightSet = true
            }
            202355100 -> {
                attributes.paddingBottom = c.a(value)
                paddingBottomSet = true
            }
            else -> {
                return super.setAttribute(key, value)
            }
        }

        return true
    }

    override fun setAttribute(key: Int, value: Float): Boolean {
        // Applies the same padding precedence as the Int overload, converting float values through
        // c.a.
        when (key) {
            borderRadiusId -> attributes.borderRadius = c.a(value)
            textSizeId -> attributes.textSize = c.a(value)
            -806339567 -> {
                if (!paddingLeftSet) {
                    attributes.paddingLeft = c.a(value)
                }

                if (!paddingTopSet) {
                    attributes.paddingTop = c.a(value)
                }

                if (!paddingRightSet) {
                    attributes.paddingRight = c.a(value)
                }

                if (!paddingBottomSet) {
                    attributes.paddingBottom = c.a(value)
                }
            }
            -1501175880 -> {
                attributes.paddingLeft = c.a(value)
                paddingLeftSet = true
            }
            90130308 -> {
                attributes.paddingTop = c.a(value)
                paddingTopSet = true
            }
            713848971 -> {
                attributes.paddingRight = c.a(value)
                paddingRightSet = true
            }
            202355100 -> {
                attributes.paddingBottom = c.a(value)
                paddingBottomSet = true
            }
            else -> {
                return super.setAttribute(key, value)
            }
        }

        return true
    }

    override fun setRPAttribute(key: Int, value: Int): Boolean {
        // RP values go through c.c instead of c.a; the keys and the padding precedence otherwise
        // match setAttribute.
        when (key) {
            textSizeId -> attributes.textSize = c.c(value)
            borderRadiusId -> attributes.borderRadius = c.c(value)
            triangleSizeId -> attributes.triangleSize = c.c(value)
            -806339567 -> {
                if (!paddingLeftSet) {
                    attributes.paddingLeft = c.c(value)
                }

                if (!paddingTopSet) {
                    attributes.paddingTop = c.c(value)
                }

                if (!paddingRightSet) {
                    attributes.paddingRight = c.c(value)
                }

                if (!paddingBottomSet) {
                    attributes.paddingBottom = c.c(value)
                }
            }
            -1501175880 -> {
                attributes.paddingLeft = c.c(value)
                paddingLeftSet = true
            }
            90130308 -> {
                attributes.paddingTop = c.c(value)
                paddingTopSet = true
            }
            713848971 -> {
                attributes.paddingRight = c.c(value)
                paddingRightSet = true
            }
            202355100 -> {
                attributes.paddingBottom = c.c(value)
                paddingBottomSet = true
            }
            else -> {
                return super.setRPAttribute(key, value)
            }
        }

        return true
    }

    override fun setRPAttribute(key: Int, f: Float): Boolean {
        // This is the float counterpart of the Int RP overload, with the same padding precedence.
        when (key) {
            borderRadiusId -> attributes.borderRadius = c.c(f)
            textSizeId -> attributes.textSize = c.c(f)
            -806339567 -> {
                if (!paddingLeftSet) {
                    attributes.paddingLeft = c.c(f)
                }

                if (!paddingTopSet) {
                    attributes.paddingTop = c.c(f)
                }

                if (!paddingRightSet) {
                    attributes.paddingRight = c.c(f)
                }

                if (!paddingBottomSet) {
                    attributes.paddingBottom = c.c(f)
                }
            }
            -1501175880 -> {
                attributes.paddingLeft = c.c(f)
                paddingLeftSet = true
            }
            90130308 -> {
                attributes.paddingTop = c.c(f)
                paddingTopSet = true
            }
            713848971 -> {
                attributes.paddingRight = c.c(f)
                paddingRightSet = true
            }
            202355100 -> {
                attributes.paddingBottom = c.c(f)
                paddingBottomSet = true
            }
            else -> {
                return super.setRPAttribute(key, f)
            }
        }

        return true
    }

    class FlagLabelViewBuilder : ViewBase.IBuilder {
        /**
         * Returns a new FlagLabelView, and with it a new FlagLabelContent, on each call.
         */
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase {
            return FlagLabelView(context, viewCache)
        }
    }
}
