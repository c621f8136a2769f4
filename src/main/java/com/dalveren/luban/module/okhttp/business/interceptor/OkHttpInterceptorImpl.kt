/*
 * Intercepts each OkHttp call to complete the record that NetProcessManager holds for it. The DNS
 * mode is noted before the call proceeds, then request and response headers, media type and a peek
 * of JSON bodies are gathered whether the call succeeds or throws. The record is removed from the
 * cache and reported only once both bodyCaptured and headersCaptured are set.
 */
package com.dalveren.luban.module.okhttp.business.interceptor

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.module.ModuleGlobals
import com.dalveren.luban.module.okhttp.business.adapter.IOkHttpAdapter
import com.dalveren.luban.module.okhttp.business.adapter.OkHttpAdapterImpl
import com.dalveren.luban.module.okhttp.business.manager.NetProcessManager
import com.dalveren.luban.module.okhttp.data.NetPbInfo
import com.dalveren.luban.module.okhttp.data.NetProcessInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

internal class OkHttpInterceptorImpl : Interceptor {

    companion object {
        private const val TAG = "HTTP_Interceptor"
    }

    private val mAdapter: IOkHttpAdapter by lazy { OkHttpAdapterImpl() }
    /**
     * Uses the shared EMPTY manager, so lookups go to the same cache that NetProcessManager.EMPTY
     * exposes.
     */
    private val mProcess: NetProcessManager by lazy { NetProcessManager.EMPTY }

    /**
     * Returns null with no response or body, the peeked UTF-8 text for application/json (null if
     * reading fails), or a skip marker, e.g. if the adapter yields text and html: [cancel parse by
     * type:text subType:html].
     */
    private fun decodeResponse(raw: Response?): String? {
        if (raw == null) return null
        val body = mAdapter.getResponseBody(raw) ?: return null
        val contentType = mAdapter.getType(body.contentType())
        val subContentType = mAdapter.getSubtype(body.contentType())
        // Only JSON bodies are read; everything else is reported as skipped
        if ("application".equals(contentType, true) && "json".equals(subContentType, true)) {
            val content = peekBodySafely(raw)?.let {
                try {
                    it.source().readUtf8()
                } catch (e: Exception) {
                    null
                }
            }
            return content
        }
        return "[cancel parse by type:$contentType subType:$subContentType]"
    }

    private fun markInterceptorProcessEnd(process: NetProcessInfo, call: Call) {
        // Locked on this interceptor so the flag update, the check and the cache removal do not
        // interleave with another record on this instance.
        synchronized(this) {
            process.bodyCaptured = true
            if (process.headersCaptured.not()) {
                return
            }
            val rawId = System.identityHashCode(call)
            mProcess.cache.remove(rawId)
            val mInfo = process.netInfo
            // Example: 200 bytes sent and 1300 received give 1500, which is also added to the
            // running NetInfo.MAX_DATA_USAGE total.
            mInfo.taskTotalDataUsage = mInfo.sentBytes + mInfo.receivedBytes
            NetInfo.MAX_DATA_USAGE += mInfo.taskTotalDataUsage
            mInfo.eventType = 1018
            PbReporter.report(NetPbInfo(mInfo), ModuleGlobals.httpReady, ModuleGlobals.reportThreshold)
        }
    }

    /**
     * peekBody copies up to the given byte count without consuming the original body, so the app
     * can still read the response; an IOException is logged and yields null.
     */
    private fun peekBodySafely(raw: Response): ResponseBody? = try {
        raw.peekBody(Long.MAX_VALUE)
    } catch (e: IOException) {
        LubanLogger.e(TAG, "[copyResponseBody] error: ${e.message}")
        null
    }

    private fun record(call: Call, raw: Response?, error: Exception?) {
        val request: Request = call.request()
        // Calls with no cached record are not recorded.
        val process = mProcess.findByCall(call) ?: return
        process.requestHeaders = mAdapter.getRequestHeaders(request).toMultimap()
        try {
            val buffer = Buffer()
            mAdapter.getRequestBody(request)?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            // the request body is optional for the record
        }
        val mInfo = process.netInfo
        val mediaType = raw?.let { mAdapter.getResponseBody(it) }?.contentType()
        mediaType?.let { mInfo.resourceType = it.toString() }
        val responseHeaders = raw?.let { mAdapter.getResponseHeaders(it) }?.toMultimap()
        process.responseHeaders = responseHeaders
        decodeResponse(raw)
        if (error != null) {
            val sw = StringWriter()
            error.printStackTrace(PrintWriter(sw))
            sw.toString()
        }
        markInterceptorProcessEnd(process, call)
    }

    private fun recordDnsMode(call: Call, request: Request?) {
        mProcess.findByCall(call)?.run {
            val adapter = mAdapter
            if (request != null) {
                netInfo.dnsMode = adapter.getDnsMode(request) ?: "0"
            }
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val call = chain.call()
        val response: Response
        // On failure the record is completed with a null response and the exception is rethrown,
        // so the caller still sees the error.
        try {
            recordDnsMode(call, chain.request())
            response = chain.proceed(chain.request())
            record(call, response, null)
        } catch (e: Exception) {
            record(call, null, e)
            throw e
        }
        return response
    }
}
