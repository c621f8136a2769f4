package com.dalveren.library.dsmodeldownloader

import com.dalveren.filepreview.getConfigJson
import org.json.JSONObject

class EndpointJsonLoader(private val downloader: ModelDownloader) {
    fun load() {
        downloader.endpointJSON = downloader.getConfigJson("endpoint.1.json")
        // A missing or unparsable response leaves an empty JSONObject, so endpointJSONObject is never
        // null after load.
        downloader.endpointJSONObject = downloader.endpointJSON.responseOutput.responseJSON ?: JSONObject()
    }
}
