package com.dalveren.app.tracking.autotrack

import com.dalveren.autotracker.interfaces.AutoTracker

/**
 * The auto tracker of a native page with no id of its own: it is tracked under its class name.
 */
class DefaultAutoTrackNode : AutoTracker {
    override fun pageId(): String? = null
}
