package com.dalveren.app.location

import android.location.Location
import com.google.android.gms.tasks.Task
import com.dalveren.intercomprotocol.ILocationTask

/**
 * A location request of Google Play services' fused location provider.
 */
class LocationTask(private val task: Task<Location>) : ILocationTask {
    override fun addListener(listener: (Boolean, Location?) -> Unit) {
        task.addOnSuccessListener { location: Location? -> listener(true, location) }
            .addOnFailureListener { listener(false, null) }
    }
}
