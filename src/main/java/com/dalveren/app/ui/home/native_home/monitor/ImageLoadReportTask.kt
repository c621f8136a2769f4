/*
 * Runnable posted to the main handler that asks the monitor to record the image source; types 0
 * and 1 act the same and any other type throws NullPointerException.
 */
package com.dalveren.app.ui.home.native_home.monitor

import com.dalveren.core.imageloader.DataSource

class ImageLoadReportTask(
    private val type: Int,
    private val monitor: FirstScreenMonitor,
    private val dataSource: DataSource?
) : Runnable {
    override fun run() {
        when (type) {
            0, 1 -> {
                monitor.reportImageSource(dataSource)
            }
            else -> throw NullPointerException()
        }
    }
}
