/*
 * Adapts one TcpRequest to the oktcp library. The constructor turns the request into a
 * RequestConfig and a PendingRequest bound to the shared client's connection, dispatcher, executor
 * and request middlewares. enqueue attaches a listener and hands a RequestRunner to the request's
 * scheduler. The listener turns each library result back into a TcpResponse, unwrapping the packet
 * from WrapperOkTcpPacket and mapping the error through toTcpStatus, then reports it to the
 * TypedCallback. handleResponse completes the same PendingRequest directly with a given result.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.Client
import com.ixtefen.oktcp.RequestConfig
import com.ixtefen.oktcp.Result2
import com.ixtefen.oktcp.RequestHandle
import com.ixtefen.oktcp.ResponseListener
import com.ixtefen.oktcp.internal.PendingRequest
import com.ixtefen.oktcp.internal.RequestRunner
import com.dalveren.sdk.logTcpDebug
import com.dalveren.sdk.logTcpError
import com.dalveren.sdk.logTcpInfo
import com.dalveren.sdk.toTcpRequest
import com.dalveren.sdk.toTcpStatus
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.ixtefen.oktcp.Result2 as TcpPacketResult
import com.dalveren.shopeenetwork.common.tcp.TcpRequestHandler
import com.dalveren.shopeenetwork.common.tcp.TcpResponse
import com.dalveren.shopeenetwork.common.TypedCallback

/**
 * The PendingRequest is created when the call is constructed, while scheduling happens only in
 * enqueue.
 */
internal class OkTcpCall(
    request: TcpRequest,
    okTcpClient: Client,
    val loggingConfig: LoggingConfig?
) : TcpRequestHandler(request) {
    /**
     * Typed as RequestHandle but always built as a PendingRequest, which is why handleResponse and
     * enqueue can cast it back without the cast failing.
     */
    val call: RequestHandle =
        RequestConfig
            .Builder()
            .apply {
                // The packet is wrapped so the listener below can recover the original packet by
                // casting the library's result back to WrapperOkTcpPacket.
                this.request = WrapperOkTcpPacket(request.packet)
                this.requestId = request.name
                // Narrowed with toInt because RequestConfig takes an Int timeout.
                this.timeoutMillis = request.timeoutMillis.toInt()
            }.build()
            .let { config ->
                PendingRequest(
                    okTcpClient.connection,
                    config,
                    okTcpClient.dispatcher,
                    okTcpClient.executor,
                    okTcpClient.requestMiddlewares
                )
            }

    /**
     * Completes the pending request with the given result, as an answer from the connection
     * would.
     */
    override fun handleResponse(result: TcpPacketResult) {
        (call as PendingRequest).complete(result.error, result.request)
    }

    /**
     * Results reach typedCallback only through the listener built here: the library's onFailure
     * goes to TypedCallback.onFailure and its onSuccess goes to onResponse.
     */
    override fun enqueue(typedCallback: TypedCallback<TcpRequest, TcpResponse>) {
        if (loggingConfig != null && loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("Enqueueing call")
            loggingConfig.logger.logTcpInfo("Enqueueing call", "Request:", request)
        }
        val listener =
            object : ResponseListener {
                override fun onFailure(
                    requestConfig: RequestConfig?,
                    response: Result2?
                ) {
                    if (loggingConfig != null && loggingConfig.enabled) {
                        loggingConfig.logger.logTcpDebug("Call failed")
                        loggingConfig.logger.logTcpInfo("Call failed", "Call:", this@OkTcpCall, "OkTcp Request:", requestConfig, "OkTcp Response:", response)
                        loggingConfig.logger.logTcpError("Call failed", "Call:", this@OkTcpCall, "OkTcp Request:", requestConfig, "OkTcp Response:", response)
                    }

                    // The library's result carries the sent packet in its request field. A value
                    // of any other type is logged and reported as a null packet rather than
                    // failing the callback.
                    val packet =
                        if (response != null) {
                            (response.request as? WrapperOkTcpPacket)?.packet ?: run {
                                if (loggingConfig != null && loggingConfig.enabled) {
                                    loggingConfig.logger.logTcpError("Packet ${response.request} is not WrapperOkTcpPacket")
                                }
                                null
                            }
                        } else {
                            null
                        }
                    // Both values stay null when the library passes no config, no response or no
                    // error, and those nulls are handed on as they are.
                    val tcpRequest = requestConfig?.toTcpRequest()
                    val tcpError = response?.error?.toTcpStatus()

                    // The false flag marks the response as failed; onSuccess builds the same shape
                    // with true.
                    typedCallback.onFailure(
                        tcpRequest,
                        TcpResponse(
                            tcpError,
                            packet,
                            false
                        )
                    )
                }

                override fun onSuccess(
                    requestConfig: RequestConfig?,
                    response: Result2?
                ) {
                    if (loggingConfig != null && loggingConfig.enabled) {
                        loggingConfig.logger.logTcpDebug("Call response")
                        loggingConfig.logger.logTcpInfo("Call response", "Call:", this@OkTcpCall, "OkTcp Request:", requestConfig, "OkTcp Response:", response)
                    }

                    val packet =
                        if (response != null) {
                            (response.request as? WrapperOkTcpPacket)?.packet ?: run {
                                if (loggingConfig != null && loggingConfig.enabled) {
                                    loggingConfig.logger.logTcpError("Packet ${response.request} is not WrapperOkTcpPacket")
                                }
                                null
                            }
                        } else {
                            null
                        }
                    // A success result can still carry an error code, and it is passed through
                    // rather than dropped.
                    val tcpError = response?.error?.toTcpStatus()
                    val tcpResponse = TcpResponse(
                        tcpError,
                        packet,
                        true
                    )

                    if (loggingConfig != null && loggingConfig.enabled) {
                        loggingConfig.logger.info("Response: $tcpResponse")
                    }

                    typedCallback.onResponse(
                        requestConfig?.toTcpRequest(),
                        tcpResponse
                    )
                }
            }

        // The listener is assigned before the runner is scheduled, so a result produced on the
        // scheduler already has a listener to reach.
        val pendingRequest = call as PendingRequest
        pendingRequest.listener = listener
        pendingRequest.scheduler.execute(RequestRunner(pendingRequest))
    }
}
