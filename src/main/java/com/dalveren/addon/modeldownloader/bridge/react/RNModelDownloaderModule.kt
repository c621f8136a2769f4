/*
 * Exposes the model downloader service to JavaScript as the native module DSModelDownloader. Each
 * React method takes a JSON string and rejects an empty one with E_INVALID_PARAM. Otherwise it
 * parses the string into a ModelDownloaderRequest, hands it to one provider call and resolves the
 * promise with the response serialized to JSON. The provider call runs inside the method itself,
 * so the promise settles before the method returns. getAppnameRegion skips both the check and the
 * parsing.
 */
package com.dalveren.addon.modeldownloader.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.navigator.JsonConfig
import com.dalveren.addon.common.JsonUtils
import java.io.IOException

/**
 * React Native module exposing the model downloader provider to JS.
 */
@ReactModule(name = RNModelDownloaderModule.NAME)
class RNModelDownloaderModule internal constructor(
    private val context: ReactApplicationContext,
    private val provider: ModelDownloaderService
) : ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "DSModelDownloader"
    }

    @ReactMethod
    fun cleanModels(param: String, promise: Promise) {
        // Only the empty string is rejected here; any other content goes straight to the parser.
        if (param.isNotEmpty()) {
            // Requests are parsed with JsonUtils.gson but responses are written with
            // JsonConfig.gson, so the two instances may serialize differently. Malformed JSON
            // makes fromJson throw.
            val request: ModelDownloaderRequest = JsonUtils.gson.fromJson<ModelDownloaderRequest>(param, ModelDownloaderRequest::class.java)
            // deleteModel receives the context and the parsed request, and the promise resolves
            // with its response as JSON. An exception it throws is not turned into a rejection
            // here.
            provider.deleteModel(context, request).also { response ->
                promise.resolve(JsonConfig.gson.toJson(response))
            }
        } else {
            promise.reject("E_INVALID_PARAM", "Empty parameter")
        }
    }

    @ReactMethod
    fun downloadAllModels(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest = JsonUtils.gson.fromJson<ModelDownloaderRequest>(param, ModelDownloaderRequest::class.java)
            // downloadAllModels delegates to updateModel with the context and request, resolving
            // with the JSON response.
            provider.updateModel(context, request).also { response ->
                promise.resolve(JsonConfig.gson.toJson(response))
            }
        } else {
            promise.reject("E_INVALID_PARAM", "Empty parameter")
        }
    }

    @ReactMethod
    fun downloadModel(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest = JsonUtils.gson.fromJson<ModelDownloaderRequest>(param, ModelDownloaderRequest::class.java)
            // Same flow as the methods above, calling provider.downloadModel.
            provider.downloadModel(context, request).also { response ->
                promise.resolve(JsonConfig.gson.toJson(response))
            }
        } else {
            promise.reject("E_INVALID_PARAM", "Empty parameter")
        }
    }

    @ReactMethod
    fun downloadProductLineModels(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest = JsonUtils.gson.fromJson<ModelDownloaderRequest>(param, ModelDownloaderRequest::class.java)
            // downloadProductLineModels delegates to prefetchModel.
            provider.prefetchModel(context, request).also { response ->
                promise.resolve(JsonConfig.gson.toJson(response))
            }
        } else {
            promise.reject("E_INVALID_PARAM", "Empty parameter")
        }
    }

    @ReactMethod
    fun getAppnameRegion(param: String, promise: Promise) {
        // param is ignored: there is no emptiness check or parsing, and listModels takes only the
        // context. Any string, including an empty one, resolves with its response.
        provider.listModels(context).also { response ->
            promise.resolve(JsonConfig.gson.toJson(response))
        }
    }

    @ReactMethod
    @Throws(IOException::class)
    fun initDownloader(param: String, promise: Promise) {
        // An empty param is rejected before the try block, so only a parsed request reaches
        // verifyModel.
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest = JsonUtils.gson.fromJson<ModelDownloaderRequest>(param, ModelDownloaderRequest::class.java)
            try {
                provider.verifyModel(context, request).also { response ->
                    promise.resolve(JsonConfig.gson.toJson(response))
                }
            } catch (e: IOException) {
                // Only an IOException from verifyModel becomes a rejection carrying that
                // exception. Other exceptions, and parse failures before the try, escape the
                // method.
                promise.reject(e)
            }
        } else {
            promise.reject("E_INVALID_PARAM", "Empty parameter")
        }
    }

    @ReactMethod
    fun loadModel(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest = JsonUtils.gson.fromJson<ModelDownloaderRequest>(param, ModelDownloaderRequest::class.java)
            // loadModel delegates to cancelDownload, which, unlike the calls above, is given no
            // context.
            provider.cancelDownload(request).also { response ->
                promise.resolve(JsonConfig.gson.toJson(response))
            }
        } else {
            promise.reject("E_INVALID_PARAM", "Empty parameter")
        }
    }

    @ReactMethod
    fun loadProductLineModels(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest = JsonUtils.gson.fromJson<ModelDownloaderRequest>(param, ModelDownloaderRequest::class.java)
            // loadProductLineModels delegates to getModelStatus, also without the context.
            provider.getModelStatus(request).also { response ->
                promise.resolve(JsonConfig.gson.toJson(response))
            }
        } else {
            promise.reject("E_INVALID_PARAM", "Empty parameter")
        }
    }

    override fun getName() = NAME
}
