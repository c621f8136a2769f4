package com.dalveren.luban.module.cls.business

/** Switch and sample rate of the layout shift reports, set when the CLS task runs. */
object ClsGlobals {

    @Volatile
    @JvmStatic
    var toggle: Boolean = false

    /** Sample rate in percent. */
    @Volatile
    @JvmStatic
    var sampleRate: Int = 0
}
