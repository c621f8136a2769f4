/*
 * Turns APPLE_REGISTRATION route params into a third-party sign-up intent. Params are parsed into
 * ThirdPartyAuthData holding AppleAuthData. When parsing throws or yields null, no intent is
 * returned.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_
import com.dalveren.app.web.protocol.ThirdPartyAuthData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher
import java.io.Serializable

internal class AppleRegistrationRoute : ActivityRoute() {
  companion object {
    /**
     * A TypeToken keeps the generic argument, which a plain Class can't carry, so Gson builds
     * AppleAuthData inside authData. It is created once and shared by every call.
     */
    private val typeToken = object : TypeToken<ThirdPartyAuthData<AppleAuthData>>() {}
  }

  override fun getPathMatcher(): PathMatcher {
    return StringPathMatcher("APPLE_REGISTRATION")
  }

  override fun getActivityClass(): Class<ThirdPartySignUpActivity_>? {
    return null
  }

  override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, params: JsonObject?, isSameAppRoute: Boolean): Intent? {
    val data = try {
      JsonConfig.gson.fromJson<ThirdPartyAuthData<AppleAuthData>>(params, typeToken.type)
    } catch (ignored: Exception) {
      null
    }
    // let turns a null parse result into a null intent; otherwise the app type 4, the auth data
    // and the source are all set as extras.
    return data?.let { t ->
      Intent(activity, ThirdPartySignUpActivity_::class.java)
          .putExtra("thirdPartAppType", 4)
          .putExtra("data", t.authData as Serializable?)
          .putExtra("fromSource", t.fromSource)
    }
  }
}
