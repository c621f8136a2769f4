package com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset

import com.dalveren.sz.mediasdk.trim.timelinetrim.const_.SSZTrimConstants
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.ActionType
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.SSZAssetType

/**
 * One media of the project on the timeline: its source, the source's whole length and the part of
 * it that is kept (clipStart to clipEnd, in seconds). Moving either end is reported to the
 * editor that loaded the asset, as a change of that side.
 */
open class SSZAsset(
    val id: Long,
    val path: String,
    val type: SSZAssetType,
    val originDuration: Double
) {

    internal var changeListener: ((SSZAsset, ActionType) -> Unit)? = null

    var clipStart: Double = 0.0
        set(value) {
            field = value
            changeListener?.invoke(this, ActionType.ModifyLeft)
        }

    var clipEnd: Double = originDuration
        set(value) {
            field = value
            changeListener?.invoke(this, ActionType.ModifyRight)
        }

    /** The kept length in seconds. */
    val duration: Double
        get() = clipEnd - clipStart

    /** How much more this asset may be shortened before it reaches the single-clip minimum. */
    fun getAvailableMinDuration(): Double = duration - SSZTrimConstants.SINGLE_MIN_DURATION

    override fun toString(): String {
        return "SSZAsset{id=$id, path=$path, clip=[$clipStart, $clipEnd], originDuration=$originDuration}"
    }
}
