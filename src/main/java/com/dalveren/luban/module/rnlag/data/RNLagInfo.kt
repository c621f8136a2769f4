/*
 * Holds one lag measurement for a React Native page: a fixed event type, a random record id, and
 * mutable FPS, frame, message, delay and duration figures that callers fill in after construction.
 * Only eventType sits in the constructor, so the equality and hash overrides, like the data-class
 * copy(), see nothing else. The manifest JSON is fetched when bundleInfo is first read, which
 * toString also does.
 */
package com.dalveren.luban.module.rnlag.data

import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.common.model.common.ReactManifestInfo
import com.dalveren.luban.common.utils.app.AppUtils
import java.util.UUID

data class RNLagInfo(val eventType: Int = 1023) {
    var pageId: String? = null
    var jsMaxFps: Double = 0.0
    var jsMinFps: Double = 0.0
    var jsAvgFps: Double = 0.0
    var jsLagCount: Int = 0
    var samplingCount: Int = 0
    var totalFramesDropped: Int = 0
    var total4PlusFrameStutters: Int = 0
    var lagCount: Int = 0

    /**
     * Generated once per instance, so every record, copies included, carries its own id even
     * though equals ignores it.
     */
    val recordId: String = UUID.randomUUID().toString()

    var jsMessageCount = 0L
    var jsDelayMessageCount = 0L
    var jsLagMessageCount = 0L
    var jsMaxLagTime = 0L
    var jsMaxDelayTime = 0L

    var nativeMessageCount = 0L
    var nativeDelayMessageCount = 0L
    var nativeLagMessageCount = 0L
    var nativeMaxLagTime = 0L
    var nativeMaxDelayTime = 0L

    var pageDuration: Long = 0L

    var uiStack: String? = null

    // React manifest serialized to JSON, computed on first access
    val bundleInfo: String by lazySynchronized {
        // The callback is nullable, so with no callback registered the manifest is null and that
        // null is what gets passed to toJson.
        val manifest: ReactManifestInfo? = AppUtils.callback?.getReactManifestInfo()
        GsonUtils2.toJson(manifest)
    }

    /**
     * Prints every field on its own tab-indented line; reading bundleInfo here runs the manifest
     * lookup if nothing has read it yet.
     */
    override fun toString(): String {
        return buildString {
            append("RNLagInfo(")
            append("\n\t eventType=").append(eventType).append(", ")
            append("\n\t pageId=").append(pageId).append(", ")
            append("\n\t recordId='").append(recordId).append("', ")
            append("\n\t totalFramesDropped=").append(totalFramesDropped).append(", ")
            append("\n\t total4PlusFrameStutters=").append(total4PlusFrameStutters).append(", ")
            append("\n\t samplingCount=").append(samplingCount).append(", ")
            append("\n\t lagCount=").append(lagCount).append(", ")
            append("\n\t jsMaxFps=").append(jsMaxFps).append(", ")
            append("\n\t jsMinFps=").append(jsMinFps).append(", ")
            append("\n\t jsAvgFps=").append(jsAvgFps).append(", ")
            append("\n\t jsLagCount=").append(jsLagCount).append(", ")

            append("\n\t jsMessageCount=").append(jsMessageCount).append(", ")
            append("\n\t jsDelayMessageCount=").append(jsDelayMessageCount).append(", ")
            append("\n\t jsLagMessageCount=").append(jsLagMessageCount).append(", ")
            append("\n\t jsMaxLagTime=").append(jsMaxLagTime).append(", ")
            append("\n\t jsMaxDelayTime=").append(jsMaxDelayTime).append(", ")

            append("\n\t nativeMessageCount=").append(nativeMessageCount).append(", ")
            append("\n\t nativeDelayMessageCount=").append(nativeDelayMessageCount).append(", ")
            append("\n\t nativeLagMessageCount=").append(nativeLagMessageCount).append(", ")
            append("\n\t nativeMaxLagTime=").append(nativeMaxLagTime).append(", ")
            append("\n\t nativeMaxDelayTime=").append(nativeMaxDelayTime).append(", ")

            append("\n\t pageDuration=").append(pageDuration).append(" ")
            append("\n\t uiStack=").append(uiStack).append(' ')
            append("\n\t bundleInfo=").append(bundleInfo)
            append("\n").append(")")
        }
    }

    /**
     * Two instances match whenever their eventType matches: two records both left at the default
     * 1023 compare equal even with different pageId, counters and recordId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RNLagInfo) return false

        if (eventType != other.eventType) return false

        return true
    }

    /**
     * Returns eventType itself, consistent with equals, so equal records land in the same hash
     * bucket; for example, 1023 hashes to 1023.
     */
    override fun hashCode(): Int {
        return eventType
    }
}
