package com.dalveren.cookiesmanager.remote.request

import com.google.gson.annotations.SerializedName

/** Body of the set-preferences call made with an app id. */
class SetPreferencesRequest {
    @SerializedName("app_id")
    var appId: Int = 0

    @SerializedName("preferences")
    var preferences: List<CookiePreference> = emptyList()

    data class CookiePreference(
        @SerializedName("category") val category: Int,
        @SerializedName("status") val status: Int
    )
}

/** Body of the fetch and refresh calls. */
class AppPreferencesRequest {
    @SerializedName("app_id")
    var appId: Int = 0
}
