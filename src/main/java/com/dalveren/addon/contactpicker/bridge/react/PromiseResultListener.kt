/*
 * Resolves a stored React promise with the result, wrapped as ApiResponse data and serialized by
 * the shared Gson instance.
 */
package com.dalveren.addon.contactpicker.bridge.react

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.GetContactResponse
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

internal class PromiseResultListener<T>(val promise: PromiseResolver<Any>) : ContactPicker.ResultCallback {
  override fun onResult(result: Any) {
    // Any result that is not a GetContactResponse throws on this cast.
    promise.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withData(result as GetContactResponse)))
  }
}
