/*
 * Exposes permission checks and requests to React Native JS under the module name GAAppPermission.
 * Each method parses a JSON request string and hands it to one of three places: the
 * PermissionsService built from the factory, the current activity, or a PermissionRequestHandler
 * wrapping that same service. It then resolves the JS promise with a JSON-encoded ApiResponse
 * carrying either data or an error message, so bad input resolves rather than rejects. Activity
 * results reaching onActivityResult are forwarded by request code to the same handler instance
 * that issued special-permission requests.
 */
package com.dalveren.addon.permissions.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.permissions.FunctionCallbackAdapter
import com.dalveren.addon.permissions.PermissionRequestHandler
import com.dalveren.addon.permissions.PermissionRequestHandler.ResultCallback
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.addon.permissions.PermissionsService.PermissionsServiceFactory
import com.dalveren.addon.permissions.proto.PermissionName
import com.dalveren.addon.permissions.proto.PermissionRequest3
import com.dalveren.addon.permissions.proto.PermissionResponseData
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.addon.permissions.proto.StatusResponse
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNPermissionModule.NAME)
class RNPermissionModule(ctx: ReactApplicationContext,
                         factory: PermissionsServiceFactory) : ReactBaseActivityResultModule<RNPermissionHelper>(ctx) {

    /**
     * Created once per module instance and shared by app-permission checks and the
     * special-permission handler below.
     */
    private val provider: PermissionsService = factory.create(ctx)
    /**
     * This one instance both starts special-permission requests and receives onActivityResult, so
     * a request and its result reach the same object.
     */
    private val specialPermissionDelegate = PermissionRequestHandler(provider)

    override fun getName(): String {
        return NAME
    }

    override fun initHelper(holder: ActivityHolder?): RNPermissionHelper {
        return RNPermissionHelper()
    }

    /**
     * Only the request code is passed on; resultCode and data are not used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        specialPermissionDelegate.onActivityResult(requestCode)
    }

    override fun onNewIntent(intent: Intent?) {}

    // Responses are handed to JS as JSON strings.
    @ReactMethod
    fun checkAppPermission(tag: Int, request: String?, promise: Promise?) {
        val result = PromiseResolver<PermissionResponseData>(promise)
        val r = Jsonable.fromJson(request, PermissionRequest3::class.java)
        // A request that parsed to null and one with no permissions both resolve with an error
        // message, and the service is never called.
        if (r == null || !r.hasPermissions()) {
            result.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<PermissionResponseData>("permissionList must not be null or empty")))
            return
        }
        // A check needs no tag match or activity, only the application context;
        // AppPermissionCallback resolves the promise when the service reports.
        provider.requestPermissions(reactApplicationContext, r, AppPermissionCallback(result))
    }

    @ReactMethod
    fun requestAppPermission(tag: Int, request: String?, promise: Promise?) {
        val result = PromiseResolver<PermissionResponseData>(promise)
        // Requests that may show UI are only made when the tag matches the screen on top;
        // otherwise the promise resolves with an error.
        if (!isMatchingReactTag(tag)) {
            result.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<PermissionResponseData>("Screen is not on top")))
        } else {
            val activity = currentActivity
            // The current activity must implement PermissionsReactBridge, which performs the
            // request; a null activity also fails this check and gets the error.
            if (activity !is PermissionsReactBridge) {
                result.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<PermissionResponseData>("GAAppPermission only works if the current activity implements the PermissionAwareActivity interface.")))
                return
            }
            val r = Jsonable.fromJson(request, PermissionRequest3::class.java)
            if (r == null || !r.hasPermissions()) {
                result.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<PermissionResponseData>("permissionList must not be null or empty")))
            } else {
                val helper = helper
                if (helper != null) {
                    // PermissionRequestCallback resolves the promise once the activity reports the
                    // results.
                    activity.requestPermission(r, PermissionRequestCallback(result))
                }
            }
        }
    }

    @ReactMethod
    fun checkSpecialPermission(tag: Int, request: String?, promise: Promise) {
        val result = PromiseResolver<StatusResponse>(promise)
        // Any Throwable thrown while parsing or starting the status lookup is caught and resolved
        // as an error response, using an empty string when the exception has no message.
        try {
            val r = Jsonable.fromJson(request, PermissionName::class.java)
            // The lambda resolves the promise with the status whenever the handler delivers it.
            specialPermissionDelegate.sendStatus(r.name, FunctionCallbackAdapter { status: StatusResponse ->
                result.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withData(status)))
            })
        } catch (e: Throwable) {
            result.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<StatusResponse>(if (e.message == null) "" else e.message!!)))
        }
    }

    @ReactMethod
    fun requestSpecialPermission(tag: Int, request: String?, promise: Promise) {
        val result = PromiseResolver<StatusResponse>(promise)
        try {
            val r = Jsonable.fromJson(request, PermissionName::class.java)
            // currentActivity!! throws when no activity is attached; the catch below turns that
            // into an error response like any other failure.
            specialPermissionDelegate.requestPermission(currentActivity!!, r.name, SpecialPermissionResultCallback(result))
        } catch (e: Throwable) {
            result.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<StatusResponse>(if (e.message == null) "" else e.message!!)))
        }
    }

    /**
     * Same conversion as PermissionRequestCallback: results become data and the popup tap action
     * is sent as its enum ordinal.
     */
    private class AppPermissionCallback(private val promise: PromiseResolver<PermissionResponseData>) : PermissionsService.PermissionResultCallback {
        override fun onResult(resultList: List<Boolean?>?,
                              authorizationStatuses: List<Int>?,
                              popupTapAction: PopupTapAction) {
            promise.promise.resolve(JsonConfig.gson.toJson(
                    ApiResponse.withData(PermissionResponseData(
                            resultList, authorizationStatuses, popupTapAction.ordinal))))

        }
    }

    /**
     * Wraps the status reported by the special-permission handler in a success response.
     */
    private class SpecialPermissionResultCallback(private val promise: PromiseResolver<StatusResponse>) : ResultCallback {
        override fun onResult(status: StatusResponse) {
            promise.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withData(status)))
        }
    }

    companion object {
        /**
         * Name JS uses to look up this module; it also appears in the activity error message in
         * requestAppPermission.
         */
        const val NAME = "GAAppPermission"
    }

}
