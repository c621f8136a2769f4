package com.dalveren.luban.module.image.business

/** Switch and sample rate of the image reports, set when the image task runs. */
object ImageTaskConfig {

    @Volatile
    @JvmStatic
    var toggleOn: Boolean = false

    /** Sample rate in percent. */
    @Volatile
    @JvmStatic
    var sampleRate: Int = 0
}
