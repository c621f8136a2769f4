/*
 * Gathers memory usage for whitelisted third-party processes and for the app's own process. Hidden
 * android.os.Process methods, reached by reflection, find pids whose command matches a whitelist
 * entry and read each process's cmdline as its name. ActivityManager.getProcessMemoryInfo then
 * supplies the total PSS for each pid. collect fills the shared memoryInfo and returns that same
 * object, so callers must replace it between calls or items pile up. The status field is
 * overwritten as steps run: 1 when pid lookup fails or finds nothing, 2 when a name read fails, 3
 * when the memory query fails or a PSS is zero, and 0 whenever an item is added.
 */
package com.dalveren.luban.module.thirdpartmemory.business

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.os.Process
import com.dalveren.filepreview.getDeclaredMethodSafely
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.thirdpartmemory.data.MemoryInfoItem
import com.dalveren.luban.module.thirdpartmemory.data.ThirdPartMemoryInfo

object MemoryDataCollector {
  /**
   * Read once, on first use, so later config changes are not picked up.
   */
  private val appWhiteList : List<String> by lazy { CcmsApmConfig.thirdPartMemoryMonitor.whiteList }
  private val activityManager by lazy {
    AppContextHolder.context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
  }
  /**
   * Looked up once; a null result makes the `!!` below throw inside runCatching, which records
   * status 1.
   */
  private val getPidsMethod by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    Process::class.java.getDeclaredMethodSafely("getPidsForCommands", Array<String>::class.java)
  }
  private val readProcFileMethod by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    Process::class.java.getDeclaredMethodSafely(
      "readProcFile",
      String::class.java,
      IntArray::class.java,
      Array<String>::class.java,
      LongArray::class.java,
      FloatArray::class.java
    )
  }
  // format passed to readProcFile
  private val readBuffer = intArrayOf(4096)

  /**
   * Shared result object that collect mutates and returns rather than copying.
   */
  @JvmStatic
  var memoryInfo = ThirdPartMemoryInfo()

  fun collect(): ThirdPartMemoryInfo {
    var thirdPartPids = IntArray(0)

    // get third part pids
    kotlin.runCatching {
      thirdPartPids = getPidsMethod!!.invoke(null, appWhiteList.toTypedArray()) as IntArray
    }.onFailure {
      memoryInfo.status = 1
      LubanLogger.error("ThirdPartMemory_MemoryDataCollector", "Get Pid Failure")
    }
    LubanLogger.info("ThirdPartMemory_MemoryDataCollector", "pids ${thirdPartPids.toList()}")

    // Returns early with status 1, without filling in the own-process memory.
    if (thirdPartPids.isEmpty()) {
      memoryInfo.status = 1
      LubanLogger.error("ThirdPartMemory_MemoryDataCollector", "Get Pid Failure")
      return memoryInfo
    }

    // list for shopee pid + third part pids
    val shopeePid = Process.myPid()
    LubanLogger.info("ThirdPartMemory_MemoryDataCollector", "shopeePid $shopeePid")
    // The own pid goes last, so its PSS sits at the final index; for pids [101, 202] the list is
    // [101, 202, self] and the own entry is index 2.
    val reportPids = thirdPartPids + shopeePid

    // get memory info by pids
    var processesMemoryInfo: Array<Debug.MemoryInfo> =
      Array(reportPids.size) { Debug.MemoryInfo() }
    // The zeroed placeholder keeps later indexing valid if this call throws; those entries then
    // read 0 and set status 3.
    try {
      processesMemoryInfo = activityManager.getProcessMemoryInfo(reportPids)
    } catch (e: Throwable) {
      this.memoryInfo.status = 3
      LubanLogger.error("ThirdPartMemory_MemoryDataCollector", "Get App Name Failure")
    }

    // loop for third part pids
    for ((index, pid) in thirdPartPids.withIndex()) {
      // get appName by pid
      val out = arrayOf("")
      kotlin.runCatching {
        // On failure out[0] keeps its empty default, so the process is skipped below.
        readProcFileMethod!!.invoke(null, "/proc/$pid/cmdline", readBuffer, out, null, null)
      }.onFailure {
        this.memoryInfo.status = 2
        LubanLogger.error("ThirdPartMemory_MemoryDataCollector", "Get App Name Failure")
      }
      val appName = out[0]
      LubanLogger.info("ThirdPartMemory_MemoryDataCollector", "appName $appName")
      if (appName.isNotEmpty()) {
        // get totalPss of the process with this pid
        val totalPss: Int = processesMemoryInfo[index].totalPss
        if (totalPss == 0) this.memoryInfo.status = 3
        val memoryInfoItem = MemoryInfoItem(appName, totalPss)
        LubanLogger.info("ThirdPartMemory_MemoryDataCollector", "totalPss $totalPss")
        memoryInfo.thirdPartMemory.add(memoryInfoItem)
        // Each added item resets status to 0, replacing any code set earlier in this call.
        this.memoryInfo.status = 0
      }
    }

    this.memoryInfo.shopeeMemory = processesMemoryInfo[reportPids.size - 1].totalPss
    return memoryInfo
  }
}
