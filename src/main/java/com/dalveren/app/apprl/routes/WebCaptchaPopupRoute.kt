/*
 * Handles WEB_CAPTCHA_POPUP by overriding onNavigate. It builds the captcha popup URL from the
 * payload's scene and app key, then puts the URL and an event bus flag into a JSON object. The
 * navigator then replaces the current screen with WebCaptchaPopupActivity, and the route reports
 * itself as single top.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.app.ui.auth2.captcha.WebCaptchaPopupActivity
import com.dalveren.app.ui.webview.WebPageContainer
import com.dalveren.navigator.Destination
import com.dalveren.navigator.GsonUtil
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class WebCaptchaPopupRoute : BaseRoute() {

    /**
     * Gson target for the payload. Every field is nullable, so an absent key just leaves the
     * matching query parameter unset or the flag false.
     */
    class WebCaptchaParams {
        @SerializedName("scene")
        val scene: String? = null

        @SerializedName("appKey")
        val appKey: String? = null

        @SerializedName("isUseEventBus")
        val isUseEventBus: Boolean? = null
    }

    override fun getActivityClass() = WebCaptchaPopupActivity::class.java

    override fun isSingleTop(): Boolean = true

    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("WEB_CAPTCHA_POPUP")

    override fun onNavigate(
        activity: Activity?,
        route: ParsedRoute?,
        jsonObject: JsonObject?,
        requireAuth: Boolean,
        onlyLogin: Boolean
    ) {
        // The URL always carries __mobile__=1, and scene and app_key are appended only when
        // present. For example, scene "login" with appKey "k1" gives the query
        // ?__mobile__=1&scene=login&app_key=k1.
        val uriBuilder = Uri.parse("https://marketplace.example/verify/captcha/popup")
            .buildUpon()
            .appendQueryParameter("__mobile__", "1")
        // Plain fromJson is used, so a payload Gson cannot map throws out of onNavigate.
        val webCaptchaParams = GsonUtil.GSON
            .fromJson(jsonObject, WebCaptchaParams::class.java)
        webCaptchaParams.scene?.let { scene ->
            uriBuilder.appendQueryParameter("scene", scene)
        }
        webCaptchaParams.appKey?.let { appKey ->
            uriBuilder.appendQueryParameter("app_key", appKey)
        }
        val params = JsonObject()
        params.addProperty(
            "url",
            uriBuilder.build().toString()
        )
        // A missing isUseEventBus is sent as false.
        params.addProperty(
            "IS_USE_EVENT_BUS",
            webCaptchaParams.isUseEventBus ?: false
        )
        // A caller that is a WebPageContainer has its title shown before the replace call below.
        if (activity is WebPageContainer) {
            (activity as WebPageContainer).setTitleVisible(true)
        }
        val shopeeApplication = ShopeeApplication.get()
        val navigation = shopeeApplication.component.navigator()
        // The destination is the popup activity class itself, and the built url and flag travel as
        // its JSON params.
        navigation.replace(
            activity,
            Destination.fromActivity(WebCaptchaPopupActivity::class.java),
            params
        )
    }
}
