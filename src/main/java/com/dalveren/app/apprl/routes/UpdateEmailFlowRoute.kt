/*
 * Handles UPDATE_EMAIL_FLOW by navigating directly instead of returning an intent. It chooses
 * between a React Native email update page and a plugin auth proxy page, then returns null. The
 * toggle manager, RN config provider and navigator are fetched from the application component on
 * each call.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apprl.routes.base.CommonServiceRoute
import com.dalveren.navigator.Destination
import com.dalveren.navigator.options.NavigationOptions
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.plugins.accountfacade.data.param.BindParam

class UpdateEmailFlowRoute : CommonServiceRoute() {

    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("UPDATE_EMAIL_FLOW")

    override fun getActivityClass(): Class<*>? = null

    override fun createIntent(activity: Activity, route: ParsedRoute, jsonObject: JsonObject, ticket: Boolean): Intent? {

        val toggleManager = ShopeeApplication.get().component.getFeatureToggleManager()
        val rnConfigProvider = ShopeeApplication.get().component.rnConfigProvider()
        val navigationManager = ShopeeApplication.get().component.navigator()
        // The RN path runs only when both the feature toggle and the RN config flag
        // addChangeEmailRevamp are enabled; otherwise the fallback runs.
        if (toggleManager.isEnabledWithDefault("34fc288c4e28f1c26ac5a544cbf7899a3fc19b5fda08b2fb43b7af715e195da8", null)
            && rnConfigProvider.isEnabled("addChangeEmailRevamp")
        ) {
            // This branch uses launch with navigation option code 3, while the fallback uses
            // replace.
            navigationManager.launch(
                activity,
                Destination.fromPath("/rn/@shopee-rn/email/UPDATE_EMAIL"),
                null,
                NavigationOptions.ofCode(3)
            )
        } else {
            // BindParam is built with 1 as its first argument and the rest null, then serialized
            // with toJsonObject as the page payload.
            val param = BindParam(1, null, null, null, null)
            navigationManager.replace(
                activity,
                Destination.fromPath("n/PLUGIN_IS_AUTH_PROXY_PAGE"),
                param.toJsonObject()
            )
        }
        // The result is always null; the screen change happens through the navigator calls above.
        return null
    }
}
