/*
 * Exposes dynamic feature module and React Native bundle management to JavaScript as a native
 * module. Each bridge method parses its JSON string argument into a request type with
 * JsonUtils.gson. It then hands the names from that request to DynamicFeaturesRegistry.provider
 * together with a private callback class, which later resolves the JS promise with an ApiResponse
 * serialized through JsonConfig.gson. Download methods also pass anonymous status listeners that
 * push progress to JS as didReceiveAppEvent events, each carrying a type and a nested JSON string.
 * Every shown failure path resolves the promise with an error response and none rejects it, so JS
 * must inspect errorCode.
 */
package com.dalveren.addon.dynamicfeatures.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesCancelDownloadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesUninstallCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesLoadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesCancelInstallRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesCheckInstalledModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesCheckInstalledModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDeferredUninstallRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesAndRNBundlesRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesAndRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetCombinedDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleAndRNBundleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNBundleStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNBundleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesInitDFModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatus
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesRequestCallback
import com.dalveren.addon.dynamicfeatures.proto.CombinedDownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.rnappevent.GoToPageEventData
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * The annotation and getName both read NAME, so JavaScript finds this module under that one name;
 * changing NAME means changing the JS lookup as well.
 */
@ReactModule(name = RNDynamicFeaturesModule.NAME)
class RNDynamicFeaturesModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName() = NAME

    /**
     * Cancels downloads of the named modules through the provider's cancelDFModulesDownload, and a
     * missing moduleNames list is sent as an empty list rather than null. Parsing errors and
     * anything the provider call throws synchronously are caught below. CancelInstallCallback
     * handles the outcome the provider reports later.
     */
    @ReactMethod
    fun cancelDFModulesInstall(params: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                DynamicFeaturesCancelInstallRequest::class.java
            )
            val cb = CancelInstallCallback(resolver)
            DynamicFeaturesRegistry.provider.cancelDFModulesDownload(request.moduleNames.orEmpty(), cb)
        } catch (e: Exception) {
            // The error path resolves instead of rejecting, and uses an empty message when the
            // exception has none, so JS still receives an ApiResponse JSON string to inspect;
            // every catch block in this module follows the same pattern.
            val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(res))
        }
    }

    /**
     * Uses the same provider call as getDFModuleStatus, but goes through
     * CheckInstalledModulesCallback, which reduces each module's numeric status to an installed
     * flag before resolving.
     */
    @ReactMethod
    fun checkInstalledModules(params: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                DynamicFeaturesCheckInstalledModulesRequest::class.java
            )
            val cb = CheckInstalledModulesCallback(resolver)
            DynamicFeaturesRegistry.provider.getDFModuleStatus(request.moduleNames.orEmpty(), cb)
        } catch (e: Exception) {
            val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(res))
        }
    }

    /**
     * Asks the provider to uninstall the named modules. DeferredUninstallCallback resolves with an
     * empty success on errorCode 0, so JS gets no payload beyond success or the error message.
     */
    @ReactMethod
    fun deferredUninstall(params: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                DynamicFeaturesDeferredUninstallRequest::class.java
            )
            val cb = DeferredUninstallCallback(resolver)
            DynamicFeaturesRegistry.provider.uninstallDFModules(request.moduleNames.orEmpty(), cb)
        } catch (e: Exception) {
            val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(res))
        }
    }

    /**
     * Starts a module download with the caller's progress and hideCancelButton options, passing
     * two callbacks to the provider. DownloadDFModulesCallback settles the promise, while the
     * anonymous DownloadStatusCallback may fire repeatedly and forwards each successful session
     * update to JS as an event. The promise therefore answers the request itself, and progress
     * reaches JS only through events.
     */
    @ReactMethod
    fun downloadDFModules(params: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                DynamicFeaturesDownloadDFModulesRequest::class.java
            )
            val cb = DownloadDFModulesCallback(resolver)
            DynamicFeaturesRegistry.provider.downloadDFModulesWithOptions(
                request.moduleNames.orEmpty(),
                request.progress,
                request.hideCancelButton,
                cb,
                object : DownloadStatusCallback {
                    // Status updates with a nonzero errorCode are dropped, and no event is emitted
                    // for them.
                    override fun onResponse(response: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>) {
                        if (response.errorCode == 0) {
                            val data = response.data as DynamicFeaturesGetDownloadSessionStatusResponse
                            // addProperty with a String stores data as a JSON string value, not a
                            // nested object. The emitted text looks like
                            // {"type":"DynamicFeaturesDownloadSessionStatus","data":"{...}"}, so
                            // JS must parse the data field a second time.
                            val eventMap = JsonObject().apply {
                                addProperty("type", "DynamicFeaturesDownloadSessionStatus")
                                addProperty("data", data.toJson())
                            }
                            // emit sends the whole event as one string under didReceiveAppEvent,
                            // the channel every event in this module shares, so JS listeners tell
                            // events apart by the type field.
                            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                .emit(RN_MESSAGE_EVENT_NAME, eventMap.toString())
                            // Confirmation is attempted only when the request asked for progress
                            // with a value above zero; a null or zero progress leaves
                            // CANCEL_INSTALL_STATUS unanswered here. The when has a single branch,
                            // so any other status ends after the event is sent.
                            if (request.progress != null && request.progress!! > 0) {
                                when (data.status) {
                                    // currentActivity can be null when no activity is attached;
                                    // confirmDownload is then skipped and this code does not retry
                                    // it.
                                    CANCEL_INSTALL_STATUS -> currentActivity?.let {
                                        DynamicFeaturesRegistry.provider.confirmDownload(
                                            it,
                                            data.sessionId
                                        )
                                    }
                                }
                            }
                        }
                    }

                }
            )
        } catch (e: Exception) {
            val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(res))
        }
    }

    /**
     * Downloads modules and RN bundles in one combined session. Only the combined status listener
     * forwards progress, sending each successful update as a
     * DynamicFeaturesCombinedDownloadSessionStatus event. The module and RN bundle listeners
     * passed last are the no-op classes below.
     */
    @ReactMethod
    fun downloadDFModulesAndRNBundles(params: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                DynamicFeaturesDownloadDFModulesAndRNBundlesRequest::class.java
            )
            val cb = DownloadDFModulesAndRNBundlesCallback(resolver)
            DynamicFeaturesRegistry.provider.downloadDFModulesAndRNBundles(
                request.moduleNames.orEmpty(),
                request.bundleNames.orEmpty(),
                request.progress,
                request.hideCancelButton,
                cb,
                object : CombinedDownloadStatusCallback {
                    override fun onResponse(response: ApiResponse<DynamicFeaturesGetCombinedDownloadSessionStatusResponse>) {
                        if (response.errorCode == 0) {
                            val data = response.data as DynamicFeaturesGetCombinedDownloadSessionStatusResponse
                            val eventMap = JsonObject().apply {
                                addProperty("type", "DynamicFeaturesCombinedDownloadSessionStatus")
                                addProperty("data", data.toJson())
                            }
                            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                .emit(RN_MESSAGE_EVENT_NAME, eventMap.toString())
                            if (request.progress != null && request.progress!! > 0) {
                                when (data.status) {
                                    CANCEL_INSTALL_STATUS -> currentActivity?.let {
                                        // The value handed to confirmDownload as session id is
                                        // moduleDownloadStatus converted with toInt. When that
                                        // field is null, nothing is confirmed.
                                        data.moduleDownloadStatus?.let { sessionId ->
                                            DynamicFeaturesRegistry.provider.confirmDownload(
                                                it,
                                                sessionId.toInt()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                },
                RNBundleDownloadCallback(),
                NoOpRNDownloadCallback()
            )
        } catch (e: Exception) {
            val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(res))
        }
    }

    /**
     * Downloads modules with progress fixed at 1 rather than a value from the request, and settles
     * the promise through DownloadModulesCallback. Its status listener emits no progress events.
     * It acts only on status 5, and only when the request carries goToPage, by emitting a GoToPage
     * event.
     */
    @ReactMethod
    fun downloadModules(dummy: Int, params: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                DynamicFeaturesDownloadModulesRequest::class.java
            )
            val cb = DownloadModulesCallback(resolver)
            DynamicFeaturesRegistry.provider.downloadDFModulesWithOptions(
                request.moduleNames.orEmpty(),
                1,
                request.hideCancelButton,
                cb,
                object : DownloadStatusCallback {
                    override fun onResponse(response: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>) {
                        if (response.errorCode == 0) {
                            val data = response.data as DynamicFeaturesGetDownloadSessionStatusResponse
                            // Every status other than 5 is ignored, including
                            // CANCEL_INSTALL_STATUS, so this path never calls confirmDownload even
                            // though its progress argument is 1.
                            when (data.status) {
                                5 -> {
                                    request.goToPage?.let {
                                        val eventMap = JsonObject().apply {
                                            addProperty("type", "GoToPage")
                                            // The data here is GoToPageEventData serialized with
                                            // JsonUtils.gson rather than a response's toJson, but
                                            // it is still stored as a string inside the event.
                                            addProperty("data", JsonUtils.gson.toJson(GoToPageEventData(it)))
                                        }
                                        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                            .emit(RN_MESSAGE_EVENT_NAME, eventMap.toString())
                                    }
                                }
                            }
                        }
                    }

                }
            )
        } catch (e: Exception) {
            val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(res))
        }
    }

    /**
     * Downloads RN bundles with caller-chosen progress options. Its listener is a
     * DynamicFeaturesRequestCallback, which reports through onRequest rather than onResponse like
     * the module download listeners.
     */
    @ReactMethod
    fun downloadRNBundles(params: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                DynamicFeaturesDownloadRNBundlesRequest::class.java
            )
            val cb = DownloadRNBundlesCallback(resolver)
            DynamicFeaturesRegistry.provider.downloadRNBundles(
                request.bundleNames.orEmpty(),
                request.progress,
                request.hideCancelButton,
                cb,
                object : DynamicFeaturesRequestCallback {
                    override fun onRequest(response: ApiResponse<DynamicFeaturesGetRNDownloadSessionStatusResponse>) {
                        if (response.errorCode == 0) {
                            val data = response.data as DynamicFeaturesGetRNDownloadSessionStatusResponse
                            val eventMap = JsonObject().apply {
                                addProperty("type", "DynamicFeaturesRNDownloadSessionStatus")
                                addProperty("data", data.toJson())
                            }
                            // Thins out updates for status 2 by emitting only progress values
                            // divisible by 25. For example, 0, 25, 50, 75 and 100 pass, while 30
                            // or 61 are dropped. Updates with any other status are always emitted,
                            // and the event object built above is simply discarded when an update
                            // is dropped.
                            if (data.status == 2 && data.progress % 25 != 0) return
                            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                .emit(RN_MESSAGE_EVENT_NAME, eventMap.toString())
                        }
                    }
                }
            )
        } catch (e: Exception) {
            val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(res))
        }
    }

    /**
     * Reports module and bundle status in one call. On success, the provider's whole response is
     * forwarded and serialized by JsonConfig.gson.
     */
    @ReactMethod
    fun getDFModuleAndRNBundleStatus(params: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                DynamicFeaturesGetDFModuleAndRNBundleStatusRequest::class.java
            )
            val cb = GetDFModuleAndRNBundleStatusCallback(resolver)
            DynamicFeaturesRegistry.provider.getDFModuleAndRNBundleStatus(
                request.moduleNames.orEmpty(),
                request.bundleNames.orEmpty(),
                cb
            )
        } catch (e: Exception) {
            val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(res))
        }
    }

    /**
     * Unlike checkInstalledModules, this returns the provider's per-module statuses as they are,
     * leaving their meaning to JS.
     */
    @ReactMethod
    fun getDFModuleStatus(params: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                DynamicFeaturesGetDFModuleStatusRequest::class.java
            )
            val cb = GetDFModuleStatusCallback(resolver)
            DynamicFeaturesRegistry.provider.getDFModuleStatus(request.moduleNames.orEmpty(), cb)
        } catch (e: Exception) {
            val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(res))
        }
    }

    /**
     * Fetches the download session status of the named modules once. The answer goes to the
     * promise through GetDFModulesDownloadSessionStatusCallback rather than arriving as events.
     */
    @ReactMethod
    fun getDFModulesDownloadSessionStatus(params: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                DynamicFeaturesGetDownloadSessionStatusRequest::class.java
            )
            val cb = GetDFModulesDownloadSessionStatusCallback(resolver)
            DynamicFeaturesRegistry.provider.getDownloadSessionStatus(request.moduleNames.orEmpty(), cb)
        } catch (e: Exception) {
            val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            promise.resolve(JsonConfig.gson.toJson(res))
        }
    }

    /**
     * Looks up bundle status by bundleNames; a request without bundleNames queries an empty list.
     */
    @ReactMethod
    fun getRNBundleStatus(params: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request =
                JsonUtils.gson.fromJson(
                    params,
                    DynamicFeaturesGetRNBundleStatusRequest::class.java
                )
            val cb = GetRNBundleStatusCallback(resolver)
            DynamicFeaturesRegistry.provider.getRNBundleStatus(request.bundleNames.orEmpty(), cb)
        } catch (e: Exception) {
            val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(res))
        }
    }

    /**
     * Returns at once and defers all work to the UI thread through InitDFModulesRunnable. Parsing,
     * the loadDFModules call and any error response all happen there, and a parsing exception is
     * caught inside the runnable, where it resolves the promise.
     */
    @ReactMethod
    fun initDFModules(params: String, promise: Promise) {
        UiThreadUtil.runOnUiThread(InitDFModulesRunnable(promise, params))
    }

    companion object {
        const val NAME = "DynamicFeatures"
        /**
         * Status value at which downloads with positive progress are answered with
         * confirmDownload, in downloadDFModules and downloadDFModulesAndRNBundles.
         */
        private const val CANCEL_INSTALL_STATUS = 8
        /**
         * The one event name used for every progress and navigation event this module emits; JS
         * listeners must subscribe under it.
         */
        private const val RN_MESSAGE_EVENT_NAME = "didReceiveAppEvent"
    }

    /**
     * Passed as the module status listener of the combined download, so those updates are ignored;
     * the combined status listener reports them.
     */
    private class RNBundleDownloadCallback : DownloadStatusCallback {
        override fun onResponse(response: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>) {
            // NO-OP
        }
    }

    /**
     * Fills the RN bundle listener slot of the combined download, so RN bundle progress in that
     * flow reaches JS only through the combined status listener.
     */
    private class NoOpRNDownloadCallback : DynamicFeaturesRequestCallback {
        override fun onRequest(response: ApiResponse<DynamicFeaturesGetRNDownloadSessionStatusResponse>) {
            // NO-OP
        }
    }

    /**
     * Each result callback below keeps the same shape. On errorCode 0 it resolves with the
     * provider's data. On any other code it resolves with a new response built from the error
     * message alone, so other fields of the failing response do not reach JS.
     */
    private class GetDFModuleAndRNBundleStatusCallback(val resolver: PromiseResolver<ApiResponse<*>>) :
        DynamicFeaturesGetStatusCallback {
        override fun onResponse(response: ApiResponse<Jsonable>) {
            if (response.errorCode == 0) {
                resolver.promise.resolve(JsonConfig.gson.toJson(response))
            } else {
                val res = ApiResponse.withErrorMessage<Jsonable>(
                    response.errorMessage
                )
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            }
        }
    }

    /**
     * Same pattern as above, with the error response typed to the module status response.
     */
    private class GetDFModuleStatusCallback(val resolver: PromiseResolver<ApiResponse<*>>) :
        DynamicFeaturesModuleStatusCallback {
        override fun onResponse(response: ApiResponse<DynamicFeaturesGetDFModuleStatusResponse>) {
            if (response.errorCode == 0) {
                resolver.promise.resolve(JsonConfig.gson.toJson(response))
            } else {
                val res = ApiResponse.withErrorMessage<DynamicFeaturesGetDFModuleStatusResponse>(
                    response.errorMessage
                )
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            }
        }
    }

    private class GetRNBundleStatusCallback(val resolver: PromiseResolver<ApiResponse<*>>) :
        DynamicFeaturesGetRNBundleStatusCallback {
        override fun onResponse(response: ApiResponse<Jsonable>) {
            if (response.errorCode == 0) {
                resolver.promise.resolve(JsonConfig.gson.toJson(response))
            } else {
                val res = ApiResponse.withErrorMessage<Jsonable>(
                    response.errorMessage
                )
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            }
        }
    }

    /**
     * Reshapes module status into installed flags. For modules a with status 1, b with status 2
     * and c with status 5, the resolved data is a true, b true, c false. Names and order follow
     * the provider's module list.
     */
    private class CheckInstalledModulesCallback(val resolver: PromiseResolver<ApiResponse<*>>) :
        DynamicFeaturesModuleStatusCallback {
        override fun onResponse(response: ApiResponse<DynamicFeaturesGetDFModuleStatusResponse>) {
            if (response.errorCode == 0) {
                val data = response.data as DynamicFeaturesGetDFModuleStatusResponse
                // Status 1 or 2 counts as installed
                val res = ApiResponse.withData(
                    DynamicFeaturesCheckInstalledModulesResponse(
                        data.modules.map {
                            DynamicFeaturesModuleStatus(
                                it.moduleName,
                                it.status == 1 || it.status == 2
                            )
                        }
                    )
                )
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            } else {
                val res = ApiResponse.withErrorMessage<DynamicFeaturesCheckInstalledModulesResponse>(
                    response.errorMessage
                )
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            }
        }
    }

    /**
     * On success, data is rewrapped with withData instead of forwarding the response itself, so
     * only the data part of the provider's response is serialized.
     */
    private class DownloadDFModulesAndRNBundlesCallback(val resolver: PromiseResolver<ApiResponse<*>>) :
        DynamicFeaturesDownloadCallback {
        override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>) {
            if (response.errorCode == 0) {
                val data = response.data as DynamicFeaturesDownloadDFModulesAndRNBundlesResponse
                val res = ApiResponse.withData(data)
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            } else {
                val res =
                    ApiResponse.withErrorMessage<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>(
                        response.errorMessage
                    )
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            }
        }
    }

    private class DownloadDFModulesCallback(val resolver: PromiseResolver<ApiResponse<*>>) :
        DynamicFeaturesModuleCallback {
        override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadDFModulesResponse>) {
            if (response.errorCode == 0) {
                val data = response.data as DynamicFeaturesDownloadDFModulesResponse
                val res = ApiResponse.withData(data)
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            } else {
                val res = ApiResponse.withErrorMessage<DynamicFeaturesDownloadDFModulesResponse>(
                    response.errorMessage
                )
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            }
        }

    }

    /**
     * Same logic as DownloadDFModulesCallback, kept as its own class for downloadModules.
     */
    private class DownloadModulesCallback(val resolver: PromiseResolver<ApiResponse<*>>) :
        DynamicFeaturesModuleCallback {
        override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadDFModulesResponse>) {
            if (response.errorCode == 0) {
                val data = response.data as DynamicFeaturesDownloadDFModulesResponse
                val res = ApiResponse.withData(data)
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            } else {
                val res = ApiResponse.withErrorMessage<DynamicFeaturesDownloadDFModulesResponse>(
                    response.errorMessage
                )
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            }
        }

    }

    /**
     * Forwards a successful session status response as it is; a failure is rebuilt from its error
     * message.
     */
    private class GetDFModulesDownloadSessionStatusCallback(private val resolver: PromiseResolver<ApiResponse<*>>) :
        DownloadStatusCallback {
        override fun onResponse(res: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>) {
            if (res.errorCode == 0) {
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            } else {
                val response =
                    ApiResponse.withErrorMessage<DynamicFeaturesGetDownloadSessionStatusResponse>(
                        res.errorMessage
                    )
                resolver.promise.resolve(JsonConfig.gson.toJson(response))
            }
        }
    }

    private class DownloadRNBundlesCallback(val resolver: PromiseResolver<ApiResponse<*>>) :
        DynamicFeaturesDownloadRNBundlesCallback {
        override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadRNBundlesResponse>) {
            if (response.errorCode == 0) {
                val data = response.data as DynamicFeaturesDownloadRNBundlesResponse
                val res = ApiResponse.withData(data)
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            } else {
                val res = ApiResponse.withErrorMessage<DynamicFeaturesDownloadRNBundlesResponse>(
                    response.errorMessage
                )
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            }
        }
    }

    /**
     * Success carries no data, because the provider's payload is replaced by emptySuccess; JS
     * learns only whether cancellation succeeded.
     */
    private class CancelInstallCallback(private val resolver: PromiseResolver<ApiResponse<*>>) :
        DynamicFeaturesCancelDownloadCallback {
        override fun onResponse(response: ApiResponse<Jsonable>) {
            if (response.errorCode == 0) {
                val res = ApiResponse.emptySuccess<Jsonable>()
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            } else {
                val res = ApiResponse.withErrorMessage<Jsonable>(
                    response.errorMessage
                )
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            }
        }
    }

    /**
     * Mirrors CancelInstallCallback for uninstall requests: empty success on errorCode 0,
     * otherwise only the error message.
     */
    private class DeferredUninstallCallback(private val resolver: PromiseResolver<ApiResponse<*>>) :
        DynamicFeaturesUninstallCallback {
        override fun onResponse(response: ApiResponse<Jsonable>) {
            if (response.errorCode == 0) {
                val res = ApiResponse.emptySuccess<Jsonable>()
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            } else {
                val res = ApiResponse.withErrorMessage<Jsonable>(
                    response.errorMessage
                )
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            }
        }
    }

    /**
     * Holds the raw promise and params so the whole init flow runs on the thread that executes
     * run, including creating the PromiseResolver and parsing.
     */
    private class InitDFModulesRunnable(private val promise: Promise, private val params: String) :
        Runnable {
        override fun run() {
            val resolver = PromiseResolver<ApiResponse<*>>(promise)
            try {
                val request = JsonUtils.gson.fromJson(
                    params,
                    DynamicFeaturesInitDFModulesRequest::class.java
                )
                val cb = InitDFModulesCallback(resolver)
                DynamicFeaturesRegistry.provider.loadDFModules(request.moduleNames.orEmpty(), cb)
            } catch (e: Exception) {
                val res = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
                resolver.promise.resolve(JsonConfig.gson.toJson(res))
            }
        }

        /**
         * Unlike the other callbacks, this one forwards the provider's response unchanged whatever
         * its errorCode, so on failure JS sees the provider's own error fields.
         */
        private class InitDFModulesCallback(private val resolver: PromiseResolver<ApiResponse<*>>) :
            DynamicFeaturesLoadCallback {
            override fun onResponse(response: ApiResponse<Jsonable>) {
                resolver.promise.resolve(JsonConfig.gson.toJson(response))
            }
        }
    }
}
