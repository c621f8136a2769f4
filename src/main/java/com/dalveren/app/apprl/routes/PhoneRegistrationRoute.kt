package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.auth2.signup2.SignUpIntentBuilder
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

    /**
     * Request code 1 tags the result of this route.
     */
    override fun getRequestCode(): Int {
        return 1
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent? {
        // Returns null when the data does not parse. Otherwise activity must be non-null, because
        // intentFor is given activity!! and throws on null.
        return AppUtils.fromJsonOrNull<PhoneRegistrationData>(JsonConfig.gson, data, PhoneRegistrationData::class.java)?.let { phoneRegistrationData ->
            SignUpIntentBuilder(null)
                .intentFor(activity!!).intent.apply {
                    // Assigning flags replaces any flags the builder already set, leaving only
                    // FLAG_ACTIVITY_CLEAR_TOP.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("isFromSignInPage", phoneRegistrationData.isFromSignInPage)
                    putExtra("fromSource", phoneRegistrationData.fromSource)
                }
        }
    }
}
