/*
 * Opens the switch account screen for the SWITCH_ACCOUNT route, forwarding only the
 * checkAccountListSize value from a SwitchAccountData payload.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.ui.switchaccount.SwitchAccountActivity_
import com.dalveren.app.web.protocol.SwitchAccountData
import com.dalveren.navigator.GsonUtil
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class SwitchAccountRoute : ActivityRoute() {

    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("SWITCH_ACCOUNT")

    override fun getActivityClass(): Class<*>? = null

    override fun createIntent(
        activity: Activity,
        route: ParsedRoute,
        jsonObject: JsonObject,
        ticket: Boolean,
    ): Intent? {
        // If the payload gives no SwitchAccountData, the let block is skipped and the route
        // returns null, so the screen is not opened. Otherwise checkAccountListSize is the single
        // extra passed on.
        return GsonUtil.GSON.fromJsonOrNull(jsonObject, SwitchAccountData::class.java)?.let {
            SwitchAccountActivity_.intent(activity)
                .checkAccountListSize(it.checkAccountListSize)
                .get()
        }
    }
}
