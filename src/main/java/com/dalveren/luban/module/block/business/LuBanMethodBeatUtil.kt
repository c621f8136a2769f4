/*
 * Static helpers for method-beat tracing. recordEvent packs each method event into one long in
 * sBuffer and drops pile-up records from the head of their list; getMethodId and isExitFlag unpack
 * those longs. pushOrMergeRecord folds consecutive matching BlockEvents into the stack top.
 * collectRecords flattens a MethodTreeNode tree into a list.
 */
package com.dalveren.luban.module.block.business

import android.os.SystemClock
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.block.LuBanMethodBeat
import com.dalveren.luban.module.block.business.model.BlockEvent
import com.dalveren.luban.module.block.business.model.IndexRecord
import com.dalveren.luban.module.block.business.model.MethodTreeNode
import java.util.LinkedList

class LuBanMethodBeatUtil {

    companion object {
        private const val TAG = "BLOCK_LuBanMethodBeatUtil"

        /**
         * Head of the piling up list
         */
        var pileupHead: IndexRecord? = null

        @JvmField
        var traceNames: HashMap<Int, String>? = null

        val sBuffer: LongArray by lazySynchronized(SBufferFactory)

        fun pushOrMergeRecord(stack: LinkedList<BlockEvent>, record: BlockEvent): Int {
            if (AppContextHolder.isInitialized) {
                LubanLogger.log(TAG, "Trace method->$record")
            }
            // peek returns the top of the stack, which is the most recently pushed event.
            val item = if (!stack.isEmpty()) stack.peek() else null
            // Category 0 never merges, so each such event is pushed separately.
            if (item != null &&
                item.type == record.type &&
                item.category == record.category &&
                record.category != 0
            ) {
                // Example: with the top at 120 and a threshold of 300, an incoming duration of 300
                // becomes 120, so the top becomes 240 and its count rises by one.
                if (record.duration.toLong() == CcmsApmConfig.blockMonitor.uiLagThreshold) {
                    record.duration = item.duration
                }
                item.count++
                item.duration += record.duration
                return item.duration
            }
            stack.push(record)
            return record.duration
        }

        fun recordEvent(methodId: Int, index: Int, `in`: Boolean) {
            // Only this id refreshes sCurrentDiffTime; every other id reuses the last stored
            // value.
            if (methodId == 1048574) {
                LuBanMethodBeat.sCurrentDiffTime =
                    SystemClock.uptimeMillis() - LuBanMethodBeat.sInitialTime
            }

            val trueId = methodId.toLong()
            val bufferBlock = LuBanMethodBeat.sCurrentDiffTime
            val isIn = if (`in`) (0x1L shl 63).toLong() else 0x0L
            // Layout: bits 0–42 hold the time, bits 43 and up the id, and bit 63 the flag.
            // Example: id 5, time 100, in=true gives (5 shl 43) or 100 with bit 63 set;
            // getMethodId returns 5.
            val v = (trueId shl 43) or (bufferBlock and 0x7ff_ffff_ffff) or isIn
            // Throws if index is outside sBuffer.
            sBuffer[index] = v

            var record = pileupHead
            // Do pile up checks
            while (record != null) {
                // Popping stops at the first record that does not match, so records behind it stay
                // listed.
                if (record.index == index || (record.index == -1 && LuBanMethodBeat.sLastIndex == 999999)) {
                    record.inList = false
                    LubanLogger.logFormat(TAG, "[checkPileup] %s", record.toString())
                    record = record.next
                    pileupHead = record
                } else {
                    break
                }
            }
            LuBanMethodBeat.sLastIndex = index
        }

        fun collectRecords(root: MethodTreeNode, result: LinkedList<BlockEvent>) {
            // Pre-order and in child order; events that are null are skipped.
            val count = root.children.size
            for (i in 0 until count) {
                // Throws ClassCastException if a child is not a MethodTreeNode.
                val child = root.children[i] as MethodTreeNode
                child.event?.let { result.add(it) }
                if (child.children.isNotEmpty()) {
                    collectRecords(child, result)
                }
            }
        }

        /**
         * Reads the 20 bits above the time field.
         */
        fun getMethodId(methodBeat: Long) = (methodBeat shr 43 and 0xfffff).toInt()

        /**
         * Reads the sign bit, which recordEvent sets when `in` is true.
         */
        fun isExitFlag(methodBeat: Long) = (methodBeat shr 63 and 0x1) == 1L
    }
}
