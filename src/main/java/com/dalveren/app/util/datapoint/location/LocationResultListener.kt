package com.dalveren.app.util.datapoint.location

import android.location.Location
import android.util.Pair
import com.dalveren.app.react.flow.FlowQueue

/**
 * Hands the outcome of [sync]'s location request to the queue that the sync waits on: whether it
 * succeeded, and the location.
 */
class LocationResultListener(
    private val sync: LocationSync,
    private val queue: FlowQueue<Pair<Boolean, Location>>,
) : (Boolean, Location?) -> Unit {
    override fun invoke(success: Boolean, location: Location?) {
        queue.blockingQueue.offer(Pair(success, location))
    }
}
