/*
 * Launches the account login screen for the LOGIN_ACCOUNT_PAGE route. The screen is prefilled from
 * a LoginAccountPageData payload with the username, phone number, avatar id and the source of the
 * flow.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.web.protocol.LoginAccountPageData
import com.dalveren.navigator.GsonUtil
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class LoginAccountPageRoute : ActivityRoute() {

    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("LOGIN_ACCOUNT_PAGE")

    override fun getActivityClass(): Class<*>? = null

    override fun createIntent(
        activity: Activity,
        route: ParsedRoute,
        jsonObject: JsonObject,
        ticket: Boolean
    ): Intent? {
        // If the payload gives no data, let is skipped and no login screen is opened.
        return GsonUtil.GSON.fromJsonOrNull(jsonObject, LoginAccountPageData::class.java)?.let {
            // The payload field flowFromSource feeds the builder's fromSource extra. The other
            // field names match one to one.
            LoginAccountActivity_.intent(activity)
                .username(it.username)
                .phoneNumber(it.phoneNumber)
                .avatarId(it.avatarId)
                .fromSource(it.flowFromSource)
                .get()
        }
    }
}
