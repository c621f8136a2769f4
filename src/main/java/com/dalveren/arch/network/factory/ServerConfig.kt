package com.dalveren.arch.network.factory

import com.dalveren.app.data.viewmodel.ServerData

/**
 * The server addresses the network layer connects to: the server lists from the app config, the
 * TCP connection URL chosen from them, the file and image-search upload servers, and when the
 * chosen URLs were last used (seconds, as TimeHelper gives them).
 */
interface ServerConfig {
    val serverData: List<ServerData>
    var connectionURL: String
    var fileServerURL: String
    var imageSearchUploadServerURL: String
    var lastUsedTime: Int
}
