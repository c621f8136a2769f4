package com.dalveren.pluginaccount.domain.interactor.socialaccount

import android.os.Bundle
import com.dalveren.pluginaccount.domain.interactor.UseCase
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.network.http.api.AccountApi
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.ixtefen.android.appkit.eventbus.BusEvent

/**
 * Run after a Facebook bind: reads the large profile photo URL of the current Facebook user and
 * publishes it as ACCOUNT_EVENT_FB_PROFILE_PHOTO. Nothing is published without a token or a URL.
 */
class GetFbProfilePhotoInteractor(
        private val apiService: AccountApi,
        private val accountEventBus: EventBusSender,
) : UseCase() {
    override fun getTag(): String {
        return "GetFbProfilePhotoInteractor"
    }

    override fun doWork() {
        val token = AccessToken.getCurrentAccessToken() ?: return
        val params = Bundle()
        params.putString("type", "large")
        params.putBoolean("redirect", false)
        val json = GraphRequest(token, "/me/picture", params, HttpMethod.GET).executeAndWait().jsonObject ?: return
        val url = json.optJSONObject("data")?.optString("url")
        if (!url.isNullOrEmpty()) {
            accountEventBus.publish("ACCOUNT_EVENT_FB_PROFILE_PHOTO", BusEvent(url))
        }
    }
}
