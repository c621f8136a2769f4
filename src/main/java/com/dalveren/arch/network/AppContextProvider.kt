package com.dalveren.arch.network

import com.dalveren.app.manager.RequestManager
import com.dalveren.shopeenetwork.common.TypedCallback
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpResponse
import com.renvemex.network.app.support.DataHandler
import com.renvemex.network.app.support.ResponseHandler

/**
 * The callback of a frame sent by [NetworkManager.trySend]: the answer comes back as a pushed
 * packet through the client's subscribers. A request that fails or times out while still pending
 * (RequestManager) ends in the error of the processor of its command, with the request id.
 */
internal class AppContextProvider(private val command: Int, private val requestId: String) :
    TypedCallback<TcpRequest, TcpResponse> {
  override fun onFailure(request: TcpRequest?, response: TcpResponse?) {
    if (RequestManager.getInstance().removeRequest(requestId) != null) {
      (DataHandler.getInstance().handlers.get(command) as? ResponseHandler)
          ?.onErrorResponse(requestId.toByteArray(), 0)
    }
  }
}
