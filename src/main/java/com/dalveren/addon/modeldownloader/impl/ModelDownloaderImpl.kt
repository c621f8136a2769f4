/*
 * Turns each ModelDownloaderRequest into a call on the ModelDownloader object and wraps the
 * outcome in a ModelDownloaderResponse. Every method that takes a request first checks the fields
 * it needs. If any of them is null, it returns status 300 with emptyData and a message, and the
 * downloader is never reached. Otherwise the downloader's statusCode.value and statusMessage are
 * copied into the response, and a payload is added only where a file path map comes back.
 * verifyModel is the one method here that writes the object's configuration and its initialised
 * flag, and this class keeps no mutable state of its own.
 */
package com.dalveren.addon.modeldownloader.impl

import android.content.Context
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.FilePathDict
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderData
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderData_deprecated
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.filepreview.loadModels
import com.dalveren.filepreview.initConfigJson
import com.dalveren.filepreview.loadModels
import com.dalveren.filepreview.downloadModels
import com.dalveren.library.dsmodeldownloader.DownloaderConfig
import com.dalveren.library.dsmodeldownloader.ModelDownloader
import java.io.File
import java.util.UUID

class ModelDownloaderImpl : ModelDownloaderService {
    /**
     * Holds the ModelDownloader object itself, so every instance of this class shares that
     * object's state, including what verifyModel writes.
     */
    private val downloader = ModelDownloader
    /**
     * One payload instance is reused as the data of every response that carries nothing, including
     * all the status 300 replies.
     */
    private val emptyData = EmptyData()

    class EmptyData : Jsonable()

    /**
     * Needs appnameRegion, productLine and modelType; trackingData and ivFeature may be null and
     * are passed on as they are.
     */
    override fun downloadModel(context: Context, request: ModelDownloaderRequest): ModelDownloaderResponse {
        if (request.appnameRegion == null || request.productLine == null || request.modelType == null) {
            return ModelDownloaderResponse(300,
                    emptyData,
                    "appnameRegion, productLine and modelType value expected in request params but received null in at least one param")
        }
        val output = downloader.loadModels(request.appnameRegion, request.productLine, request.modelType, request.trackingData, request.ivFeature)
        return ModelDownloaderResponse(output.statusCode.value, emptyData, output.statusMessage)
    }

    override fun updateModel(context: Context, request: ModelDownloaderRequest): ModelDownloaderResponse {
        if (request.appnameRegion == null) {
            return ModelDownloaderResponse(300,
                    emptyData,
                    "appnameRegion value expected in request params but received null")
        }
        // No productLine is given here, unlike in prefetchModel, so downloadModels runs with that
        // parameter at its default; trackingData goes in as sdkInfo.
        val output = downloader.downloadModels(context, request.appnameRegion, ivFeature = request.ivFeature, sdkInfo = request.trackingData)
        return ModelDownloaderResponse(output.statusCode.value, emptyData, output.statusMessage)
    }

    override fun getModelStatus(request: ModelDownloaderRequest): ModelDownloaderResponse {
        if (request.appnameRegion == null || request.productLine == null) {
            return ModelDownloaderResponse(300,
                    emptyData,
                    "appnameRegion and productLine value expected in request params but received null in at least one param")
        }
        // modelType is always passed as null here, even when the request carries one.
        val output = downloader.loadModels(request.appnameRegion, request.productLine, null, request.trackingData, request.ivFeature)
        val filePathDict = output.responseOutput.filePathDict
        // A null map yields emptyData as the payload, while the downloader's status code and
        // message are still returned.
        return if (filePathDict != null) {
            ModelDownloaderResponse(
                    output.statusCode.value,
                    ModelDownloaderData(filePathDict = filePathDict),
                    output.statusMessage
            )
        } else {
            ModelDownloaderResponse(output.statusCode.value, emptyData, output.statusMessage)
        }
    }

    override fun listModels(context: Context): ModelDownloaderResponse {
        // Needs no request and always answers 200; the key is whatever getAppKey reads from the
        // context.
        val appnameRegion = ModelDownloader.getAppKey(context)
        return ModelDownloaderResponse(200,
                ModelDownloaderData(appnameRegion = appnameRegion),
                "AppnameRegion retrieved successfully")
    }

    override fun deleteModel(context: Context, request: ModelDownloaderRequest): ModelDownloaderResponse {
        // productLine and modelType are optional here and reach cleanModels as they are, possibly
        // null.
        if (request.appnameRegion == null || request.keepMode == null) {
            return ModelDownloaderResponse(300,
                    emptyData,
                    "keepMode and appnameRegion value expected in request params but received null in at least one param")
        }
        val output = downloader.cleanModels(context, request.keepMode, request.appnameRegion, request.productLine, request.modelType, request.trackingData, request.ivFeature)
        return ModelDownloaderResponse(output.statusCode.value, emptyData, output.statusMessage)
    }

    override fun cancelDownload(request: ModelDownloaderRequest): ModelDownloaderResponse {
        // Requires the same fields and makes the same loadModels call as downloadModel; only the
        // response differs, since it carries the paths in the deprecated shape.
        if (request.appnameRegion == null || request.productLine == null || request.modelType == null) {
            return ModelDownloaderResponse(300,
                    emptyData,
                    "appnameRegion, productLine and modelType value expected in request params but received null in at least one param")
        }
        val output = downloader.loadModels(request.appnameRegion, request.productLine, request.modelType, request.trackingData, request.ivFeature)
        val filePathDict = output.responseOutput.filePathDict
        return if (filePathDict != null) {
            // Repacks the map into the FilePathDict shape: keys "model", "license" and "config"
            // become modelName, licenseName and configName. A missing key gives null, and any
            // other keys are dropped.
            ModelDownloaderResponse(
                    output.statusCode.value,
                    ModelDownloaderData_deprecated(filePathDict = FilePathDict(
                            modelName = filePathDict["model"],
                            licenseName = filePathDict["license"],
                            configName = filePathDict["config"])),
                    output.statusMessage)
        } else {
            ModelDownloaderResponse(output.statusCode.value, emptyData, output.statusMessage)
        }
    }

    /**
     * Requires only cdnUrl; each call replaces the transaction id with a new random UUID and
     * overwrites the folders and config on the shared object.
     */
    override fun verifyModel(context: Context, request: ModelDownloaderRequest): ModelDownloaderResponse {
        if (request.cdnUrl == null) {
            return ModelDownloaderResponse(300,
                    emptyData,
                    "cdnUrl value expected in request params but received null")
        }

        // New transaction id
        ModelDownloader.transactionId = UUID.randomUUID().toString()

        // Initialize configuration
        ModelDownloader.networkConfig = DownloaderConfig(context)

        // Initialize asset manager
        ModelDownloader.assetManager = context.resources.assets
        val assets = ModelDownloader.assetManager.list("")

        // Initialize app and cache folders
        ModelDownloader.appFolderPath = File(context.filesDir, "kyc")
        ModelDownloader.cacheFolder = context.cacheDir

        // Initialize server url
        ModelDownloader.cdnUrl = if (request.cdnUrl == "") {
            // An empty cdnUrl falls back to the configured URL; this reads networkConfig, so it
            // must stay after networkConfig is assigned above.
            ModelDownloader.networkConfig.cdnUrl
        } else {
            if (request.cdnUrl.endsWith("/")) {
                // Drops only one trailing slash: "a/b/" becomes "a/b", while "a/b//" becomes
                // "a/b/".
                request.cdnUrl.substring(0..request.cdnUrl.length - 2)
            } else {
                request.cdnUrl
            }
        }

        // Refresh timeouts from request
        request.configLoadTimeoutMs?.let {
            // A null timeout leaves the value already on ModelDownloader, which may come from an
            // earlier call.
            ModelDownloader.connectTimeout = it
        }
        request.downloadTimeoutMs?.let {
            ModelDownloader.readTimeout = it
        }
        request.payloadIntervalTimeoutMs?.let {
            ModelDownloader.writeTimeout = it
        }

        // Load config json
        ModelDownloader.initConfigJson()

        // Update flag
        ModelDownloader.initialised = true

        // initialised is set only after initConfigJson returns, so an exception there leaves the
        // flag as it was and skips this reply.
        return ModelDownloaderResponse(200,
                emptyData,
                "ModelDownloader initialised successfully")
    }

    override fun prefetchModel(context: Context, request: ModelDownloaderRequest): ModelDownloaderResponse {
        if (request.appnameRegion == null || request.productLine == null) {
            return ModelDownloaderResponse(300,
                    emptyData,
                    "appnameRegion and productLine value expected in request params but received null in at least one param")
        }
        // productLine is passed positionally as the third argument, right after appnameRegion.
        val output = downloader.downloadModels(context, request.appnameRegion, request.productLine, ivFeature = request.ivFeature, sdkInfo = request.trackingData)
        return ModelDownloaderResponse(output.statusCode.value, emptyData, output.statusMessage)
    }
}
