package com.dalveren.library.dsmodeldownloader

import com.dalveren.filepreview.getConfigJson
import org.json.JSONObject

class ConfigJsonLoader(private val downloader: ModelDownloader) {
    fun load() {
        downloader.configJSON = downloader.getConfigJson("config.1.json")
        // A missing or unparsable response leaves an empty JSONObject, so configJSONObject is never null
        // after load.
        downloader.configJSONObject = downloader.configJSON.responseOutput.responseJSON ?: JSONObject()
    }
}
