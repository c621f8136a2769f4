package com.dalveren.arch.network.tracking

/**
 * The network settings from the app config that the TCP keep-alive reads: seconds between pings,
 * zero or less for none.
 */
interface NetworkTrackingStore {
    val tcpPingIntervalTimeInSeconds: Long
}
