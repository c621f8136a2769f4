package com.dalveren.app.util.datapoint.module

import com.dalveren.app.util.datapoint.base.common.DataPointType

/**
 * Told each time a data group of an upload request has been handed to the tracker; the page that
 * asked for the upload learns of it through this.
 */
interface DeviceInfoCollector {
    fun onSent(type: DataPointType, taskId: String)
}
