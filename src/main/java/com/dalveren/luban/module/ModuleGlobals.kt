package com.dalveren.luban.module

/**
 * Settings of the network monitor that its tasks set and its listeners read on every report:
 * the HTTP switch and sample rate, and the TCP switch and sample rate.
 */
object ModuleGlobals {

    /** True once the HTTP task has run; HTTP records are dropped before. */
    @Volatile
    @JvmStatic
    var httpReady: Boolean = false

    /** Sample rate in percent of HTTP records. */
    @Volatile
    @JvmStatic
    var reportThreshold: Int = 0

    @Volatile
    @JvmStatic
    var toggleOn: Boolean = false

    /** Sample rate in percent of TCP records. */
    @Volatile
    @JvmStatic
    var sampleRate: Int = 0
}
