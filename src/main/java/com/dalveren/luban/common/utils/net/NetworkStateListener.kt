package com.dalveren.luban.common.utils.net

import com.dalveren.luban.common.constant.NetworkState

/** Told when the connection comes, goes or changes type. */
interface NetworkStateListener {

    fun onNetworkChanged(isAvailable: Boolean, networkState: NetworkState)
}
