package com.dalveren.app.tracking.trackingv3

import com.dalveren.app.tracking.trackingv3.model.Info

/**
 * The tracker that the screens get while BI tracking is off (TrackingV3Provider): it takes every
 * call and sends nothing.
 */
object TrackingV3NoOp {
    @JvmField
    val NO_OP_TRACKER: BiTracker = object : BiTracker() {
        override fun send(info: Info) {
        }
    }
}
