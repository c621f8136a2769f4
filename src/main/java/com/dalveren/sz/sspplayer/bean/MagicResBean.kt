/*
 * Holds a magic resource's zip path and resource path, both nullable.
 */
package com.dalveren.sz.sspplayer.bean

/**
 * 场景描述：魔法资源元数据协议类.
 */
data class MagicResBean(
    val zipPath: String?,
    val resPath: String?
) {
    override fun toString(): String = "SSPMagicResBean(zipPath=$zipPath, resPath=$resPath)"
}
