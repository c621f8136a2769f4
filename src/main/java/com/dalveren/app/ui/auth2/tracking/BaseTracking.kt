package com.dalveren.app.ui.auth2.tracking

import com.dalveren.app.tracking.trackingv3.BiTracker

/**
 * Base of the auth pages' trackers: the page's BI tracker and the source the page was opened from
 * (added to the events as "from_source" when set).
 */
open class BaseTracking(val biTracker: BiTracker) {

    var fromSource: String? = null
}
