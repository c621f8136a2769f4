/*
 * Runs a one-time device profile report. When the task runs with its toggle on, it starts a
 * coroutine on the IO dispatcher that gathers device and CPU facts into a DeviceLabelInfo and
 * hands it to Reporter. A boolean flag stored in MMKV marks a successful report, so later runs
 * return early. Failures leave the flag unset, so the report is tried again. Screen-off only logs;
 * screen-on logs and, when the configured condition is accepted, creates the lazy CPU tester.
 */
package com.dalveren.luban.module.devicelabel.business

import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.mmkv.MMKVStore
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.device.DeviceUtils
import com.dalveren.luban.common.utils.screen.ScreenStateListener
import com.dalveren.luban.module.devicelabel.business.score.CPUTester
import com.dalveren.luban.module.devicelabel.business.score.CpuTester
import com.dalveren.luban.module.devicelabel.data.DeviceLabelInfo
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.LuBanDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceLabelTask(
    taskProperty: TaskProperty,
) : BaseTask(taskProperty),
    ScreenStateListener {

    private val cpuRunner by lazySynchronized { CPUTester() }

    override fun onScreenOn() {
        LubanLogger.info(TAG, "screen on")
        // This cast throws ClassCastException if the property holds another config type;
        // DeviceLabelTaskFactory always builds the property with a DeviceLabelMonitor.
        val deviceLabelMonitor = property.config as CcmsApmConfig.DeviceLabelMonitor
        if (!deviceLabelMonitor.condition.accepted()) {
            return
        }

        // Only touches the lazy tester so that it gets created
        cpuRunner
    }

    override fun onScreenOff() {
        LubanLogger.info(TAG, "screen off")
    }

    override suspend fun run() {
        LubanLogger.info(TAG, "run")
        if (!property.toggleOn) {
            LubanLogger.info(TAG, "Device Label toggle off, skip!")
            return
        }

        // GlobalScope means run returns before reporting finishes, and this work is not tied to
        // the task's lifetime.
        GlobalScope.launch(LuBanDispatchers.io) {
            reportDeviceInfo()
        }
    }

    suspend fun reportDeviceInfo() {
        // CPU型号只上报一次
        val isReported = MMKVStore.mmkv?.decodeBool(DEVICE_INFO_REPORTED_TAG, false) ?: false
        if (isReported) {
            return
        }

        val cpuTester = CpuTester

        // Any failure while collecting skips this report, so it is tried again on a later run.
        val deviceInfo = runCatching {
            DeviceLabelInfo().apply {
                deviceId = AppUtils.getDeviceId()
                deviceModel = DeviceUtils.collector.deviceProfile.getModel()
                cpuModel = cpuTester.getCpuModel()
                cpuArchs = cpuTester.getCpuArchs()
                cpuFreq = cpuTester.getCpuFreq()
                numCpus = cpuTester.getNumCpus()
                // Dividing KB by 1024 gives MB; for example, 8,388,608 KB becomes 8192.
                memoryCapacity = (DeviceUtils.totalMemoryKB / 1024).toInt()
                storageCapacity = DeviceUtils.totalStorageMB.toInt()
                extra = cpuTester.getExtra()
            }
        }.getOrElse {
            LubanLogger.info(TAG, "device info collect failed!")
            return
        }

        LubanLogger.info(TAG, "deviceInfo: $deviceInfo")

        // Only a true result sets the flag; false leaves it unset, so the next run collects and
        // reports again.
        val reportResult = Reporter.report(deviceInfo)
        if (reportResult) {
            MMKVStore.put(DEVICE_INFO_REPORTED_TAG, true)
        } else {
            LubanLogger.info(TAG, "device info report failed!")
        }
    }

    companion object {
        private const val TAG = "DEVICE_LABEL_DeviceLabelTask"
        private const val DEVICE_INFO_REPORTED_TAG = "DeviceLabel_CPU_MODEL_REPORTED"
    }
}
