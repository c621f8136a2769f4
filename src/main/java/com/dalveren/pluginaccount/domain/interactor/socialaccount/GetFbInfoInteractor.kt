package com.dalveren.pluginaccount.domain.interactor.socialaccount

import android.os.Bundle
import com.dalveren.pluginaccount.domain.interactor.UseCase
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.plugins.accountfacade.data.model.CountRange
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.ixtefen.android.appkit.eventbus.BusEvent

/**
 * Reads the name, gender and age range of the linked Facebook user [userId] with the current
 * access token. The name goes out as ACCOUNT_EVENT_FACEBOOK_INFO_GET; gender (1 male, 2 female,
 * 0 other) and the lower bound of the age range go out as the start and end of a CountRange in
 * ACCOUNT_EVENT_FB_INFO. Nothing is published without a token or a response.
 */
class GetFbInfoInteractor(
        private val accountEventBus: EventBusSender,
) : UseCase() {
    var userId: String = ""

    override fun getTag(): String {
        return "GetFbInfoInteractor"
    }

    override fun doWork() {
        val token = AccessToken.getCurrentAccessToken() ?: return
        val params = Bundle()
        params.putString("fields", "name,gender,age_range")
        val json = GraphRequest(token, "/$userId", params, HttpMethod.GET).executeAndWait().jsonObject ?: return
        accountEventBus.publish("ACCOUNT_EVENT_FACEBOOK_INFO_GET", BusEvent(json.optString("name")))
        val gender = when (json.optString("gender")) {
            "male" -> 1
            "female" -> 2
            else -> 0
        }
        val age = json.optJSONObject("age_range")?.optInt("min", 0) ?: 0
        accountEventBus.publish("ACCOUNT_EVENT_FB_INFO", BusEvent(CountRange(gender, age)))
    }
}
