/*
 * Fans one network change out to every listener in NetUtils while holding the NetUtils lock. An
 * exception from any listener is reported and skipped, so the remaining listeners still receive
 * the event.
 */
package com.dalveren.luban.common.utils.net

import com.dalveren.filepreview.reportException
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.constant.NetworkState

class NetworkChangeNotifier : NetworkStateListener {
    override fun onNetworkChanged(isAvailable: Boolean, networkState: NetworkState) {
        LubanLogger.debug("NetUtils", "network connectivity changed, networkState is $networkState")
        synchronized(NetUtils) {
            NetUtils.getNetChangeListeners().forEach {
                try {
                    (it).onNetworkChanged(isAvailable, networkState)
                } catch (e: Throwable) {
                    reportException(e)
                }
            }
        }
    }
}
