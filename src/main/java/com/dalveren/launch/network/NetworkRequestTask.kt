package com.dalveren.launch.network

import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Marks the type active and sends its registered requests. With a retryDelay above 0, the type is
 * submitted again after that delay unless a RequestEndTask ended it first.
 */
class NetworkRequestTask(
    val manager: NetworkRequestManager,
    val requestType: LaunchNetworkRequestType,
    val retryDelay: Long
) : Runnable {
    override fun run() {
        manager.activeRequests[requestType] = true
        manager.registeredRequests.keys
            .filter { it.requestType == requestType }
            .forEach { it.send() }
        if (retryDelay > 0) {
            manager.retryTimers.remove(requestType)?.cancel()
            manager.retryTimers[requestType] = Timer().apply {
                schedule(retryDelay) {
                    manager.retryTimers.remove(requestType, this@apply)
                    this@apply.cancel()
                    if (manager.activeRequests[requestType] == true) {
                        manager.submitRequestOnBackgroundThread(requestType)
                    }
                }
            }
        }
    }
}
