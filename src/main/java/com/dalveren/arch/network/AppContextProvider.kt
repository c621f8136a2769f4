package com.dalveren.arch.network

import com.dalveren.shopeenetwork.common.TypedCallback
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpResponse

/**
 * The callback of a frame sent by [NetworkManager.trySend]: the answer comes back as a pushed
 * packet through the client's subscribers, so the request's own callback does nothing.
 */
internal class AppContextProvider : TypedCallback<TcpRequest, TcpResponse>
