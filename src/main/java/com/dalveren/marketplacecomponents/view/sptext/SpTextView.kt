/*
 * Extends NativeText with a left icon by making an SPTextView helper its native view and routing
 * the leftIconSrc, leftIconWidth and leftIconHeight attributes into fields. The typed setAttribute
 * and setRPAttribute overloads convert sizes into leftIconWidth and leftIconHeight, while string
 * values go to the view cache or, for the source, may be kept directly. onParseValueFinished then
 * hands all three to the helper at once.
 */
package com.dalveren.marketplacecomponents.view.sptext

import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache
import com.dalveren.leego.vaf.virtualview.view.text.NativeText

class SpTextView(mContext: VafContext, mViewCache: ViewCache) : NativeText(mContext, mViewCache) {
    
    /**
     * Built from the construction context and the image loader; init makes it mNative, and destroy
     * releases it after the base class.
     */
    val leftIconHelper: SPTextView = SPTextView(mContext.forViewConstruction(), mContext.imageLoader)
    val vafContext: VafContext = mContext

    /**
     * Attribute ids are resolved once per view from their names and compared against the incoming
     * keys.
     */
    val leftIconSrcId: Int = vafContext.stringLoader.getStringId("leftIconSrc")
    val leftIconHeightId: Int = vafContext.stringLoader.getStringId("leftIconHeight")
    val leftIconWidthId: Int = vafContext.stringLoader.getStringId("leftIconWidth")

    var leftIconSrc: String? = null
    /**
     * Both sizes stay -1 until a numeric attribute sets them.
     */
    var leftIconHeight = -1
    var leftIconWidth = -1
    
    init {
        mNative = leftIconHelper
    }

    override fun destroy() {
        super.destroy()
        leftIconHelper.destroy()
    }

    /**
     * Runs after attribute parsing, so the icon receives the final source and sizes together in
     * one IconAttributes object.
     */
    override fun onParseValueFinished() {
        super.onParseValueFinished()
        SPTextView.IconAttributes(leftIconSrc, leftIconWidth, leftIconHeight).also {
            leftIconHelper.setLeftIcon(it)
            
        }
    }
    
    override fun setAttribute(key: Int, value: String?): Boolean {
        return if (key == leftIconSrcId) {
            // Depending on com.libra.c.b, the source is either deferred to the view cache or
            // stored as is.
            val useViewCache = com.libra.c.b(value)
            if (useViewCache) {
                getViewCache().put(this, key, value, 2)
            } else if (!useViewCache) {
                leftIconSrc = value
            };
            true
        } else if (key == leftIconHeightId) {
            // String sizes in this branch are handed to the view cache rather than parsed here.
            getViewCache().put(this, key, value, 0)
            true
        } else if (key == leftIconWidthId) {
            getViewCache().put(this, key, value, 0)
            true
        } else {
            // Unmatched keys fall through to NativeText.
            super.setAttribute(key, value)
        }
    }

    override fun setAttribute(key: Int, value: Int): Boolean {
        return if (key == leftIconHeightId) {
            leftIconHeight = com.libra.c.a(value)
            true
        } else if (key == leftIconWidthId) {
            leftIconWidth = com.libra.c.a(value)
            true
        } else {
            super.setAttribute(key, value)
        }
    }

    override fun setAttribute(key: Int, value: Float): Boolean {
        return if (key == leftIconHeightId) {
            leftIconHeight = com.libra.c.a(value)
            true
        } else if (key == leftIconWidthId) {
            leftIconWidth = com.libra.c.a(value)
            true
        } else {
            super.setAttribute(key, value)
        }
    }

    override fun setRPAttribute(key: Int, value: Int): Boolean {
        return if (key == leftIconHeightId) {
            leftIconHeight = com.libra.c.c(value)
            true
        } else if (key == leftIconWidthId) {
            leftIconWidth = com.libra.c.c(value)
            true
        } else {
            super.setRPAttribute(key, value)
        }
    }

    override fun setRPAttribute(key: Int, value: Float): Boolean {
        return if (key == leftIconHeightId) {
            leftIconHeight = com.libra.c.c(value)
            true
        } else if (key == leftIconWidthId) {
            leftIconWidth = com.libra.c.c(value)
            true
        } else {
            super.setRPAttribute(key, value)
        }
    }

    /**
     * The helper gets mText as its source text.
     */
    override fun setRealText(realText: String?) {
        leftIconHelper.setSrcText(mText)
    }

    /**
     * Builder that creates an SpTextView for each context and view cache it is given.
     */
    class Factory: ViewBase.IBuilder {
        override fun build(c: VafContext, cache: ViewCache): ViewBase {
            return SpTextView(c, cache)
        }
    }
}
