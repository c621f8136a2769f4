/*
 * Bridges a JavaScript request for a text asset to the file loader. The argument is parsed as JSON
 * to get its "filename". That name is checked and appended to the configured asset path, and a
 * download task is then queued on a background executor. Checks that fail are reported through the
 * loader's respondWithError with code 2, and no task is queued for them. Results come back through
 * JsonPromiseListener.
 */
package com.dalveren.addon.fileloader.bridge.react

import android.text.TextUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.fileloader.FileLoaderProvider
import com.dalveren.addon.fileloader.proto.FileLoaderCallback
import com.dalveren.app.react.config.ReactConfig
import com.dalveren.app.react.modules.app.fileloader.FileDownloadTask
import com.dalveren.app.react.modules.app.fileloader.FileLoader
import org.json.JSONException
import org.json.JSONObject

/**
 * Exposed to JavaScript as "GAFileLoader"; the promise resolves with a JSON string, and errors go
 * through the loader's respondWithError.
 */
@ReactModule(name = RNFileLoaderModule.NAME)
class RNFileLoaderModule(
    context: ReactApplicationContext,
    private val provider: FileLoaderProvider
) : ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return NAME
    }

    /**
     * fileName is itself a JSON object string, such as {"filename":"help.txt"}. Text that is not
     * JSON, or that lacks "filename", throws JSONException out of this method and never reaches
     * respondWithError.
     */
    @ReactMethod
    @Throws(JSONException::class)
    fun loadTextAsset(fileName: String, promise: Promise) {
        val listener = JsonPromiseListener(promise)
        // The provider must actually be a FileLoader, because any other FileLoaderProvider makes
        // this cast throw ClassCastException.
        val loader = provider as FileLoader
        if (fileName.isEmpty()) {
            loader.respondWithError(listener, 2, "Empty params")
        } else {
            val name = JSONObject(fileName).getString("filename")
            val config: ReactConfig = loader.config
            // The requested file name is resolved against the configured asset location
            val path = config.assetPath + name
            if (TextUtils.isEmpty(name)) {
                loader.respondWithError(listener, 2, "Empty filename")
            } else if (leavesBase(name)) {
                loader.respondWithError(listener, 2, "Invalid filename")
            } else {
                // The task runs with zero delay, and the promise is settled later from the task
                // through the listener, not here.
                org.androidannotations.api.BackgroundExecutor.execute(FileDownloadTask(loader, path, listener, name), 0L)
            }
        }
    }

    /**
     * Splits on both slash kinds and flags any segment that is exactly "..". For example,
     * "img/../x.txt" gives ["img", "..", "x.txt"] and returns true, while "a..b.txt" stays one
     * segment and returns false.
     */
    private fun leavesBase(name: String): Boolean {
        return name.split('/', '\\').any { it == ".." }
    }

    /**
     * Only the success callback is implemented here, and it resolves with the object's JSON text.
     */
    internal class JsonPromiseListener(private val promise: Promise) : FileLoaderCallback {
        override fun onResponse(jsonObject: JsonObject) {
            promise.resolve(jsonObject.toString())
        }
    }

    companion object {
        const val NAME = "GAFileLoader"
    }
}
