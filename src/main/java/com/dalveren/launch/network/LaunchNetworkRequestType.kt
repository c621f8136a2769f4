package com.dalveren.launch.network

/**
 * The requests made at launch that the launch network manager runs and tracks.
 */
enum class LaunchNetworkRequestType {
    SHPLaunchNetworkRequestABTesting,
    SHPLaunchNetworkRequestAutoLogin,
    SHPLaunchNetworkRequestCookieRefresh,
    SHPLaunchNetworkRequestNativeHome,
    SHPLaunchNetworkRequestNativeHomeImages,
    SHPLaunchNetworkRequestRN,
    SHPLaunchNetworkRequestTabRedDot,
    SHPLaunchNetworkRequestUnreadCount,
}

interface LaunchNetworkService {
    fun submitRequest(requestType: LaunchNetworkRequestType)
}

/**
 * A launch request registered with the manager; it is sent whenever its type is submitted.
 */
interface NetworkRequest {
    val requestType: LaunchNetworkRequestType

    fun send()
}
