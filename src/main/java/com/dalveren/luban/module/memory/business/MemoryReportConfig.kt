package com.dalveren.luban.module.memory.business

/** Switch and sample rate of the memory usage reports, set when the memory task runs. */
object MemoryReportConfig {

    @Volatile
    @JvmStatic
    var toggleOn: Boolean = false

    /** Sample rate in percent. */
    @Volatile
    @JvmStatic
    var sampleRate: Int = 0
}
