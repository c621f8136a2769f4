/*
 * Builds the header map for a request URL. It adds the device fingerprint and user token when
 * configured, a signature over the scheme-less URL plus the HttpDNS secKey, and a JSON client
 * description when a context is available. Each source that throws is logged with printStackTrace
 * and skipped, which leaves a default or a partial value in place.
 */
package com.dalveren.httpdns.network

import android.text.TextUtils
import com.dalveren.httpdns.DnsRuntime
import com.dalveren.httpdns.HttpDNS
import com.dalveren.httpdns.service.HttpDnsService
import com.dalveren.httpdns.utils.SignUtils
import org.json.JSONObject

object RequestHeaders {
    var service: HttpDnsService? = null

    fun buildHeaders(url: String): HashMap<String, String> {
        val headers = HashMap<String, String>()
        // 设备指纹
        DnsRuntime.configuration.deviceFingerprint?.run {
            headers["X-Device-Fingerprint"] = this
        }
        // 用户token
        DnsRuntime.configuration.userToken?.run {
            headers["X-User-Token"] = this
        }

        // A null secKey becomes the empty string, so the signature then covers the URI alone.
        val secKey = if (HttpDNS.getInstance().secKey != null) HttpDNS.getInstance().secKey else ""
        //截取uri部分
        var uri: String = url
        try {
            uri = url.substring(url.indexOf(":") + 3)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val signStr = "$uri$secKey"

        // 签名
        val sign: String? = if (TextUtils.isEmpty(signStr)) null else {
            try {
                SignUtils.getCommonSign(signStr.toByteArray())
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        headers["X-Sign"] = sign!!

        val context = HttpDNS.getInstance().context
        if (context != null) {
            // Fields put before a failure stay in the JSON, and a failing version lookup falls
            // back to "" or 0.
            val userAgent = JSONObject()
            try {
                // 应用version name和version code
                var version: String? = ""
                try {
                    version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                userAgent.put("app_version", version)

                var versionCode = 0
                try {
                    versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                userAgent.put("app_version_code", versionCode)

                // 设备相关
                userAgent.put("device_type", "android")
                //经纬度暂时使用0
                userAgent.put("lat", 0.0)
                userAgent.put("lng", 0.0)
                // sdk version
                userAgent.put("sdk_version", HttpDNS.version)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            headers["X-User-Agent"] = userAgent.toString()
        }
        return headers
    }
}
