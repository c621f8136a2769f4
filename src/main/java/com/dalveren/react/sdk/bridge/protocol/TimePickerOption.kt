package com.dalveren.react.sdk.bridge.protocol

data class TimePickerOption(
    val initialTime: Long,
    val minuteInterval: Int,
    val timeFormat: Int
) {
    /**
     * Scales initialTime by 1000 on each read, so 90 gives 90000.
     */
    val timestamp: Long get() = initialTime * 1000
}
