/*
 * Refreshes the daily discover section once no loads remain pending on DailyDiscoveryLoader. It
 * busy-waits while the loader's counter is above zero, starting a component refresh whenever none
 * is in flight, and uses the loader's isWaiting and isFetching flags as shared state. It then
 * reads "daily_discover" from DSLDataLoader.serverCache and, if that object has a refresh
 * endpoint, fetches it on the IO scheduler. The result is delivered on the loader's timer executor
 * to a DailyDiscoveryBinder, and the subscription is stored in the loader's disposables.
 */
package com.dalveren.app.ui.home.native_home.engine

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class DailyDiscoverRefreshTask(
    private val fromCache: Boolean,
    private val forceRefresh: Boolean
) : Runnable {
    override fun run() {
        val loader = DailyDiscoveryLoader
        // Only one run proceeds while the loader's isWaiting flag is set; any later run returns at
        // once.
        if (loader.isWaiting) return
        
        // Set before the wait loop so that any run starting during the wait sees the flag and
        // returns.
        loader.isWaiting = true
        // Spins until counter drops to zero. isFetching keeps it from starting a second fetch
        // while one is in flight.
        while (loader.counter.get() > 0) {
            if (!loader.isFetching) {
                loader.isFetching = true
                loader.fetchComponentRefresh(
                    loader.getComponentId(),
                    loader.getEndpointKey(),
                    false,
                    true
                )
            }
        }
        // Cleared after the wait so that the flag does not stay set once counter has reached zero.
        loader.isFetching = false
        val fromCache = fromCache
        val forceRefresh = forceRefresh
        val serverCard = DSLDataLoader.serverCache
        val daily_discover = serverCard?.optJSONObject("daily_discover")
        // If the cache, "daily_discover" or "refresh_data_endpoint" is missing, the run ends here
        // and nothing is fetched or bound.
        if (daily_discover != null) {
            val refreshEndpoint = daily_discover.optJSONObject("refresh_data_endpoint")
            if (refreshEndpoint != null) {
                // A forced run also triggers a component refresh, using the same arguments as the
                // wait loop, before the endpoint fetch.
                if (forceRefresh) {
                    loader.fetchComponentRefresh(
                        loader.getComponentId(),
                        loader.getEndpointKey(),
                        false,
                        true
                    )
                }
                // EndpointFetchTask runs on an IO thread. Its result is observed on an executor
                // built from DailyDiscoveryLoader.timer, and the binder gets the section object,
                // the fromCache flag and true.
                Observable.fromCallable(EndpointFetchTask(refreshEndpoint))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(DailyDiscoveryLoader.timer))
                    .subscribe(DailyDiscoveryBinder(daily_discover, fromCache, true))
                    .also {
                        // Keeping the Disposable in the loader's shared container lets it be
                        // disposed together with the loader's other subscriptions.
                        DailyDiscoveryLoader.disposables.add(it)
                    }
            }
        }
    }
}
