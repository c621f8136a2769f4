/*
 * Bundles a time in seconds and a trigger label; the triggers pass one to each collector's
 * buildDataContent.
 */
package com.dalveren.app.util.datapoint.base.common

data class ContentInfo(
    val timeNow: Int,
    val triggerSource: String,
)
