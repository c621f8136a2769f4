/*
 * Holds process-wide shared state for loading the bottom tab bar. It has a single-thread scheduler
 * on which request work is queued and results are observed, the handle of the latest queued task,
 * the tab API and a holder for live subscriptions.
 */
package com.dalveren.app.ui.home.native_home.dynamic.service

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.BottomTabApi
import com.dalveren.app.ui.home.native_home.dynamic.service.data.TabResponseData
import com.dalveren.app.util.DisposableHolder
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.locks.ReentrantLock

object BottomTabService {
    interface ResultCallback {
        fun onResult(data: TabResponseData?, throwable: Throwable?)
    }

    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var pendingTask: Future<*>? = null
    @JvmField
    val bottomTabViewApi: BottomTabApi =
            ShopeeApplication.get().component.bottomTabApi()
    @JvmField
    val disposables = DisposableHolder()

    @Volatile
    @JvmField
    var loadState = -1

    @JvmField
    var lock: ReentrantLock = ReentrantLock()
}
