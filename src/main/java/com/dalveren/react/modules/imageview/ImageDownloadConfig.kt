package com.dalveren.react.modules.imageview

/**
 * Where the React image views fetch a bundle drawable that is missing on disk: remoteUrlPrefix is
 * the assets' base URL of the manifest, localPathPrefix the bundle folder the drawable belongs in
 * (both ending in "/"), version the RN version as a number (e.g. "5.38.0" gives 53800), which picks
 * the remote file name scheme. Set when the app starts; nothing is fetched while a prefix is null.
 */
object ImageDownloadConfig {
    @JvmStatic
    var remoteUrlPrefix: String? = null

    @JvmStatic
    var localPathPrefix: String? = null

    @JvmStatic
    var version: Int = 0
}
