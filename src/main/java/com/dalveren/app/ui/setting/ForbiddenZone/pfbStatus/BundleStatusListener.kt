/*
 * Logs each download status callback, then posts it to the main thread of the given
 * PfbStatusView2. onStatus updates the row with the same message, and info always appends a new
 * INFO row.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import com.ixtefen.reactpush.util.DownloadStatus
import com.ixtefen.reactpush.util.StatusListener
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.logger.manager.LoggerManager

class BundleStatusListener(private val view: PfbStatusView2) : StatusListener {

    override fun onStatus(message: String, status: DownloadStatus) {
        LoggerManager.getLogger().d(ShopeeApplication.get().shopeeContext, "PFBStatusView: ", "$message, ${status.name}")
        // The posted change edits the view's RecyclerView rows, which must be done on the main
        // thread.
        view.mActivity.runOnUiThread {
            view.updateItem(PFBStatus(message, status))
        }
    }

    override fun info(message: String) {
        LoggerManager.getLogger().d(ShopeeApplication.get().shopeeContext, "PFBStatusView: ", message)
        view.mActivity.runOnUiThread {
            view.appendItem(PFBStatus("INFO: $message", DownloadStatus.INFO))
        }
    }
}
