/*
 * Decides whether the video tab red dot should show, and posts the answer on the event bus.
 * process returns a not-shown response unless the user is logged in, both feature toggles are
 * enabled and the request asks for a refresh. Only then does it query the server, sending the
 * stored last-dismissed timestamp. onResult then marks the response as clicked from the local
 * avatar store before sending videoTabRedDotLoaded.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.CartStore
import com.dalveren.app.data.store.VideoAvatarStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.http.api.ShopeeVideoRedDotApi
import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotStatusResponse
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager

class ShopeeVideoRedDotInteractor(
    private val redDotApi: ShopeeVideoRedDotApi,
    private val dataStore: CartStore,
    private val featureToggleManager: FeatureToggleManager,
    dataEventBus: EventBus
) : BaseInteractor2<ShopeeVideoRedDotInteractor.ShopeeVideoRedDotData, ShopeeVideoTabRedDotStatusResponse>(dataEventBus) {

    /**
     * Only read in onResult, to check whether the returned avatar id was already clicked.
     */
    private var clickStore = VideoAvatarStore()

    override fun process(data: ShopeeVideoRedDotData): ShopeeVideoTabRedDotStatusResponse {
        val context = ShopeeApplication.get()
        return if (context.component.userInfo().isLoggedIn && featureToggleManager.isEnabledWithDefault("fbf91ec9e48ec2fb96ec9f819aec84f9501876a78d7b0031cdada09322a78967", null) && featureToggleManager.isEnabledWithDefault("501cd6cb712d165ff348b34f66e240e788f293c36a9a487d77d233007e6f65ef", null)) {
            // Without refresh, no network call is made and the not-shown response is returned.
            if (data.refresh) {
                try {
                    val urls = AppConstants.urls
                    val url = "https://shop.example/api/v4/video/reddot"
                    val response =
                        redDotApi.getRedDotStatus(url, dataStore.lastDismissedShoopeeVideoRedDotTimestamp).execute()
                    if (response.isSuccessful) {
                        response.body()?.data?.let { body ->
                            if (!body.shouldShow) {
                                dataStore.setLastDismissedShoopeeVideoRedDotTimestamp(0L)
                            }
                            // Returns the server body directly. A non-success response or a
                            // missing body falls through to the not-shown response.
                            return body
                        }
                    }
                } catch (e: Throwable) {
                    // Failures are only logged at debug level and then yield the not-shown
                    // response.
                    Logger2.d(e)
                }
            }

            ShopeeVideoTabRedDotStatusResponse(false)
        } else {
            ShopeeVideoTabRedDotStatusResponse(false)
        }
    }

    override fun onResult(result: ShopeeVideoTabRedDotStatusResponse) {
        val body = result
        // clicked comes from the local avatar click store, not the server, and is set before the
        // result is posted.
        body.clicked = clickStore.hasAvatarId(body.avatarId)
        eventBus.events()
            .videoTabRedDotLoaded
            .data =
            body
        eventBus
            .events()
            .videoTabRedDotLoaded
            .send()
    }

    /**
     * refresh is the only input; when it is false, process skips the server call.
     */
    class ShopeeVideoRedDotData(
        val refresh: Boolean
    ) : BaseInteractor2.RequestData("FetchShopeeVideoBottomBarRedDotInteractor", "use_case", 0, false)
}
