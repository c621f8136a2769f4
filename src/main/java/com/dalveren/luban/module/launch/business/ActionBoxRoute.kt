package com.dalveren.luban.module.launch.business

/** Switch and sample rate of the launch report, set when the launch task runs. */
object ActionBoxRoute {

    @Volatile
    @JvmStatic
    var toggleOn: Boolean = false

    /** Sample rate in percent. */
    @Volatile
    @JvmStatic
    var sampleRate: Int = 0
}
