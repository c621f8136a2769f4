/*
 * Turns a picked-contact result into a JSON ApiResponse and settles the promise that pickContact
 * stored on the helper, then clears that promise.
 */
package com.dalveren.addon.contactpicker.bridge.react

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.PickContactData
import com.dalveren.addon.contactpicker.proto.PickContactResult
import com.dalveren.navigator.JsonConfig

internal class HelperResultListener<T>(val helper: ContactPickerHelper) : ContactPicker.ResultCallback {
  override fun onResult(result: Any) {
    // Casting throws if the provider passes anything other than a PickContactResult.
    when (val pickContactResult = result as PickContactResult) {
      is PickContactResult.Success -> {
        val promise = helper.resolver
        promise?.promise?.resolve(JsonConfig.gson.toJson(ApiResponse.withData(PickContactData(pickContactResult.name, pickContactResult.phone))))
        helper.resolver = null
      }
      is PickContactResult.Failure -> {
        val promise2 = helper.resolver
        promise2?.promise?.resolve(JsonConfig.gson.toJson(ApiResponse.withError<Any>(pickContactResult.errorCode, "")))
        // Clearing the resolver in both branches means a later result finds nothing to settle.
        helper.resolver = null
      }
    }
  }
}
