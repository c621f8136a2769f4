package com.dalveren.library.dsmodeldownloader

import com.dalveren.filepreview.getConfigJson
import org.json.JSONObject

class EndpointJsonLoader(private val downloader: ModelDownloader) {
    fun load() {
        downloader.endpointJSONResponse = getConfigJson(downloader, "endpoint.1.json")
        // A missing or unparsable response leaves an empty JSONObject, so endpointJSON is never
        // null after load.
        downloader.endpointJSON = downloader.endpointJSONResponse.output.json ?: JSONObject()
    }
}
