package com.dalveren.app.ui.wallet

import com.dalveren.app.tracking.trackingv3.BiTracker

/**
 * Tracking of the wallet confirmation popup: one per activity or view, around the screen's BiTracker.
 */
class WalletTrackingSession(val tracker: BiTracker) {
    /** The page the events are sent under: the tracker's own page type. */
    val pageType: String?
        get() = tracker.pageType
}
