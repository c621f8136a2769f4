/*
 * Handles the exact path PHONE_REGISTRATION as a start-for-result route with request code 1. The
 * route data is parsed into PhoneRegistrationData. The sign-up intent then comes from
 * SignUpNavigator rather than a direct class reference, and two parsed fields are added to it as
 * extras.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.auth2.signup2.SignUpNavigator
import com.dalveren.app.web.protocol.PhoneRegistrationData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class PhoneRegistrationRoute : StartForResultRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return ExactPathMatcher("PHONE_REGISTRATION")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun getRequestCode(): Int {
        return 1
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent? {
        // Returns null when the data does not parse. Otherwise activity must be non-null, because
        // the sign-up intent is built from activity!! and throws on null.
        return JsonConfig.gson.fromJsonOrNull(data, PhoneRegistrationData::class.java)?.let { phoneRegistrationData ->
            SignUpNavigator.create()
                .intent(activity!!).get().apply {
                    // Assigning flags replaces any flags already on the navigator's intent instead
                    // of adding to them. FLAG_ACTIVITY_CLEAR_TOP makes Android close the
                    // activities above an existing instance of the target in the task rather than
                    // stacking a new one.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("isFromSignInPage", phoneRegistrationData.isFromSignInPage)
                    putExtra("fromSource", phoneRegistrationData.fromSource)
                }
        }
    }
}
