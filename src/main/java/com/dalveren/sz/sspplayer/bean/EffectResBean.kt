/*
 * Holds an effect resource's file and JSON paths plus nullable start, end and clip-start times.
 */
package com.dalveren.sz.sspplayer.bean

/**
 * 场景描述：特效资源元数据协议类.
 */
data class EffectResBean(
    val resPath: String?,
    val jsonPath: String?,
    val start: Long?,
    val end: Long?,
    val clipStart: Long?
) {
    override fun toString(): String =
        "SSPEffectResBean(resPath=$resPath, jsonPath=$jsonPath, start=$start, end=$end, clipStart=$clipStart)"
}
