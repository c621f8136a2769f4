package com.dalveren.app.ui.home.tracking

import com.dalveren.app.tracking.trackingv3.model.ImpressionData
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3

/**
 * Sends the bottom bar's tab impressions (the viewed objects of impressionData) as one impression
 * of the navigation bar's buttons, the target its clicks are logged under.
 */
class ImpressionTrackingRunnable(private val impressionData: ImpressionData) : Runnable {
    override fun run() {
        val info = Info.InfoBuilder.builder().withTargetType("navigation_bar_button")
            .withOperation("impression").withData(impressionData).build()
        UserActionV3.create(TrackingEvent(info)).log()
    }
}
