package com.dalveren.luban.module.pageloading.business

/** Switch and sample rate of page loading detection, set when the page loading task runs. */
object PageLoadingSettings {

    @Volatile
    @JvmStatic
    var enabled: Boolean = false

    /** Sample rate in percent. */
    @Volatile
    @JvmStatic
    var sampleRate: Int = 0
}
