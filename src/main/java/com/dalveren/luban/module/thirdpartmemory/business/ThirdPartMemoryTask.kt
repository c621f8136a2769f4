/*
 * Ties app background and foreground changes to periodic third-party memory sampling. run copies
 * the configured sample rate and toggle into ThirdPartMemoryStatus. Entering background rolls
 * against that rate and, if selected, launches an IO coroutine that collects and reports once a
 * minute. Entering foreground cancels that job and restores the budget of 10 rounds. The companion
 * fields are shared by all instances.
 */
package com.dalveren.luban.module.thirdpartmemory.business

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig.ThirdPartMemoryMonitor
import com.dalveren.luban.common.foreground.ForegroundListener
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.thirdpartmemory.data.ThirdPartMemoryInfo
import com.dalveren.luban.module.thirdpartmemory.data.ThirdPartMemoryPbInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import java.util.Random
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ThirdPartMemoryTask(property: TaskProperty) : BaseTask(property), ForegroundListener {
  companion object {
    /**
     * Remaining collection rounds, not a percentage: starts at 10, drops once per round, and is
     * reset on foreground.
     */
    @JvmField
    var sampleRate: Int = 10
    @JvmField
    var collectJob: Job? = null
  }

  override fun onEnterForeground(activityName: String) {
    try {
      collectJob?.cancel()
      sampleRate = 10
      LubanLogger.info("ThirdPartMemory_Task", "go to foreground, stop collecting")
    } catch (throwable: Throwable) {
      throwable.printStackTrace()
    }
  }

  override fun onEnterBackground(activityName: String) {
    LubanLogger.info("ThirdPartMemory_Task", "go to background")
    kotlin.runCatching {
      startCollecting()
    }.onFailure {
      LubanLogger.exception("ThirdPartMemory_Task", it, "from onForeground: ")
    }
  }

  override suspend fun run() {
    val config = property.config as ThirdPartMemoryMonitor
    // A percentage from 0 to 100 used by startCollecting's sampling roll.
    ThirdPartMemoryStatus.count = config.sampleRate
    ThirdPartMemoryStatus.enabled = property.toggleOn
  }

  fun startCollecting() {
    val sampleRate = ThirdPartMemoryStatus.count
    // With count 30, nextInt(100) gives 0..99 and is selected when it is below 30. A count of 100
    // or more is always selected, and 0 or less never is.
    val selected = sampleRate >= 100 || (sampleRate > 0 && Random().nextInt(100) < sampleRate)
    if (!selected) {
      LubanLogger.info("ThirdPartMemory_Task", "drop third part memory info, sample rate ${ThirdPartMemoryStatus.count}")
    } else {
      try {
        collectJob = GlobalScope.launch(Dispatchers.IO) {
          kotlin.runCatching {
            while (ThirdPartMemoryTask.sampleRate > 0) {
              LubanLogger.info(
                "ThirdPartMemory_Task",
                "start collecting ${abs(ThirdPartMemoryTask.sampleRate - 11)} times..."
              )
              val status = MemoryDataCollector.collect()
              PbReporter.report(
                ThirdPartMemoryPbInfo(status),
                ThirdPartMemoryStatus.enabled,
                100
              )
              // A fresh object stops the next collect from appending to the items just reported.
              MemoryDataCollector.memoryInfo = ThirdPartMemoryInfo()
              ThirdPartMemoryTask.sampleRate--
              if (status.status == 1 && status.thirdPartMemory.isEmpty()) {
                // Stops early when pid lookup failed and nothing was gathered.
                break
              }
              // Cancellation from onEnterForeground interrupts this wait.
              delay(60000)
            }
          }.onFailure {
            it.printStackTrace()
          }
        }
      } catch (throwable: Throwable) {
        throwable.printStackTrace()
      }
    }
  }
}
