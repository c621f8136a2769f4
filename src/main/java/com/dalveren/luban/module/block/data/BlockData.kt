package com.dalveren.luban.module.block.data

import com.dalveren.luban.common.model.portal.PortalInfo

/**
 * One main-thread block, written as JSON to the block cache dir: the portal payload, the method
 * stack that took the time, and the CPU and memory state at that moment.
 */
class BlockData {

    var portalInfo: PortalInfo? = null

    var stackItems: List<BlockStackItem>? = null

    /** Process CPU usage in percent, as CpuMgr last sampled it. */
    var cpuUsage: String = ""

    var totalMemory: Long = 0

    var usedMemory: Long = 0

    var memoryRatio: Float = 0f

    var runtimeStats: Map<String, String>? = null

    var message: String = ""

    val blockSummary: String
        get() = message

    class BlockStackItem {
        var depth: Int = 0
        var typeName: String? = null
        var count: Int = 0
        var duration: Int = 0
    }
}
