package com.dalveren.luban.module.storage.business

/** Switch and sample rate of the storage report, set when the storage task runs. */
object AccountSettingsRoute {

    @Volatile
    @JvmStatic
    var toggleOn: Boolean = false

    /** Sample rate in percent. */
    @Volatile
    @JvmStatic
    var sampleRate: Int = 0
}
