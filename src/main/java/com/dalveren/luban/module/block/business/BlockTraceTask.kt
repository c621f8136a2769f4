/*
 * Turns a main-thread block into a saved report. run copies the slice of
 * LuBanMethodBeatUtil.sBuffer from traceRecord's index to the newest index and pairs its records
 * into BlockEvent entries with a depth and a duration. It then rebuilds them as a MethodTreeNode
 * tree, flattens that tree back into the same list and trims the list to at most 30 entries. If
 * anything is left, the events are named from the methodMapping.txt asset and combined with
 * portal, CPU, memory and runtime data. The result is serialized to JSON and appended to a cache
 * file while the block API's file lock is held. traceRecord must be set before run, and the name
 * map stays cached in LuBanMethodBeatUtil.traceNames across runs.
 */
package com.dalveren.luban.module.block.business

import android.os.Build
import android.os.Debug
import android.os.SystemClock
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.filepreview.createCacheFile
import com.dalveren.filepreview.safelyAppend
import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.cpu.CpuMgr
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.portal.PortalUtils
import com.dalveren.luban.module.block.LuBanMethodBeat
import com.dalveren.luban.module.block.business.model.BlockEvent
import com.dalveren.luban.module.block.business.model.IndexRecord
import com.dalveren.luban.module.block.business.model.MethodTreeNode
import com.dalveren.luban.module.block.data.BlockData
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale

class BlockTraceTask(
        private val blockApi: BlockModuleApi? = if (AppContextHolder.isDebug) {
            ModuleApiRegistry.getModuleApi(BlockModuleApi::class.java)
                    ?: throw RuntimeException("get ${BlockModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            try {
                ModuleApiRegistry.getModuleApi(BlockModuleApi::class.java)
            } catch (t: Throwable) {
                null
            }
        }
) : Runnable {

    // Start marker into the beat buffer. While it is null nothing is copied, run only logs that
    // the trace data is empty, and no report is produced.
    var traceRecord: IndexRecord? = null

    override fun run() {
        LubanLogger.warn(TAG, "blocking in main thread over ${CcmsApmConfig.uiMonitor.uiLagThreshold}ms")
        val utils = LuBanMethodBeatUtil
        var bufferData: LongArray? = null
        traceRecord?.let { startRecord ->
            // copy the trace buffer between the recorded start index and the latest index
            val endIndex = LuBanMethodBeat.sTraceIndex - 1
            val current = System.currentTimeMillis()
            var data = LongArray(0)
            try {
                if (startRecord.inList) {
                    val start = Math.max(0, startRecord.index)
                    // When sTraceIndex is 0, end becomes 0 here instead of -1.
                    var end = Math.max(0, endIndex)
                    // When end equals start, data stays empty and the run ends with the "size is
                    // 0" log.
                    if (end > start) {
                        // The range is inclusive: start 10 and end 20 give 11 longs.
                        val length = end - start + 1
                        data = LongArray(length)
                        System.arraycopy(utils.sBuffer, start, data, 0, length)
                    } else if (end < start) {
                        // the buffer has wrapped around
                        end++
                        data = LongArray(utils.sBuffer.size - start + end)
                        System.arraycopy(utils.sBuffer, start, data, 0, utils.sBuffer.size - start)
                        System.arraycopy(utils.sBuffer, 0, data, utils.sBuffer.size - start, end)
                    }
                } else {
                    LubanLogger.info("BLOCK_LuBanMethodBeatUtil", "startRecord valid->${startRecord.inList}, endRecord valid->true")
                }
            } catch (e: OutOfMemoryError) {
                // The error is raised while data is being allocated, so data keeps the empty array
                // and no report follows.
                LubanLogger.error("BLOCK_LuBanMethodBeatUtil", e, "copyData failed")
            } finally {
                LubanLogger.info(
                        "BLOCK_LuBanMethodBeatUtil",
                        "[copyData] [%s:%s] length:%s cost:%sms",
                        Math.max(0, startRecord.index),
                        endIndex,
                        data.size,
                        System.currentTimeMillis() - current
                )
            }
            bufferData = data
        }
        // Removed once the copy has been attempted, whether or not anything was copied.
        traceRecord?.remove()

        val stack = LinkedList<BlockEvent>()
        val traceData = bufferData
        if (traceData != null && traceData.isNotEmpty()) {
            LubanLogger.info(TAG, "blocking data trace size is ${traceData.size} ")
            // Closing time for methods still open at the end of the copied slice.
            val endTime = SystemClock.uptimeMillis()
            stack.run {
                val bufferSize = traceData.size
                val tmpStack = LinkedList<Long>()

                var mStartEventCount = 0
                var dispatchFound = false
                for (i in 0 until bufferSize) {
                    val bufferItem = traceData[i]
                    // Zero words hold no record and are skipped.
                    if (bufferItem == 0L) continue

                    // 1048574 is the id of the dispatchMessage method
                    if (utils.isExitFlag(bufferItem) && utils.getMethodId(bufferItem) == 1048574) {
                        LubanLogger.info(
                                "BLOCK_LuBanMethodBeatUtil",
                                "find the dispatchMessage method"
                        )
                        // Once set, the flag stays set, so only records before the first
                        // dispatchMessage record flagged by isExitFlag are dropped.
                        dispatchFound = true
                    }
                    if (!dispatchFound) {
                        LubanLogger.info(
                                "BLOCK_LuBanMethodBeatUtil",
                                "can't find the dispatchMessage method, so pass this method[${utils.getMethodId(
                                        bufferItem
                                )}]"
                        )
                        continue
                    }
                    if (utils.isExitFlag(bufferItem)) {
                        // Records flagged by isExitFlag are treated as openings. A dispatchMessage
                        // opening resets the counter, so after the push it is 1. Example: dispatch
                        // opens (1) and foo opens (2); when foo closes the pop leaves 1, so foo
                        // gets depth 1; when dispatch closes it gets depth 0.
                        if (utils.getMethodId(bufferItem) == 1048574) mStartEventCount = 0
                        mStartEventCount++
                        tmpStack.push(bufferItem)
                    } else {
                        val outMethodId = utils.getMethodId(bufferItem)
                        if (tmpStack.isEmpty()) {
                            LubanLogger.warn("BLOCK_LuBanMethodBeatUtil", "[structuredDataToStack] method[$outMethodId] not found in!")
                        } else {
                            var inMethodId = 0
                            // Pops until an opening with the closing record's id is found, keeping
                            // every popped entry in tmpList. With [B on top, A] and A closing, B
                            // is popped, then A; on a match, B is dropped.
                            var itemBean = tmpStack.pop()
                            mStartEventCount--
                            val tmpList = LinkedList<Long>()
                            tmpList.add(itemBean)
                            while (!tmpStack.isEmpty()) {
                                inMethodId = utils.getMethodId(itemBean)
                                if (inMethodId == outMethodId) break
                                LubanLogger.info(
                                        "BLOCK_LuBanMethodBeatUtil",
                                        "pop inMethodId[$inMethodId] to continue match ouMethodId[$outMethodId]"
                                )
                                itemBean = tmpStack.pop()
                                mStartEventCount--
                                tmpList.add(itemBean)
                            }
                            inMethodId = utils.getMethodId(itemBean)
                            // An event is recorded on a match, or when the search stops on an
                            // entry that is not dispatchMessage. Only an unmatched search that
                            // ends on a dispatchMessage opening puts the popped entries back.
                            if (inMethodId == outMethodId || inMethodId != 1048574) {
                                // the lower bits of a record hold its timestamp
                                val time =
                                        (bufferItem and 0x7ffffffffffL) - (itemBean and 0x7ffffffffffL)
                                // A negative duration means the stamps are out of order. Both the
                                // open stack and the events collected so far are cleared, so
                                // parsing continues from the later records only.
                                if (time >= 0L) {
                                    utils.pushOrMergeRecord(
                                            this, BlockEvent(
                                            outMethodId, time.toInt(),
                                            mStartEventCount
                                    )
                                    )
                                } else {
                                    LubanLogger.info("BLOCK_LuBanMethodBeatUtil", "[structuredDataToStack] trace during is invalid:$time")
                                    tmpStack.clear()
                                    this.clear()
                                }
                            } else {
                                // addAll adds at the tail of the LinkedList, while push and pop
                                // work at its head. The counter then grows by the size of the
                                // whole restored stack.
                                tmpStack.addAll(tmpList)
                                mStartEventCount = tmpStack.size + mStartEventCount
                            }
                        }
                    }
                }
                // Entries still open at the end of the slice. Openings are closed at endTime, with
                // a depth equal to the stack size left after the pop. Example: sInitialTime 1000,
                // stamp 500 and endTime 1800 give 300 ms.
                while (tmpStack.isNotEmpty()) {
                    val bufferItem = tmpStack.pop()
                    val outMethodId = utils.getMethodId(bufferItem)
                    val isOut = utils.isExitFlag(bufferItem)
                    val inTime = bufferItem and 0x7ffffffffffL
                    val inTimeR = LuBanMethodBeat.sInitialTime + inTime
                    LubanLogger.info(
                            "BLOCK_LuBanMethodBeatUtil",
                            "[structuredDataToStack] has never out method[${outMethodId}], isIn:$isOut, inTime:${inTimeR} endTime:${endTime} rawData size:${tmpStack.size}")
                    if (isOut) {
                        utils.pushOrMergeRecord(
                                this, BlockEvent(
                                outMethodId,
                                (endTime - inTimeR).toInt(), tmpStack.size
                        )
                        )
                    } else {
                        LubanLogger.warn("BLOCK_LuBanMethodBeatUtil", "[structuredDataToStack] why has out Method[$outMethodId]? is wrong!")
                    }
                }

                // inflate to tree
                run {
                    // Events are ordered by when they closed. Each one becomes a node linked to
                    // the previous node (harness), and depth() decides where it attaches.
                    val result = LinkedList<MethodTreeNode>()
                    var harness: MethodTreeNode? = null
                    var count = 0
                    val forward = this.listIterator()
                    while (forward.hasNext()) {
                        val event = forward.next()
                        val node = MethodTreeNode(
                                event, harness)
                        // If the first node is not at depth 0, building stops with an empty
                        // result. The list is then cleared, so the stack is empty and no report is
                        // written.
                        if (harness == null && node.depth() != 0) {
                            LubanLogger.warn("BLOCK_LuBanMethodBeatUtil", "[stackToTree] begin error! why the first node'depth is not 0!")
                            count = 0
                            break
                        }

                        // A deeper node becomes a child of harness. An equal or shallower node
                        // walks harness up until harness is no deeper, then joins that node's
                        // parent. If there is no such parent, the node is attached nowhere and
                        // dropped.
                        val depth = node.depth()
                        if (harness != null && depth != 0) {
                            if (harness!!.depth() >= depth) {
                                while (harness != null) {
                                    if (harness!!.depth() > depth) harness = harness!!.parent
                                    else break
                                }
                                val parent = harness?.parent
                                if (parent != null) {
                                    node.parent = parent
                                    parent.addChild(node)
                                }
                            } else harness!!.addChild(node)
                        } else result.addFirst(node)
                        harness = node
                        count++
                    }

                    LubanLogger.info("BLOCK_LuBanMethodBeatUtil", "stackToTree: count=$count")

                    // tree to stack
                    this.clear()
                    for (i in result.indices) {
                        val node = result[i]
                        node.event?.let {
                            this.add(it)
                        }
                        if (node.children.isNotEmpty()) {
                            utils.collectRecords(node, this)
                        }
                    }
                }

                // if stack too large
                run {
                    // Pass k walks from the tail and removes events shorter than 5k ms, stopping
                    // once 30 remain. Pass 1 drops events under 5 ms and pass 2 those under 10 ms;
                    // the last pass, k = 59, uses 295 ms.
                    var mStackSize = this.size
                    var toRemoveRange = 1
                    val targetSize = 30
                    while (mStackSize > targetSize) {
                        val forward = this.listIterator(this.size)
                        while (forward.hasPrevious()) {
                            val event = forward.previous()
                            if (event.duration < toRemoveRange * 5L) {
                                forward.remove()
                                mStackSize--
                                if (mStackSize <= targetSize) break
                            }
                        }
                        mStackSize = this.size
                        toRemoveRange++
                        if (toRemoveRange >= 60) break
                    }

                    // Whatever still exceeds 30 is cut off from index 30 onward, keeping the head
                    // of the list.
                    if (this.size > targetSize) {
                        LubanLogger.info("BLOCK_BlockHandleTraceTask", "[fallback] size:${this.size}, targetSize:$targetSize, stack:$this")
                        val forward = this.listIterator(targetSize)
                        while (forward.hasNext()) {
                            forward.next()
                            forward.remove()
                        }
                    }
                }
            }
        } else {
            LubanLogger.warn("BLOCK_BlockHandleTraceTask", "Method trace data array size is 0")
        }

        if (stack.isNotEmpty()) {
            val builder = StringBuilder()
            // The threshold comes from blockMonitor, while the warning in run logs the uiMonitor
            // threshold.
            val block = CcmsApmConfig.blockMonitor.uiLagThreshold

            var maxWastedTime: Long = 0
            builder.append("|*\t\tTraceStack:").append("\n").append("|*\t\t[id count cost]")
                    .append("\n")
            LuBanMethodBeatUtil.run {
                // Built only on the first report that reaches this point. Only ids present in that
                // stack are stored, and later runs reuse the map unchanged.
                if (LuBanMethodBeatUtil.traceNames == null) {
                    LuBanMethodBeatUtil.traceNames = HashMap()
                    val traceNamesTmp = HashMap<Int, String>()
                    var inputStream: InputStream? = null
                    var inputStreamReader: InputStreamReader? = null
                    var bufferedReader: BufferedReader? = null
                    try {
                        // With no context the stream is null, so the !! throws. The Throwable
                        // catch then leaves the map empty.
                        inputStream = AppContextHolder.context?.resources?.assets?.open(
                                "methodMapping.txt"
                        )
                        inputStreamReader = InputStreamReader(inputStream!!)
                        bufferedReader = BufferedReader(inputStreamReader)
                        val methodIds = ArrayList<Int>()
                        for (info in stack) {
                            if (!methodIds.contains(info.type)) {
                                methodIds.add(info.type)
                            }
                        }
                        methodIds.sortWith(Comparator { lhs, rhs ->
                            when {
                                lhs < rhs -> -1
                                lhs == rhs -> 0
                                else -> 1
                            }
                        })
                        while (true) {
                            val mString = bufferedReader.readLine() ?: break
                            val split = mString.split(",".toRegex()).toTypedArray()
                            // Only lines with exactly three comma-separated fields count: the id
                            // comes first and the name third. A non-numeric id throws, which ends
                            // reading but keeps the names already collected.
                            if (split.size == 3) {
                                val methodId = split[0].toInt()
                                if (methodIds.contains(methodId)) {
                                    traceNamesTmp[methodId] = split[2]
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        LubanLogger.error("BLOCK_LuBanMethodBeatUtil", e, "")
                    } finally {
                        try {
                            // Closing the BufferedReader also closes the reader and stream it
                            // wraps.
                            bufferedReader?.close()
                            inputStreamReader?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    LuBanMethodBeatUtil.traceNames = traceNamesTmp
                }
            }
            for (info in stack) {
                builder.append("|*\t\t")
                // One dot per depth level shows nesting in the logged stack.
                for (i in 0 until info.category) {
                    builder.append('.')
                }
                builder.append(info.typeName + " " + info.count + " " + info.duration)
                builder.append('\n')
                if (maxWastedTime < info.duration) {
                    maxWastedTime = info.duration.toLong()
                }
            }
            // The message reports the larger of the threshold and the longest event. Example:
            // threshold 700 and longest event 1200 give 1200.
            val record = block.coerceAtLeast(maxWastedTime)
            val blockData = BlockData()

            val portalInfo = PortalInfo()
            portalInfo.apiKey = PortalUtils.getAppName()
            PortalUtils.getSdkVersion()
            portalInfo.payloadVersion = "1.0"
            val event = PortalInfo.Event()
            event.context = PageUtils.currentPage
            event.pageInfo = PortalUtils.buildPageInfo()

            event.severity = "error"
            event.severityReason = PortalUtils.buildSeverityReason("blockError", null)

            event.exceptions = PortalUtils.buildMainThreadStack()

            event.unhandled = true
            event.projectPackages = PortalUtils.getAppPackagePrefixes()
            event.user = PortalUtils.buildUserInfo()
            event.metaData = PortalUtils.buildMetaData()
            event.app = PortalUtils.buildAppInfo()
            event.device = PortalUtils.buildDeviceInfo()
            event.breadcrumbs = PortalUtils.getBreadcrumbs()
            event.session = PortalUtils.getSessionInfo()
            event.commonInfo = PortalUtils.buildCommonInfo()
            event.threads = PortalUtils.buildThreadInfos(null)
            portalInfo.events = ArrayList()
            portalInfo.events?.add(event)
            blockData.portalInfo = portalInfo

            blockData.stackItems = mutableListOf<BlockData.BlockStackItem>().apply {
                stack.forEach {
                    val stackItem = BlockData.BlockStackItem()
                    stackItem.depth = it.category
                    stackItem.typeName = it.typeName
                    stackItem.count = it.count
                    stackItem.duration = it.duration
                    add(stackItem)
                }
            }
            // A fixed US locale keeps the digits and separators the same on every device.
            val df: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
            val time: String = df.format(Calendar.getInstance().time)
            blockData.cpuUsage = CpuMgr.getCpuUsage()
            blockData.totalMemory = Runtime.getRuntime().totalMemory()
            // Used memory is the heap's total minus its free memory. Example: 64 MB used of 128 MB
            // gives a memoryRatio of 0.5.
            blockData.usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
            blockData.memoryRatio = blockData.usedMemory.toFloat() / blockData.totalMemory
            // Debug.getRuntimeStats exists only from API 23 (M) onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                blockData.runtimeStats = Debug.getRuntimeStats()
            } else {
                LubanLogger.debug(TAG, "can't get Gc info")
            }
            blockData.message = "happen block(" + record + " ms)! " +
                    "withTime " + time + ' ' +
                    "withPage " + PageUtils.currentPage + ' ' +
                    "withCpu " + blockData.cpuUsage
            // The JSON is built once, then both logged and written to the file.
            val json = GsonUtils2.toJson(blockData)
            LubanLogger.json(TAG, json, "collect block:")
            LubanLogger.debug(TAG, "\n" + blockData.blockSummary + '\n' + builder.toString())
            try {
                // The lock is held only around creating and appending the cache file, and finally
                // releases it even if the write throws.
                blockApi?.fileLock()?.lock()
                // If there is no cache directory, or createCacheFile returns null, nothing is
                // written.
                blockApi?.cacheDir()?.let { cacheDir ->
                    cacheDir.createCacheFile(suffix = "json")?.let { cacheFile ->
                        cacheFile.safelyAppend { writer -> writer.write(json) }
                    }
                }
            } finally {
                blockApi?.fileLock()?.unlock()
            }
        }
    }

    companion object {
        /**
         * Log tag for most messages in this task. The copy and parsing steps log under their own
         * literal tags instead.
         */
        private const val TAG = "BLOCK_BlockHandleTraceTask"
    }
}
