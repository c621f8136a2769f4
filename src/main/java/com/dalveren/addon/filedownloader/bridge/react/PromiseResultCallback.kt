/*
 * Adapts the downloader's result callback to a React promise. Each ApiResponse is turned into a
 * JSON string with the shared Gson instance and resolved, never rejected, so JavaScript always
 * receives text to parse.
 */
package com.dalveren.addon.filedownloader.bridge.react

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.filedownloader.FileDownloaderCallbacks
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

internal class PromiseResultCallback(
    val promise: PromiseResolver<Any>,
) : FileDownloaderCallbacks.DownloadCallback {

    override fun onResult(result: ApiResponse<Jsonable>) {
        promise.promise.resolve(JsonConfig.gson.toJson(result))
    }
}
