/*
 * Orders voiceovers by path, with null or empty paths first, and by start time when paths are
 * equal. The shared companion instance is the one save uses.
 */
package com.dalveren.sz.mediasdk.voiceover.compat

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData

/**
 * 配音对象排序逻辑
 *
 * 按照路劲 升序
 * 按照音频开始时间 升序
 */
class VoiceOverSortComparator : Comparator<SSZMediaVoiceoverData> {
    companion object {
        val comparator = VoiceOverSortComparator()
    }

    override fun compare(x: SSZMediaVoiceoverData, y: SSZMediaVoiceoverData): Int {
        return when {
            x.path.isNullOrEmpty() -> if (y.path.isNullOrEmpty()) 0 else -1
            y.path.isNullOrEmpty() -> 1
            x.path == y.path -> (x.startMillTime - y.startMillTime).toInt()
            else -> x.path.compareTo(y.path)
        }
    }
}
