/*
 * Refreshes cookies with an asynchronous request and marks its start and end with the launch
 * network request tracker. The file-level name makes the function callable from Java as
 * CookieRefresher.refreshCookies().
 */
@file:JvmName("CookieRefresher")

package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.launch.network.LaunchNetworkRequestType
import com.dalveren.launch.network.NetworkRequestManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun refreshCookies() {
    val requestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
    // The start is recorded before the call is enqueued, and both callbacks record the end, so
    // each start is paired with an end whatever the outcome.
    requestManager.executor.execute(NetworkRequestManager.RequestStartTask(requestManager, LaunchNetworkRequestType.SHPLaunchNetworkRequestCookieRefresh, 30000L))
    val shopeeApplication = ShopeeApplication.get()
    shopeeApplication.component.cookieApi().refreshCookie().enqueue(object : Callback<Any> {
        // Retrofit also delivers non-2xx HTTP responses here; the response body is ignored.
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            val manager = NetworkRequestManager.getInstance() as NetworkRequestManager
            manager.executor.execute(NetworkRequestManager.RequestEndTask(manager, LaunchNetworkRequestType.SHPLaunchNetworkRequestCookieRefresh))
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            val manager = NetworkRequestManager.getInstance() as NetworkRequestManager
            manager.executor.execute(NetworkRequestManager.RequestEndTask(manager, LaunchNetworkRequestType.SHPLaunchNetworkRequestCookieRefresh))
        }

    })
}
