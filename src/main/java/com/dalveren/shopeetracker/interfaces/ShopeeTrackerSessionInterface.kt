package com.dalveren.shopeetracker.interfaces

/** Told each time the tracker starts a new session. */
interface ShopeeTrackerSessionInterface {
    fun sessionIdChanged(sessionId: String)
}
