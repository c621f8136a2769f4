/*
 * Exposes image picking, photo capture and recent-image lookup to React Native JavaScript as
 * GAImagePicker. Each bridge call first needs a current activity. It then launches a coroutine on
 * the main scope and checks the react tag. Next it parses the JSON request with Gson and hands it
 * to the helper from the injected factory, with the JS promise wrapped in a PromiseResolver.
 * Failure paths resolve the promise rather than reject it: picking and capture answer with a
 * status-0 ReactImagePickerResponse, and recent-image lookup with an ApiResponse error of code 1.
 */
package com.dalveren.addon.imagepicker.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.imagepicker.proto.react.GetRecentImageRequest
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.react.ReactImagePickerResponse
import com.dalveren.addon.imagepicker.proto.react.ReactImageResult
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.addon.common.JsonUtils
import com.dalveren.navigator.JsonConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The annotation name and getName must stay identical, since both carry the name JavaScript uses
 * to find this module.
 */
@ReactModule(name = "GAImagePicker")
class RNImagePickerModule(ctx: ReactApplicationContext,
                          private val factory: RNImagePickerHelper.HelperFactory)
  : ReactBaseActivityResultModule<RNImagePickerHelper>(ctx) {

  /**
   * Created on first use; coroutines launched here run on the main dispatcher, so helper calls
   * start on the UI thread.
   */
  private val coroutineScope: CoroutineScope by lazy {
    MainScope()
  }

  override fun getName(): String {
    return "GAImagePicker"
  }

  /**
   * Builds the helper through the injected factory; the three bridge methods and onActivityResult
   * all delegate to it.
   */
  override fun initHelper(activityHolder: ActivityHolder?): RNImagePickerHelper {
    return factory.create(activityHolder)
  }

  override fun onNewIntent(intent: Intent?) {

  }

  /**
   * A result reaches the picker only while an activity is present; with no activity it is dropped.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    currentActivity?.let { helper?.imagePicker?.onActivityResult(it, requestCode, resultCode, data) }
  }

  @ReactMethod
  fun pickImage(reactTag: Int, jsonString: String?, jsPromise: Promise?) {
    // With no current activity nothing is launched, and jsPromise is answered as a failure.
    currentActivity?.let { currentActivity ->
      coroutineScope.launch {
        // A call whose reactTag does not match is not handled, and its promise is answered as a failure.
        if (isMatchingReactTag(reactTag)) {
          // A malformed or mistyped JSON request answers the promise with status 0 and ends the
          // coroutine before the helper is called.
          val pickImageRequest = try {
            JsonUtils.gson.fromJson(jsonString, PickImageRequest::class.java)
          } catch (e: Exception) {
            jsPromise?.resolve(JsonConfig.gson.toJson(ReactImagePickerResponse().apply { setStatus(0) }))
            return@launch
          }
          // The helper answers the JS promise later through this typed wrapper.
          val promise = PromiseResolver<ReactImagePickerResponse>(jsPromise)
          helper?.pickImage(currentActivity, pickImageRequest, promise)
        } else {
          jsPromise?.resolve(JsonConfig.gson.toJson(ReactImagePickerResponse().apply { setStatus(0) }))
        }
      }
    } ?: jsPromise?.resolve(JsonConfig.gson.toJson(ReactImagePickerResponse().apply { setStatus(0) }))
  }

  @ReactMethod
  fun takePhoto(reactTag: Int, jsonString: String?, jsPromise: Promise?) {
    // Same checks and failure answers as pickImage, but the helper is asked to capture a photo
    // instead.
    currentActivity?.let { currentActivity ->
      coroutineScope.launch {
        if (isMatchingReactTag(reactTag)) {
          val pickImageRequest = try {
            JsonUtils.gson.fromJson(jsonString, PickImageRequest::class.java)
          } catch (e: Exception) {
            jsPromise?.resolve(JsonConfig.gson.toJson(ReactImagePickerResponse().apply { setStatus(0) }))
            return@launch
          }
          val promise = PromiseResolver<ReactImagePickerResponse>(jsPromise)
          helper?.takePhoto(currentActivity, pickImageRequest, promise)
        } else {
          jsPromise?.resolve(JsonConfig.gson.toJson(ReactImagePickerResponse().apply { setStatus(0) }))
        }
      }
    } ?: jsPromise?.resolve(JsonConfig.gson.toJson(ReactImagePickerResponse().apply { setStatus(0) }))
  }

  @ReactMethod
  fun getRecentImage(jsonString: String?, jsPromise: Promise?) {
    currentActivity?.let { currentActivity ->
      coroutineScope.launch {
        // Unlike the other two methods, this one takes no reactTag argument, so the check uses the
        // reactTag visible in the class scope.
        if (isMatchingReactTag(reactTag)) {
          val getRecentImageRequest = try {
            JsonUtils.gson.fromJson(jsonString, GetRecentImageRequest::class.java)
          } catch (e: Exception) {
            // Errors here use the ApiResponse shape with code 1 and the exception message, or an
            // empty message when that is null.
            jsPromise?.resolve(JsonConfig.gson.toJson(ApiResponse.withError<ReactImageResult>(1, e.message ?: "")))
            return@launch
          }
          val promise = PromiseResolver<ApiResponse<ReactImageResult>>(jsPromise)
          helper?.getRecentImage(currentActivity, getRecentImageRequest, promise)
        } else {
          jsPromise?.resolve(JsonConfig.gson.toJson(ApiResponse.withError<ReactImageResult>(1, "React tag does not match")))
        }
      }
    } ?: jsPromise?.resolve(JsonConfig.gson.toJson(ApiResponse.withError<ReactImageResult>(1, "No current activity")))
  }
}
