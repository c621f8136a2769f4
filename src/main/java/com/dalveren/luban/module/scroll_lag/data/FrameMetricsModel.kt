/*
 * A mutable holder for one frame's timing values, each defaulting to 0, plus a flag that marks
 * whether the frame happened during touch scrolling. Every property sits in the constructor, so
 * equals, hashCode and copy take all of them into account.
 */
package com.dalveren.luban.module.scroll_lag.data

/**
 * 帧数数据对象
 */
data class FrameMetricsModel(
    var animationDuration: Long = 0,
    var commandIssueDuration: Long = 0,
    var drawDuration: Long = 0,
    var firstDrawFrame: Long = 0,
    var inputHandlingDuration: Long = 0,
    var intendedVsyncTimestamp: Long = 0,
    var vsyncTimestamp: Long = 0,
    var layoutMeasureDuration: Long = 0,
    var swapBuffersDuration: Long = 0,
    var syncDuration: Long = 0,
    var totalDuration: Long = 0,
    var unknownDelayDuration: Long = 0,
    var isTouchScrolling: Boolean = false
) {
    /**
     * Writes every property as name=value on a single line, in the order they are declared.
     */
    override fun toString(): String {
        return "FrameMetricsModel(animationDuration=$animationDuration, commandIssueDuration=$commandIssueDuration, drawDuration=$drawDuration, firstDrawFrame=$firstDrawFrame, inputHandlingDuration=$inputHandlingDuration, intendedVsyncTimestamp=$intendedVsyncTimestamp, vsyncTimestamp=$vsyncTimestamp, layoutMeasureDuration=$layoutMeasureDuration, swapBuffersDuration=$swapBuffersDuration, syncDuration=$syncDuration, totalDuration=$totalDuration, unknownDelayDuration=$unknownDelayDuration, isTouchScrolling=$isTouchScrolling)"
    }

}
