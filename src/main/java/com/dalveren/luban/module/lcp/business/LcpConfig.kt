package com.dalveren.luban.module.lcp.business

/** Switch and sample rate of the LCP reports, set when the LCP task runs. */
object LcpConfig {

    @Volatile
    @JvmStatic
    var toggleOn: Boolean = false

    /** Sample rate in percent. */
    @Volatile
    @JvmStatic
    var sampleRate: Int = 0
}
