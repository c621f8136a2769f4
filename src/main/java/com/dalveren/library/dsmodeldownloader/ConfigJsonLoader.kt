package com.dalveren.library.dsmodeldownloader

import com.dalveren.filepreview.getConfigJson
import org.json.JSONObject

class ConfigJsonLoader(private val downloader: ModelDownloader) {
    fun load() {
        downloader.configJSONResponse = getConfigJson(downloader, "config.1.json")
        // A missing or unparsable response leaves an empty JSONObject, so configJSON is never null
        // after load.
        downloader.configJSON = downloader.configJSONResponse.output.json ?: JSONObject()
    }
}
