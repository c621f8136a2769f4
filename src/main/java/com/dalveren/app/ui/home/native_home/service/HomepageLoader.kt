/*
 * Turns each location result into one native homepage request and hands the parsed result, or the
 * error, to `listener`. Any still-running request task stored in
 * `NativeHomeApiService.refreshFuture` is cancelled first, and the new task is submitted to
 * `NativeHomeApiService.executor` and stored in the same field. The task gathers the request
 * inputs (screen density, location, three feature toggles, the mega-sale flag, network type and
 * cached data) and builds an Rx chain. The fetch runs on the io scheduler and
 * `HomepageResponseMapper` runs on the computation scheduler. `HomeDataSubscriber` and
 * `HomeErrorConsumer` then receive the result back on the service executor. Timing marks written
 * to `apiTrace` here (`homeStartMs`, `constructEndMs`) are read later by the mapper.
 */
package com.dalveren.app.ui.home.native_home.service

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.tracking.performance.PerformanceTrace
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig
import com.dalveren.app.ui.home.native_home.perf.HomePerfTracker
import com.dalveren.app.ui.home.native_home.service.data.LocationInfo2
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTrace
import com.dalveren.launch.network.LaunchNetworkRequestType
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.shopeetracker.manager.SessionManager

class HomepageLoader(
    @JvmField val listener: HomeDataCallback
) : LocationCallback {

    override fun onLocationResult(location: LocationInfo2) {
        // Cancel the previous homepage request if it is still running
        val prevFuture = NativeHomeApiService.refreshFuture
        // Only a task that is neither done nor cancelled is cancelled, and `cancel(true)` may
        // interrupt it while it builds the chain. A disposable that task already added to
        // `subscriptionManager` is not disposed here.
        if (prevFuture != null && !prevFuture.isCancelled && !prevFuture.isDone) {
            prevFuture.cancel(true)
        }

        val future = NativeHomeApiService.executor.submit(Runnable {
            // The listener is captured once, so both callbacks of this request report to the same
            // object.
            val cachedListener = listener
            // A failure while checking the user is only logged, and the request goes ahead anyway.
            try {
                val currentUserId = ShopeeApplication.get().appSession.userInfo().userId
                val prevUserId = LastRequestTimeHolder.lastRequestTime
                // The stored value is compared with the current user id, and -1 means nothing is
                // stored yet. For example, if 42 is stored and the current id is 57, the CSRF
                // token is reset and 57 is stored. A later call made by user 57 then skips the
                // reset.
                if (prevUserId == -1L || prevUserId != currentUserId) {
                    CsrfTokenUtil.reset()
                    LastRequestTimeHolder.lastRequestTime = currentUserId
                }
            } catch (e: Exception) {
                Logger2.exception(e)
            }
            // `perfTracker` carries this trace into the mapper, which calls `onSuccess` on it, and
            // into the error consumer.
            val perfTracker = HomePerfTracker("api/v4/native/homepage", null)
            val performanceTrace = PerformanceTrace.Builder("api/v4/native/homepage").enableLogging().setTag("NativeHome").build()
            performanceTrace.start()
            perfTracker.trace = performanceTrace

            // Start timing total load time
            val startTime = System.currentTimeMillis()

            val apiTrace = NativeHomeApiTrace("native_homepage")
            AlphaLaunchTracker.begin("Native_HomePage_Api",
                    "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logDisposableConstructStart")
            // This uptime mark is stored in `homeStartMs` so the construction duration can be
            // measured further down.
            val constructStart = SystemClock.uptimeMillis()
            ApmManager.getInstance().launchModuleApi?.reportNativeHomeApiDisposableConstructStartMs(constructStart)
            Logger2.debug("${apiTrace.logTag} disposable construct start at $constructStart")
            apiTrace.homeStartMs = constructStart

            val requestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
            // The start of the native-home launch request is queued on the request manager's own
            // executor before the API call is built.
            requestManager.executor.execute(NetworkRequestManager.RequestStartTask(requestManager,
                    LaunchNetworkRequestType.SHPLaunchNetworkRequestNativeHome, 30000L))
            val api = NativeHomeApiService.nativeHomePageApi
            // The density comes from the system resources, not from an activity, so it reflects
            // the whole display.
            val density = Resources.getSystem().displayMetrics.density
            val addressJson = location.addressJson
            val longitude = location.longitude
            val latitude = location.latitude
            val firstToggleOn = ShopeeApplication.get().appSession.featureToggleManager()
                    .isEnabled("b7616293191f8a80f9fd63a7660ed95675626572b0753853b316e6ffa9fcc928", null)
            val secondToggleOn = ShopeeApplication.get().appSession.featureToggleManager()
                    .isEnabled("fd9a6c47fafbd043352c7e49ca4cb3bf2029e8e4bfeaa46b1125593c3479a0b6", null)
            val megaSaleTestValue = NativeHomeConfig.isMegaSaleTest()
            val thirdToggleOn = ShopeeApplication.get().appSession.featureToggleManager()
                    .isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)
            val context = ShopeeApplication.application
            // Below API 23, the deprecated `NetworkInfo` is used, and "unknown" is reported when
            // there is no active network or it is not connected. From API 23 on, transports are
            // tested in the listed order and the first match wins, so a network that reports both
            // wifi and VPN gives "wifi".
            val networkType = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                @Suppress("DEPRECATION")
                val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetworkInfo
                activeNetwork?.let {
                    if (it.isConnected) {
                        when (it.type) {
                            ConnectivityManager.TYPE_WIFI -> "wifi"
                            ConnectivityManager.TYPE_MOBILE -> "cellular"
                            ConnectivityManager.TYPE_WIMAX -> "wimax"
                            ConnectivityManager.TYPE_VPN -> "vpn"
                            ConnectivityManager.TYPE_BLUETOOTH -> "bluetooth"
                            ConnectivityManager.TYPE_ETHERNET -> "ethernet"
                            else -> "other"
                        }
                    } else "unknown"
                } ?: "unknown"
            } else {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork
                val capabilities = cm.getNetworkCapabilities(network)
                capabilities?.let {
                    when {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                        it.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "bluetooth"
                        it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
                        else -> "other"}
                } ?: "unknown"
            }
            // The cached data is sent in its `toString()` form, or as null when nothing is cached.
            val data = HomeDataHolder.cachedData

            // The arguments are positional, so their order must match the `getHomepage` signature
            // exactly.
            val flowableOfHomepage = api.getHomepage(density, null, null,
                    null, null, null,
                    null, addressJson, latitude, longitude,
                    firstToggleOn, secondToggleOn,
                    megaSaleTestValue, thirdToggleOn,
                    "NT-AR-HOME_CAROUSEL_01","NT-AR-HOME_SKINNY_01",
                    true, null, networkType,data?.toString(),true, SessionManager.getSessionId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.computation())
                    .map(HomepageResponseMapper(perfTracker, startTime, apiTrace))

            // Results and errors are both delivered on the service executor, the same executor
            // that runs these request tasks.
            val disposable = flowableOfHomepage.observeOn(io.reactivex.schedulers.Schedulers.from(NativeHomeApiService.executor))
                    .subscribe(HomeDataSubscriber<Any>(apiTrace, cachedListener), HomeErrorConsumer<Any>(perfTracker, cachedListener))

            val constructEnd = SystemClock.uptimeMillis()
            ApmManager.getInstance().launchModuleApi?.reportNativeHomeApiDisposableConstructEndMs(constructEnd)
            val lastConstructStart = apiTrace.homeStartMs
            // A homeStartMs of 0 or less means it was never set, so -1 is logged instead of
            // a bogus duration.
            val constructDuration = if (lastConstructStart > 0L) constructEnd - lastConstructStart else -1L
            Logger2.debug("${apiTrace.logTag} disposable construct end at $constructEnd, duration=$constructDuration")
            apiTrace.constructEndMs = constructEnd
            // The sub-API span opened here is closed in `HomepageResponseMapper` when mapping
            // starts. The construction span opened at the start of the task ends on the next call.
            AlphaLaunchTracker.begin("Native_HomePage_Sub_Api",
                    "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#alphaNativeHomeSubApiStart")
            AlphaLaunchTracker.end("Native_HomePage_Api",
                    "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logDisposableConstructEnd")
            // The disposable is kept in the shared manager so this subscription can be disposed
            // together with the others.
            NativeHomeApiService.subscriptionManager.add(disposable)
        })
        // The future is stored only after submission, so the next `onLocationResult` can find and
        // cancel this task.
        NativeHomeApiService.refreshFuture = future
    }
}
