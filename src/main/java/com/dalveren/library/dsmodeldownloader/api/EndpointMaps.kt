package com.dalveren.library.dsmodeldownloader.api

/**
 * The parts of the downloader's server address: getEndpointUrl joins "https://mall.", the
 * environment's prefix and the region's domain. The domains are placeholders of this build.
 */
object EndpointMaps {
    val environmentMap: Map<String, String> = mapOf(
        "live" to "",
        "uat" to "uat.",
        "staging" to "staging.",
        "test" to "test.",
    )

    val regionMap: Map<String, String> = mapOf(
        "AR" to "example.com.ar",
    )
}
