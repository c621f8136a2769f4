/*
 * Maps IVS_LOGIN to the login proxy screen, copying the login method, token and flow number from
 * params parsed into IvsLoginData. The return inside let is the only way to produce an intent; a
 * null parse result reaches the final return null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.web.protocol.IvsLoginData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

internal class IvsLoginRoute : ActivityRoute() {

  override fun getPathMatcher(): PathMatcher {
    return StringPathMatcher("IVS_LOGIN")
  }

  override fun getActivityClass(): Class<*>? {
    return null
  }

  override fun createIntent(
      activity: Activity?,
      parsedRoute: ParsedRoute?,
      params: JsonObject?,
      isSameAppRoute: Boolean
  ): Intent? {
    val ivsLoginData = JsonConfig.gson.fromJsonOrNull(params, IvsLoginData::class.java)
    ivsLoginData?.let {
      // Inside let, ivsLoginData and it refer to the same non-null value, so reading the outer
      // name directly is equivalent.
      return Intent(activity, IvsLoginProxyActivity_::class.java)
          .putExtra("loginMethod", ivsLoginData.loginMethod)
          .putExtra("ivsToken", ivsLoginData.ivsToken)
          .putExtra("ivsFlowNo", ivsLoginData.ivsFlowNo)
    }
    return null
  }
}
