package com.dalveren.luban.module.custom.business

/** Switch of the custom events and the sample rate in percent of each event type. */
object CustomEventConfig {

    @Volatile
    @JvmStatic
    var enabled: Boolean = false

    @Volatile
    @JvmStatic
    var eventTypeRates: Map<Int, Int>? = null
}
