package com.dalveren.marketplacecomponents.view.line

import android.view.View
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache

/**
 * Divider line of a component layout (view type 20009): a plain native view sized by the layout
 * and filled with its background colour.
 */
class LineView(context: VafContext, viewCache: ViewCache) : NativeViewBase(context, viewCache) {

    init {
        __mNative = View(context.forViewConstruction())
    }

    class Builder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase = LineView(context, viewCache)
    }
}
