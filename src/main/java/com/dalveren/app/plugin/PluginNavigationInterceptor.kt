/*
 * Intercepts navigation to paths served by dynamic feature plugins. intercept starts installs for
 * the path and looks up the plugin. It returns true when no plugin is found, and otherwise returns
 * the negation of installPlugin's result. RoutingCallback resends the path and arguments to the
 * first registered route, and ErrorDisplayHandler shows a string resource when it is given one.
 */
package com.dalveren.app.plugin

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.sdk.modules.ui.navigator.interceptor.NavigatorInterceptor
import com.dalveren.sdk.routes

object PluginNavigationInterceptor : NavigatorInterceptor {

    class RoutingCallback(
        private val path: String,
        private val jsonObject: JsonObject,
    ) : (Activity) -> Unit {
        override fun invoke(activity: Activity) {
            routes?.let {
                // Null or empty routes means nothing is routed, and the result of shouldIntercept
                // is not used.
                for (it in it) {
                    it.shouldIntercept(
                        activity, path, WebRegister.GSON.fromJson(
                            jsonObject,
                            JsonObject::class.java
                        )
                    )
                    break; // only the first route is invoked
                }
            }
        }
    }

    object ErrorDisplayHandler : ((Activity, Int?) -> Unit) {
        override fun invoke(activity: Activity, errorMessage: Int?) {
            errorMessage?.let {
                NoticeHelper.showStringResource(it)
            }
        }
    }

    override fun intercept(activity: Activity, path: String, jsonObject: JsonObject?): Boolean {
        DynamicFeatureManager.installForUrl(path)
        val plugin = DynamicFeaturesInterceptor.findPluginByPath(path) ?: return true
        return !DynamicFeaturesInterceptor.installPlugin(
            activity,
            plugin,
            1,
            RoutingCallback(
                path,
                (jsonObject ?: JsonObject()).apply { addProperty("dfm_dependencies", plugin.id) }
            ),
            ErrorDisplayHandler
        )
    }
}
