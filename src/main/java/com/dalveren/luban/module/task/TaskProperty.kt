/*
 * Holds the settings a task is created with, and maps its numeric thread type to a DispatchType
 * the first time that type is read.
 */
package com.dalveren.luban.module.task

import com.dalveren.luban.ccms.CcmsMarker
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.threads.DispatchType

class TaskProperty(
    val taskName: String,
    val threadType: Int,
    val config: CcmsMarker,
    val toggleOn: Boolean,
    val autoFinish: Boolean
) {

    /**
     * Resolved once, under a lock: 1 maps to IO, 2 to IMMEDIATE and 3 to IDLE. Any other value,
     * for example 0, throws in debug builds and falls back to IO otherwise.
     */
    val dispatchType: DispatchType by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        when (threadType) {
            1 -> DispatchType.IO
            2 -> DispatchType.IMMEDIATE
            3 -> DispatchType.IDLE
            else -> {
                // unknown thread type: fail fast in debug builds, fall back to IO otherwise
                if (AppContextHolder.isDebug)
                    error("can't dispatch $taskName task, should determine a thread type")
                else
                    DispatchType.IO
            }
        }
    }

    /**
     * Reading dispatchType here forces its lazy resolution, so in a debug build with an unknown
     * thread type toString itself throws.
     */
    override fun toString(): String {
        return "TaskProperty(" +
                "name='$taskName', " +
                "dispatchType=${dispatchType}, " +
                "config=${config}, " +
                "toggleOn=${toggleOn}, " +
                "autoFinish=${autoFinish}" +
                ")"
    }
}
