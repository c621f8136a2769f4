package com.dalveren.luban.common.constant

/** The connection type; its ordinal is the reported network status. */
enum class NetworkState {
    NETWORK_STATUS_UNKNOWN,
    NETWORK_STATUS_NOT_REACHABLE,
    NETWORK_STATUS_WIFI,
    NETWORK_STATUS_DATA,
    NETWORK_STATUS_2G,
    NETWORK_STATUS_3G,
    NETWORK_STATUS_4G,
    NETWORK_STATUS_5G,
    NETWORK_STATUS_VPN
}
