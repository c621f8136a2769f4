/*
 * Parses the route data for the exact path FACEBOOK_REGISTRATION into a generic ThirdPartyAuthData
 * carrying FacebookAuthData, using the TypeToken held in the companion object. The result feeds an
 * intent for ThirdPartySignUpActivity_, started for a result with request code 8. The auth payload
 * and its fromSource become the intent's two extras.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_
import com.dalveren.app.web.protocol.ThirdPartyAuthData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class FacebookRegistrationRoute : StartForResultRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return ExactPathMatcher("FACEBOOK_REGISTRATION")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun getRequestCode(): Int {
        return 8
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent? {
        // Any exception thrown while parsing is turned into null, and Gson also returns null for a
        // null data element; either way the let is skipped and createIntent returns null.
        return try {
            JsonConfig.gson.fromJson<ThirdPartyAuthData<FacebookAuthData>>(data, typeToken.type)
        } catch (e: Exception) {
            null
        }?.let { d ->
            Intent(activity, ThirdPartySignUpActivity_::class.java).apply {
                // authData is put as a single extra, so its type must match one of the
                // Intent.putExtra overloads for this call to compile.
                putExtra("data", d.authData)
                putExtra("fromSource", d.fromSource)
            }
        }
    }

    companion object {
        /**
         * The TypeToken subclass keeps the FacebookAuthData type argument for Gson, which a plain
         * class literal would lose to erasure.
         */
        private val typeToken = object : TypeToken<ThirdPartyAuthData<FacebookAuthData>>() { }
    }
}
