package com.dalveren.app.util.datapoint.module

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.util.datapoint.base.common.DataPointType

/**
 * The RN upload request's listener: logs each sent group and passes it on to the collector that
 * the RN module was given.
 */
class DeviceInfoEventListener(val collector: DeviceInfoCollector) : DeviceInfoCollector {
    override fun onSent(type: DataPointType, taskId: String) {
        Logger2.log("SyncManager sent %s for task %s", type.name, taskId)
        collector.onSent(type, taskId)
    }
}
