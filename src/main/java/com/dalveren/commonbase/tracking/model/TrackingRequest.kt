package com.dalveren.commonbase.tracking.model

/**
 * info is a plain constructor parameter; no property is declared for it.
 */
class TrackingRequest(
    info: TrackingPayload,
)
