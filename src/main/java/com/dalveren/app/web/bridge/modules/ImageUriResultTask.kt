/*
 * Reports a saved image's URI to the saver's callback as JSON with error 0, an empty message and
 * mediaLocalUri.
 */
package com.dalveren.app.web.bridge.modules

import android.net.Uri
import com.google.gson.JsonObject

class ImageUriResultTask(val bridge: ImageAlbumSaver, val uri: Uri) : Runnable {

    override fun run() {
        val data = JsonObject()
        data.addProperty("error", 0)
        data.addProperty("errorMessage", "")
        data.addProperty("mediaLocalUri", uri.toString())

        bridge.callback?.succeed(data)
    }

}
