/*
 * Turns each location result into a bottom tab bar request. Each result first cancels the
 * unfinished previous task in BottomTabService, then queues a new one on the shared single-thread
 * executor. That task gathers the unread timestamp, a red-dot entry from the follow counter and a
 * screen density bucket, then posts the request. Success and failure both reach the same
 * ResultCallback through the response and error consumers.
 */
package com.dalveren.app.ui.home.native_home.dynamic.service

import android.content.res.Resources
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.bottomtab.BottomTabViewRequest
import com.dalveren.app.network.http.data.reddot.TabRedDot
import com.dalveren.app.ui.home.native_home.service.LocationCallback
import com.dalveren.app.ui.home.native_home.service.data.LocationInfo2
import io.reactivex.schedulers.Schedulers

class TabRequestHandler(private val callback: BottomTabService.ResultCallback) : LocationCallback {
    override fun onLocationResult(locationInfo: LocationInfo2) {
        // A null pendingTask makes both comparisons false, so the first result only submits.
        // cancel(true) may interrupt a task already running on the executor.
        if (BottomTabService.pendingTask?.isCancelled == false && BottomTabService.pendingTask?.isDone == false) {
            BottomTabService.pendingTask?.cancel(true)
        }
        BottomTabService.pendingTask =
            BottomTabService.executor.submit(Runnable {
                val unreadStore = ShopeeApplication.get().component.unreadStore()
                val followCounter = ShopeeApplication.get().component.getFollowCounter()
                val reddotCreationTime = followCounter.redDotData.lastDismissDotCreationTime
                val redDots = listOf(TabRedDot(28, reddotCreationTime))
                val displayMetrics = Resources.getSystem().displayMetrics
                // Picks the largest bucket not above the device density. For example, 2.75 falls
                // to 2.0x and 1.2 falls to 1.0x.
                val imageSize =
                    when {
                        displayMetrics.density >= 3 -> "3.0x"
                        displayMetrics.density >= 2 -> "2.0x"
                        displayMetrics.density >= 1.5 -> "1.5x"
                        else -> "1.0x"
                    }
                Logger.log(
                    "BottomTabViewApiService timestamp: ${unreadStore.timestamp}\nimageSize: $imageSize\nredots: $redDots"
                )

                val tabRequest =
                    BottomTabViewRequest(
                        unreadStore.timestamp,
                        locationInfo.addressJson,
                        locationInfo.latitude,
                        locationInfo.longitude,
                        imageSize,
                        redDots
                    )
                // The request runs on Schedulers.io() and results come back on the same single-thread
                // executor that submitted it.
                val disposable =
                    BottomTabService.bottomTabViewApi
                        .postBottomTabBar(tabRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.from(BottomTabService.executor))
                        .subscribe(TabResponseConsumer<Any>(callback), TabErrorConsumer<Any>(callback))
                // The subscription is kept in the shared holder so it can be disposed later.
                // Cancelling pendingTask after this point does not end a request that has already
                // been subscribed.
                BottomTabService.disposables.add(disposable)
            })
    }
}
