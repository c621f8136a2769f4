/*
 * Sends an OkHttp request through the shared Cronet engine and blocks the calling thread until
 * Cronet's callback finishes. It copies the method, headers and body into a Cronet request, starts
 * it and waits on the callback's completion signal. It then rethrows the callback's exception or
 * returns the response the callback assembled. When no engine exists, the request goes down the
 * normal OkHttp chain instead.
 */
package com.dalveren.cronet.lib.inteceptor

import android.text.TextUtils
import com.dalveren.cronet.lib.CronetEngineHolder
import com.dalveren.cronet.lib.metrics.NetWorkMetrics
import com.dalveren.cronet.lib.response.CronetResponseCallback
import com.dalveren.cronet.lib.utils.CronetLog
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import org.chromium.net.ExperimentalUrlRequest
import org.chromium.net.UploadDataProviders
import org.chromium.net.UrlRequest

class CronetInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var urlRequest: UrlRequest? = null
        val metrics = NetWorkMetrics()
        val callback = CronetResponseCallback(request, metrics)
        val factory = CronetEngineHolder.SingletonHolder.INSTANCE
        val engine = factory.engine
        if (engine != null) {
            val executor = factory.executor
            val urlRequestBuilder: ExperimentalUrlRequest.Builder = engine.newUrlRequestBuilder(
                request.url().toString(),
                callback,
                executor
            )
            urlRequestBuilder.setHttpMethod(request.method())
            // The same NetWorkMetrics object that the callback fills is attached as an annotation,
            // so a request-finished listener can reach it through the request's annotations.
            urlRequestBuilder.addRequestAnnotation(metrics)
            val headers = request.headers()
            for (i in 0 until headers.size()) {
                val name = headers.name(i)
                val value = headers.value(i)
                CronetLog.D("setup headers -> %s:%s", name, value)
                // Accept-Encoding is logged and dropped in any letter case, so it never reaches
                // Cronet.
                if (TextUtils.equals("accept-encoding", name.lowercase(Locale.getDefault()))) {
                    CronetLog.W("[Request]: setup headers -> %s:%s", name, value)
                    continue
                }
                urlRequestBuilder.addHeader(name, headers.value(i))
            }
            val requestBody = request.body()
            if (requestBody != null) {
                requestBody.contentType()?.let {
                    urlRequestBuilder.addHeader("Content-Type", it.toString())
                }
                // The whole body is held in memory before upload. If writeTo throws, the request
                // fails with that error.
                val buf = Buffer()
                try {
                    requestBody.writeTo(buf)
                } catch (t: IOException) {
                    t.printStackTrace()
                    throw t
                }
                // Upload callbacks run on the same executor as the response callbacks.
                urlRequestBuilder.setUploadDataProvider(UploadDataProviders.create(buf.readByteArray()), executor)
            }
            urlRequest = urlRequestBuilder.build()
        }

        metrics.queueStartTime = System.currentTimeMillis()
        if (urlRequest != null) {
            urlRequest.start()
            // The wait is a fixed 30 seconds for the whole exchange up to the final callback, and
            // it does not depend on the timeouts set on the OkHttp client.
            val readTimeout = 30000L
            CronetLog.D("[Request]: default request timeout -> %d", readTimeout)
            val succeeded = callback.completion.block(readTimeout)
            if (!succeeded) {
                val message =
                    "failed to connect to ${callback.responseConvert.okhttpRequest.url().host()} (port ${callback.responseConvert.okhttpRequest.url().port()})" +
                        "  after $readTimeout"
                CronetLog.W("[Request]: %s", "failed to connect to ${callback.responseConvert.okhttpRequest.url()} ")
                val timeout = SocketTimeoutException(message)
                // The exception is stored before cancel so that onCanceled can turn it into
                // metrics, which gives error code 7 for this SocketTimeoutException.
                callback.exception = timeout
                urlRequest.cancel()
                throw timeout
            }
        } else {
            CronetLog.D("[Proceed]: setup request -> url: %s", request.url().toString())
            return chain.proceed(request)
        }

        // onFailed sets this. After a cancel with nothing stored, such as too many redirects, it
        // is null and the callback's current response is returned.
        val exception = callback.exception
        if (exception != null) {
            throw exception
        }

        val responses: Response = callback.responseConvert.okhttpResponse
        val status: String = responses.code().toString()
        CronetLog.I("respnse info -> url:[${chain.request().url()}] code:${status}")

        return responses
    }
}
