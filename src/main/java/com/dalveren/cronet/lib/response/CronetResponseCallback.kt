/*
 * Receives Cronet's asynchronous events for one request and turns them into an OkHttp Response
 * plus NetWorkMetrics for the waiting interceptor. onResponseStarted builds the status line and
 * headers, then starts reading into a 32 KiB buffer. Each onReadCompleted appends one chunk to an
 * in-memory stream and asks for the next, and onSucceeded wraps the collected bytes as the body.
 * onFailed and onCanceled instead record the error and notify every registered listener. Each of
 * these final callbacks opens completion, which releases the interceptor thread.
 */
package com.dalveren.cronet.lib.response

import android.app.ActivityManager
import android.os.ConditionVariable
import com.dalveren.cronet.lib.CronetEngineHolder
import com.dalveren.cronet.lib.exception.ErrorCodeMapper
import com.dalveren.cronet.lib.metrics.NetWorkMetrics
import com.dalveren.cronet.lib.utils.CronetLog
import com.dalveren.cronet.lib.utils.GsonUtils2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.WritableByteChannel
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

internal class CronetResponseCallback(
    okhttpRequest: Request, netWorkMetrics: NetWorkMetrics
) : UrlRequest.Callback() {
    private val channel: WritableByteChannel
    val responseConvert = CronetResponse(okhttpRequest, netWorkMetrics)
    val completion = ConditionVariable()
    private val bodyBuffer = ByteArrayOutputStream()
    internal var exception: IOException? = null
    internal var redirectCount = 0
    private val metrics: NetWorkMetrics

    init {
        channel = Channels.newChannel(bodyBuffer)
        metrics = netWorkMetrics
        netWorkMetrics.requestURL = okhttpRequest.url().toString()
        val appProInfo: ActivityManager.RunningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProInfo)
        // Lower importance values mean more foreground, so appStatus is 1 for a foreground or more
        // important process at the moment the callback is created, and 0 otherwise.
        netWorkMetrics.appStatus = if (appProInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) 1 else 0
    }

    /**
     * Serializes the metrics again for each listener and passes the JSON to that listener's
     * onError; with no listeners, nothing is sent.
     */
    private fun reportError() {
        val services = CronetEngineHolder.SingletonHolder.INSTANCE.services
        for (it in services.entries){
            val value = it.value
            val info: String = GsonUtils2.GSON.toJson(this.metrics)
            value.onError(info)
        }
    }

    override fun onCanceled(request: UrlRequest, info: UrlResponseInfo?) {
        CronetLog.D("[Receive]: failed , URLResponseInfo.url: %s", info?.url.orEmpty())
        metrics.receiveResult = 0
        // exception is present only when the interceptor stored one before canceling; without it,
        // errorMessage and errorCode keep their earlier values.
        exception?.also {
            var message = it.message
            if (message == null) {
                message = it.cause?.message
            }
            metrics.errorMessage = message ?: "onCanceled unknown exception message "
            metrics.errorCode = ErrorCodeMapper.toErrorCode(it)
        }
        reportError()
        completion.open()
    }

    override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: CronetException?) {
        CronetLog.D("[Error]: failed %s, URLResponseInfo.url: %s, error: %s", error?.message.orEmpty(), info?.url.orEmpty(), error?.javaClass?.canonicalName.orEmpty())
        // A null error leaves exception null, so the interceptor returns the response as it stands
        // instead of throwing.
        exception = error
        metrics.receiveResult = 0
        exception?.also {
            var message = it.message
            if (message == null) {
                message = it.cause?.message
            }
            metrics.errorMessage = message ?: "onFailed unknown exception message "
            metrics.errorCode = ErrorCodeMapper.toErrorCode(it)
        }
        reportError()
        completion.open()
    }

    /**
     * flip turns the buffer Cronet just filled into one that can be read into bodyBuffer.
     * Afterwards, clear lets the same buffer take the next chunk requested below.
     */
    override fun onReadCompleted(request: UrlRequest, info: UrlResponseInfo, byteBuffer: ByteBuffer) {
        (byteBuffer as Buffer).flip()
        try {
            channel.write(byteBuffer)
        } catch (e: IOException) {
            // A failed write loses this chunk, but reading still goes on.
            e.printStackTrace()
        }
        (byteBuffer as Buffer).clear()
        request.read(byteBuffer)
    }

    override fun onRedirectReceived(
        request: UrlRequest,
        info: UrlResponseInfo,
        newLocationUrl: String
    ) {
        // The check uses the count from before the increment, so the 21st redirect (old count 20)
        // triggers the cancel, and the metrics then record 21.
        if (redirectCount++ >= 20) {
            CronetLog.D("[Redirect]: too many redirects, cancel request")
            request.cancel()
        }
        metrics.redirectCount = redirectCount
        request.followRedirect()
    }

    override fun onResponseStarted(request: UrlRequest, responseInfo: UrlResponseInfo) {
        metrics.statusCode = responseInfo.httpStatusCode
        metrics.secureConnection = if (responseConvert.okhttpRequest.url().isHttps) 1 else 0
        val nego = responseInfo.negotiatedProtocol.lowercase()
        metrics.networkProtocolName = nego

        // http protocol
        var transport = Protocol.QUIC
        run {
            // The checks run in this order, so "quic/1+spdy/3" gives QUIC and "http/1.1" gives
            // HTTP_1_1. An empty or unrecognised string falls through to HTTP_1_0.
            if (nego.contains("quic")) {
                transport = Protocol.QUIC
            } else if (nego.contains("spdy")) {
                transport = Protocol.SPDY_3
            } else if (nego.contains("h2")) {
                transport = Protocol.HTTP_2
            } else if (nego.contains("1.1")) {
                transport = Protocol.HTTP_1_1
            } else {
                transport = Protocol.HTTP_1_0
            }
        }

        val headers: List<Map.Entry<String, String>> = responseInfo.allHeadersAsList
        //headers, DO NOT allow "Content-Encoding: gzip"
        val hb: Headers.Builder = Headers.Builder()
        // Cronet hands over the body already decoded, so a gzip Content-Encoding is left out of
        // both the response headers and the metrics.
        for (hd in headers) {
            try {
                if (hd.key != null && hd.key
                        .equals("content-encoding", ignoreCase = true)
                    && hd.value != null && hd
                        .value.equals("gzip", ignoreCase = true)
                ) {
                    continue
                }
                // Headers.Builder rejects invalid names or values. Such a header is logged and
                // skipped, and because the add comes first, it is not recorded in the metrics
                // either.
                hb.add(hd.key, hd.value)
                metrics.responseHeader.put(hd.key, hd.value ?: "")
            } catch (e: Exception) {
                CronetLog.W("[Header]: metas error: %s->%s", hd.key, hd.value)
            }
        }

        //protocol, code, message, headers
        val builder: Response.Builder = responseConvert.okhttpResponse.newBuilder()
            .receivedResponseAtMillis(System.currentTimeMillis())
        builder.protocol(transport)
        builder.code(responseInfo.httpStatusCode)
        builder.message(responseInfo.httpStatusText)
        builder.headers(hb.build())
        val response = builder.build()
        responseConvert.okhttpResponse = response

        // allocating large BB
        request.read(ByteBuffer.allocateDirect(32 * 1024))
    }

    override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
        CronetLog.D("[Read]: succeed , URLResponseInfo.url: %s, negotiateProtocol: %s", info.url ?: "None", info.negotiatedProtocol ?: "None")
        metrics.receiveResult = 1
        val type = responseConvert.okhttpResponse.header("Content-Type")
        // With no Content-Type header, the body is typed as UTF-8 text/plain and resourceType
        // stays unset.
        val mediaType = MediaType.parse(type ?: "text/plain; charset=\"utf-8\"")
        if (type != null) {
            metrics.resourceType = type
        }
        val responseBody: ResponseBody =
            ResponseBody.create(mediaType, bodyBuffer.toByteArray())
        // creating new request
        val req = responseConvert.okhttpRequest.newBuilder().url(info.url).build()
        responseConvert.okhttpResponse =
            responseConvert.okhttpResponse.newBuilder().body(responseBody).request(req)
                .build()
        completion.open()
    }

}
