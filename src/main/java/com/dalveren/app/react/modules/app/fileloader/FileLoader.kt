/*
 * Builds the JSON replies sent to a FileLoaderCallback and maps plugin asset names to download
 * URLs using the manifest from the application's React store. A success reply has status 1 with
 * the text in "data"; a failure reply has status 0 with "error" and "errorMessage".
 */
package com.dalveren.app.react.modules.app.fileloader

import com.google.gson.JsonObject
import com.dalveren.addon.fileloader.FileLoaderProvider
import com.dalveren.addon.fileloader.proto.FileLoaderCallback
import com.dalveren.app.react.ReactApplication

/**
 * Exposes static methods for accessing plugin file contents
 */
class FileLoader : FileLoaderProvider {
    val config = ReactApplication.get().component.reactConfig
    val manifestStore = ReactApplication.get().component.reactStore

    fun respondWithError(callback: FileLoaderCallback, errorCode: Int, message: String?) {
        val response = JsonObject()
        response.addProperty("status", 0)
        response.addProperty("error", errorCode)
        response.addProperty("errorMessage", message)
        callback.onResponse(response)
    }

    companion object {
        /**
         * Returns the first match across plugins in manifest order, as assetsBaseURL followed
         * directly by the md5. For example, base "B/" and md5 "abc" give "B/abc". No match gives
         * null.
         */
        fun getAssetUrl(fileLoader: FileLoader, assetName: String): String? {
            val manifest = fileLoader.manifestStore.manifest
            for (plugin in manifest.plugins) {
                if (plugin.strings != null) {
                    for (asset in plugin.strings!!) {
                        if (asset.path == assetName) {
                            return manifest.assetsBaseURL + asset.md5
                        }
                    }
                }
            }
            return null
        }

        fun respondWithData(fileLoader: FileLoader, callback: FileLoaderCallback, bytes: ByteArray) {
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            val `val` = String(bytes)
            val response = JsonObject()
            response.addProperty("status", 1)
            response.addProperty("data", `val`)
            callback.onResponse(response)
        }
    }
}
