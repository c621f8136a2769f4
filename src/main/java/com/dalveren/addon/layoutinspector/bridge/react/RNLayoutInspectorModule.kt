/*
 * Exposes layout inspection to JavaScript as the native module GALayoutInspector. inspectLayout
 * parses a JSON request, passes its target and detail flag to the provider, and resolves the
 * promise with the response as a JSON string. Failures while parsing or calling the provider also
 * resolve rather than reject, carrying an error response.
 */
package com.dalveren.addon.layoutinspector.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.layoutinspector.LayoutInspector
import com.dalveren.addon.layoutinspector.proto.LayoutInspectorRequest
import com.dalveren.addon.layoutinspector.proto.LayoutInspectorResponse
import com.dalveren.addon.layoutinspector.proto.ResponseCallback
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNLayoutInspectorModule.NAME)
class RNLayoutInspectorModule(context: ReactApplicationContext, private val provider: LayoutInspector)
  : ReactContextBaseJavaModule(context) {
  companion object {
    const val NAME = "GALayoutInspector"
  }

  @ReactMethod
  fun inspectLayout(json: String?, promise: Promise) {
    val helper = PromiseResolver<Any>(promise)
    try {
      // An unparseable or null request throws here, so the catch below turns it into an error
      // response; past this line the request is non-null.
      val request = Jsonable.fromJson(json, LayoutInspectorRequest::class.java)
        ?: throw IllegalArgumentException("Invalid request")

      // The promise is settled inside the callback, when the provider calls it, not when
      // inspectLayout returns; a null detailed flag counts as false.
      request?.let { provider.inspectLayout(it.target, it.detailed ?: false, object : ResponseCallback {
        override fun onResponse(response: ApiResponse<LayoutInspectorResponse>) {
          helper.promise.resolve(JsonConfig.gson.toJson(response))
        }
      }) }
    } catch (e: Exception) {
      // An exception without a message yields an empty error message.
      helper.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")))
    }
  }

  override fun getName(): String = NAME
}
