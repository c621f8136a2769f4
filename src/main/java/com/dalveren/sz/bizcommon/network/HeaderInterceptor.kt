/*
 * OkHttp interceptor that adds headers to each outgoing request and then passes it down the chain.
 * It always adds client-info from device and app fields plus the network type, tries to add
 * language, appends every pair in extraHeaders, and for non-GET requests whose URL contains
 * http(s)://sv adds X-CSRFToken from the shared client's cookie jar. Failures in the language and
 * token steps are logged and do not stop the request.
 */
package com.dalveren.sz.bizcommon.network

import android.text.TextUtils
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.sz.bizcommon.logger.AppLogger
import com.dalveren.sz.bizcommon.utils.UrlUtils
import com.dalveren.sz.log.Logger2
import com.dalveren.sz.szthreadkit.MediaHelper
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

open class HeaderInterceptor : Interceptor {

    /**
     * Can be set to null, which skips this step; addHeader is used, so a key the request already
     * has gets a second value rather than being replaced.
     */
    @JvmField
    var extraHeaders: MutableMap<String, String>? = HashMap()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oriRequest = chain.request()
        val builder = oriRequest.newBuilder()
        var deviceId = ""
        var deviceModel = ""
        var osVersion = ""
        var clientVersion = ""
        var rnVersion = ""
        val application = UrlUtils.application
        // When UrlUtils.application is null, every field stays empty and client-info is still
        // sent, for example with device_id=;.
        application?.run {
            deviceId = UrlUtils.urlEncode(application.deviceId)
            deviceModel = UrlUtils.urlEncode(application.deviceModel)
            osVersion = application.osVersion
            clientVersion = application.clientVersion
            rnVersion = application.rnVersion
        }

        val network = MediaHelper.getNetworkType(AppContext.context)
        builder.addHeader(
            "client-info",
            "device_id=$deviceId;device_model=$deviceModel;os=0;os_version=$osVersion;client_version=$clientVersion;" +
                    "network=$network;platform=1;rn_version=$rnVersion;api_source=na"
        )

        try {
            builder.addHeader("language", moduleRegistry!!.appInfoProvider.appInfo.language)
        } catch (t: Throwable) {
            AppLogger.logError(t, "add header language error")
        }

        val headers = extraHeaders
        if (headers != null) {
            for ((key, value) in headers) {
                builder.addHeader(key, value)
            }
        }

        try {
            var needAddToken = false
            if (!"GET".equals(oriRequest.method(), ignoreCase = true)) {
                val url = oriRequest.url().toString()
                if (url.contains("https://sv") || url.contains("http://sv")) {
                    needAddToken = true
                }
            }
            if (needAddToken) {
                val token = getCsrfToken(oriRequest.url())
                if (!TextUtils.isEmpty(token)) {
                    builder.addHeader("X-CSRFToken", token)
                } else {
                    // The last argument is true in debug builds, or otherwise when the current
                    // millisecond count is a multiple of 100.
                    Logger2.report(
                        Throwable(),
                        "token null for ${oriRequest.url()}",
                        false,
                        AppLogger.isDebug() || System.currentTimeMillis() % 100 == 0L
                    )
                }
            }
        } catch (t: Throwable) {
            AppLogger.logError(t, "add header csrftoken error ${oriRequest.url()}")
        }

        return chain.proceed(builder.build())
    }

    /**
     * Returns the value of the first cookie named csrftoken that the client's cookie jar holds for
     * this URL, or an empty string if none matches or the URL is null.
     */
    fun getCsrfToken(url: HttpUrl?): String {
        if (url == null) {
            AppLogger.logError(Throwable("url null"), "")
            return ""
        }

        val cookies = moduleRegistry!!.networkModule.okHttpClient.cookieJar().loadForRequest(url)
        cookies.forEach {
            if ("csrftoken" == it.name()) {
                return it.value()
            }
        }
        return ""
    }
}
