package com.dalveren.app.domain.interactor.util

import com.dalveren.shopeetracker.bimodel.TrackingMeta

/**
 * The tracker's meta source after the post-launch tasks set the device id: it hands the tracker
 * the meta that PostLaunchTasksInteractor updated.
 */
class TrackingMetaFunction(parent: PostLaunchTasksInteractor, private val trackingMeta: TrackingMeta) : () -> TrackingMeta {
    override fun invoke(): TrackingMeta {
        return trackingMeta
    }
}
