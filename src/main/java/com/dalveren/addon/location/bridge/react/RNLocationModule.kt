/*
 * Exposes location to JavaScript as the native module GALocation. initHelper builds a
 * LocationHelper from the activity holder, bundling the provider, a permissions service and the
 * holder. The location calls and onActivityResult act only while such a helper exists, and results
 * resolve as JSON strings of ApiResponse.
 */
package com.dalveren.addon.location.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.location.LocationProvider
import com.dalveren.addon.location.proto.GetLocationRequest
import com.dalveren.addon.permissions.PermissionsConfig
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNLocationModule.NAME)
class RNLocationModule(
    context: ReactApplicationContext
    , private val provider: LocationProvider, private val permissionAddon: PermissionsConfig)
  : ReactBaseActivityResultModule<LocationHelper>(context) {
  companion object {
    const val NAME = "GALocation"
  }

  @ReactMethod
  fun getCachedLocation(json: String?, promise: Promise) {
    helper?.let {
      val location = it.provider.getCachedLocation()
      // A missing cached location still resolves as success, just without data.
      if (location == null) promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptySuccess<Jsonable>()))
      else promise.resolve(JsonConfig.gson.toJson(ApiResponse.withData(location)))
    }
  }

  @ReactMethod
  fun getLocation(reactTag: Int, json: String?, promise: Promise) {
    // The request is handled on the UI thread, where both the tag check and the provider's
    // foreground request run.
    UiThreadUtil.runOnUiThread(object: Runnable {
      override fun run() {
        val helper = PromiseResolver<Any>(promise)
        Jsonable.fromJson(json, GetLocationRequest::class.java)?.let { request ->
          // Another page's tag answers as a missing activity does: status 0, error -1.
          if (!this@RNLocationModule.isMatchingReactTag(reactTag)) return@let LocationPromiseListener(helper).onError(-1)
          // The context and permissions service come from the helper for the current activity, and
          // a null noLocationServiceHint counts as false.
          this@RNLocationModule.helper?.let {
            it.provider.requestForegroundLocation(it.reactHost.context, it.permissionsService, request.noLocationServiceHint ?: false,
                    false, LocationPromiseListener(helper))
          }
        }
      }
    })
  }

  override fun getName(): String = NAME

  override fun onNewIntent(intent: Intent?) {}

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    // Activity results go to the provider along with the host's context, but only while a helper
    // exists.
    helper?.let { it.provider.onActivityResult(it.reactHost.context, requestCode, resultCode, intent) }
  }

  /**
   * Each holder gets its own helper, with a permissions service created for that holder's context,
   * and a null holder gives a null helper.
   */
  override fun initHelper(host: ActivityHolder?): LocationHelper? =
      host?.let { LocationHelper(provider, permissionAddon.createPermissionsService(it.context), it) }
}
