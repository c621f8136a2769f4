/*
 * Exposes contact picking to React Native JavaScript under the name GAContactPicker. pickContact
 * calls openContactPicker and keeps the promise on the helper that initHelper created. The chosen
 * row arrives in onActivityResult, which loads it through the provider and settles that kept
 * promise. getContacts instead hands the parsed request and its promise straight to the provider's
 * pickContact. Every outcome, errors included, resolves the promise with a JSON ApiResponse string
 * rather than rejecting it.
 */
package com.dalveren.addon.contactpicker.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.GetContactRequest2
import com.dalveren.addon.contactpicker.proto.GetContactResponse
import com.dalveren.addon.contactpicker.proto.PickContactResult
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import android.app.Activity
import android.content.Intent

@ReactModule(name = RNContactPickerModule.MODULE_NAME)
class RNContactPickerModule(reactContext: ReactApplicationContext, private val provider: ContactPicker) : ReactBaseActivityResultModule<ContactPickerHelper>(reactContext) {

  @ReactMethod
  fun pickContact(reactTag: Int, promise: Promise) {
    // Work runs on the UI thread. A call for a different reactTag resolves with an error.
    UiThreadUtil.runOnUiThread {
      if (!isMatchingReactTag(reactTag)) {
        promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("Screen is not on top")))
        return@runOnUiThread
      }
      // Local copies let the null checks smart-cast both values for the rest of the block.
      val helper = helper
      val activity = currentActivity
      if (helper != null && activity != null) {
        helper.picker.openContactPicker(activity)
        // The stored resolver is settled later from onActivityResult. If helper or activity is
        // null, the caller gets an empty error response.
        helper.resolver = PromiseResolver(promise)
      } else {
        promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptyError<Jsonable>()))
      }
    }
  }

  @ReactMethod
  fun getContacts(params: String, promise: Promise) {
    UiThreadUtil.runOnUiThread {
      val resolver = PromiseResolver<Any>(promise)
      val helper = helper
      val activity = currentActivity
      if (helper != null && activity != null) {
        try {
          // Malformed params JSON throws here and is caught below, which resolves with the
          // exception message or an empty string.
          val request = Jsonable.fromJson(params, GetContactRequest2::class.java)
          helper.picker.pickContact(activity, request,
                  PromiseResultListener<GetContactResponse>(resolver))
        } catch (throwable: Throwable) {
          resolver.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>(throwable.message ?: "")))
        }

      } else {
        resolver.promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptyError<Jsonable>()))
      }

    }
  }

  override fun getName(): String {
    return MODULE_NAME
  }

  override fun initHelper(activityHolder: ActivityHolder): ContactPickerHelper? {
    return ContactPickerHelper(provider)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only request code 3 is handled. Results with other codes, or results when no activity is
    // current, are ignored and leave any stored resolver in place.
    if (requestCode == 3 && currentActivity != null) {
      val helper = helper ?: return
      val resolver = reactApplicationContext.contentResolver
      val resultData = data?.data
      if (resultCode == Activity.RESULT_OK && resultData != null) {
        // The helper's resolver stays set until HelperResultListener settles it after the contact
        // loads.
        helper.picker.loadContact(resolver, resultData, HelperResultListener<PickContactResult>(helper))
      } else {
        val phoneResolver = helper.resolver
        if (phoneResolver != null) {
          // Without RESULT_OK and a data URI, the pending promise resolves with error code 2, the
          // same code the web bridge marks as cancelled.
          phoneResolver.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withError<Any>(2, "")))
        }
        helper.resolver = null
      }
    }
  }

  override fun onNewIntent(intent: Intent) {}

  companion object {
    const val MODULE_NAME = "GAContactPicker"
  }
}
