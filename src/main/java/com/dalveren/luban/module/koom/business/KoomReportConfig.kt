package com.dalveren.luban.module.koom.business

/** Settings of the memory event reports, set when the KOOM tasks run. */
object KoomReportConfig {

    @Volatile
    @JvmStatic
    var projectId: String = ""

    @Volatile
    @JvmStatic
    var foreground: Boolean = false

    @Volatile
    @JvmStatic
    var sampleRate: Int = 100

    @Volatile
    @JvmStatic
    var reportNow: Boolean = false
}
