package com.dalveren.addon.layoutinspector

import com.dalveren.addon.layoutinspector.proto.ResponseCallback

/**
 * Describes the view tree of the current screen (or of one target in it) for a page.
 */
interface LayoutInspector {
    fun inspectLayout(target: String?, detailed: Boolean, listener: ResponseCallback)
}
