/*
 * Re-sends stored reports when the network comes back, for tasks that also listen for network
 * changes. Each connect event launches the subclass's reportAllExistsData on the io dispatcher
 * unless launch tracking is enabled, and disconnect events do nothing.
 */
package com.dalveren.luban.module.portal

import com.dalveren.luban.common.constant.NetworkState
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.net.NetworkStateListener
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.LuBanDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BasePortalTask(property: TaskProperty) : BaseTask(property), NetworkStateListener {

    override fun onNetworkChanged(isConnected: Boolean, networkState: NetworkState) {
        if (isConnected) {
            if (LaunchTimeProvider.isLaunchTrackingEnabled) {
                return
            }
            // The sweep is launched in GlobalScope, so repeated connect events can start
            // overlapping sweeps.
            GlobalScope.launch(LuBanDispatchers.io) {
                reportAllExistsData()
            }
        }
    }

    abstract suspend fun reportAllExistsData()
}
