/*
 * A mutable record of one gesture's timing and page context, reused across gestures and written by
 * the scroll-lag task's listener. Only eventType, which defaults to 1007, sits in the constructor.
 * The other fields are declared in the body, so equals, hashCode and copy consider eventType
 * alone.
 */
package com.dalveren.luban.module.scroll_lag.data

data class GestureScrollLagInfo(val eventType: Int = 1007) {

    // 是否上报过
    var hasReported = false

    var downY = 0f

    /**
     * Wall-clock milliseconds at the down event; 0 means no down has been recorded, which the task
     * checks before it measures.
     */
    var downTime = 0L
    /**
     * Uptime milliseconds at the down event, compared against SystemClock.uptimeMillis() to get
     * systemDuration.
     */
    var systemDownTime = 0L
    /**
     * Wall-clock milliseconds from down to the measured scroll; this is the value compared with
     * the threshold.
     */
    var duration = 0L
    var systemDuration = 0L

    var uiStack = ""
    var pageId = ""

    /**
     * Puts each field on its own line and wraps pageId in single quotes.
     */
    override fun toString(): String {
        return buildString {
            this.append("GestureScrollLagInfo(eventType=").append(eventType).append(",\n")
            this.append("hasReported=").append(hasReported).append(",\n")
            this.append("downY=").append(downY).append(",\n")
            this.append("donwTime=").append(downTime).append(",\n")
            this.append("systemDonwTime=").append(systemDownTime).append(",\n")
            this.append("duration=").append(duration).append(",\n")
            this.append("systemDuration=").append(systemDuration).append(",\n")
            this.append("uiStack=").append(uiStack).append(",\n")
            this.append("pageId='").append(pageId).append("')")
        }
    }

}
