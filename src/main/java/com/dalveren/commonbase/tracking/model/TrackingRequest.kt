package com.dalveren.commonbase.tracking.model

/**
 * info is declared as a property so that it is part of the serialized request.
 */
class TrackingRequest(
    val info: TrackingPayload,
)
