/*
 * Refreshes the cached bottom tab bar messages from the API when the last fetch is older than
 * FREQUENCY, then starts loading their animation icons. execute reads the store's last fetch time,
 * calls the API on the calling thread, replaces the stored message list, stamps the fetch time and
 * only then preloads icons. Any throwable is logged at debug level and swallowed.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore
import com.dalveren.app.network.http.api.BottomTabBarApi
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.ImageLoaderFactory

class FetchBottomBarMessageInteractor(
        private val bottomTabBarStore: BottomTabBarMessageStore,
        dataEventBus: EventBus,
        private val bottomTabBarApi: BottomTabBarApi
) : BaseInteractor(dataEventBus) {

    override fun getName(): String {
        return TAG
    }

    override fun execute() {
        try {
            // get the cache, if the last time since last fetch > an hour, update
            if (TimeHelper.now() - bottomTabBarStore.getLastFetchedTime() > FREQUENCY) {
                // execute() is synchronous and blocks the calling thread until the response
                // arrives.
                val response = bottomTabBarApi.fetchBottomBarMessages().execute()
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // A null body or null data stores an empty list, which clears any earlier
                    // messages.
                    val list = responseBody?.data ?: emptyList()
                    bottomTabBarStore.messages.set(list)

                    // The time is stamped only after a successful response, so a failed or non-2xx
                    // call leaves the old time and the next execute tries again.
                    bottomTabBarStore.lastFetchedTime.set(TimeHelper.now())
                    preloadAnimationImages(list)
                }
            }

        } catch (e: Throwable) {
            Logger2.d(e)
        }
    }

    /**
     * Starts a load through the shared image loader with the application context for each non-null
     * animation whose icon is not blank; nothing is returned or kept here.
     */
    private fun preloadAnimationImages(list: List<BottomTabBarMessage>) {
        for (msg in list) {
            for (animation in msg.animations) {
                val icon = animation?.icon
                if (!icon.isNullOrBlank()) {
                    ImageLoaderFactory
                            .imageLoader
                            .with(ShopeeApplication.get())
                            .load("http://cf.store.example/file/$icon")
                            .buildTarget()
                }
            }
        }
    }

    companion object {

        private const val TAG = "FetchBottomBarMessageInteractor"

        /**
         * Equals 3600, and the check is strict: last fetch at 1000 and now at 4600 gives 3600, no
         * fetch; at 4601 the API is called.
         */
        private const val FREQUENCY = 1 * 60 * 60 // 1 hour
    }

}
