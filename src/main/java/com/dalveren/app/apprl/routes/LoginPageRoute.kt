package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.web.protocol.LoginPageData
import com.dalveren.navigator.GsonUtil
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class LoginPageRoute : StartForResultRoute() {
    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("LOGIN_PAGE")
    override fun getActivityClass(): Class<*>? = null
    /**
     * The login result comes back under request code 1.
     */
    override fun getRequestCode(): Int = 1

    override fun createIntent(activity: Activity, route: ParsedRoute, jsonObject: JsonObject, ticket: Boolean): Intent? {
        return GsonUtil.GSON.fromJsonOrNull(jsonObject, LoginPageData::class.java)?.let {
            // With CLEAR_TOP, a login activity already in the task is brought to the top and the
            // activities above it are finished. No second one is stacked.
            LoginActivity_.intent(activity)
                .switchAccountUserId(it.switchAccountUserId)
                .skipCloseOnLogin(it.skipCloseOnLogin)
                .existedAccount(it.existedAccount)
                .fromSource(it.flowFromSource)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .get()
        }
    }
}
