package com.dalveren.app.util.datapoint.base.triggerSource

import com.dalveren.app.util.datapoint.base.common.SyncFilter

/**
 * The filter of a location sync that a page asked for: it always passes, since the page's own
 * request is the trigger.
 */
class LocationInfoListener : SyncFilter {
    override fun shouldSync(timeStamp: Int): Boolean = true
}
