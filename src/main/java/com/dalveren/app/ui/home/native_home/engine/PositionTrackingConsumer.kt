package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.ui.home.native_home.tracker.BannerTracker
import io.reactivex.functions.Consumer

/**
 * Forwards each emitted position to BannerTracker to schedule an impression for it.
 */
object PositionTrackingConsumer : Consumer<Int> {
    override fun accept(position: Int) {
        BannerTracker.scheduleImpression(position)
    }
}
