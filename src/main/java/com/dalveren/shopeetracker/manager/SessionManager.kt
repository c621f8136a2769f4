package com.dalveren.shopeetracker.manager

import com.dalveren.shopeetracker.interfaces.ShopeeTrackerSessionInterface
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * The tracking session: a random id, kept until refreshed, and a sequence number that counts the
 * events of the session. Bridges hear of each new id.
 */
object SessionManager {
    private val bridges = CopyOnWriteArrayList<ShopeeTrackerSessionInterface>()
    private val sequence = AtomicLong(0)

    @Volatile
    private var sessionId: String = newSession()

    @JvmStatic
    fun getSessionId(): String = sessionId

    /** The next sequence number of the current session, from 1. */
    @JvmStatic
    fun getSequenceId(): Long = sequence.incrementAndGet()

    /** Starts a new session at once. */
    @JvmStatic
    fun forceRefreshSessionId() {
        sessionId = newSession()
        bridges.forEach { it.sessionIdChanged(sessionId) }
    }

    fun addSessionBridge(bridge: ShopeeTrackerSessionInterface) {
        bridges.add(bridge)
        bridge.sessionIdChanged(sessionId)
    }

    private fun newSession(): String {
        sequence.set(0)
        return UUID.randomUUID().toString()
    }
}
