/*
 * Produces a request builder with a signed header for report calls. It keeps a server-time
 * estimate in the shared LaunchUtils fields remoteTimeStamp and localTimeMillis. When that
 * estimate looks stale it refreshes it over HTTP, and if the refresh fails it falls back to the
 * device clock. It then signs the time and a random nonce with the app secret.
 */
package com.dalveren.luban.report.reporter_http

import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.encrypt.Md5Util2
import com.dalveren.luban.common.utils.launch.LaunchUtils
import com.dalveren.luban.common.utils.net.NetUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

object SigUtils {

  @Suppress("MagicNumber")
  suspend fun addSigHeader(appSecret: String): Request.Builder {
    val apiKey = AppUtils.getApiKey()
    // Server time is estimated as now plus the offset from the last sync. With remoteTimeStamp
    // 1,000,000, localTimeMillis 900,000 and now 950,000, the estimate is 1,050,000, which is
    // 50,000 past the sync and is kept. At now 1,250,000 the estimate is 350,000 past the sync, so
    // the time is fetched again.
    var currentTimestamp = System.currentTimeMillis() + LaunchUtils.remoteTimeStamp - LaunchUtils.localTimeMillis
    val hackTimestamp = LaunchUtils.remoteTimeStamp
    // fetch the server time again when the estimate is behind it or more than five minutes ahead
    if (hackTimestamp > currentTimestamp || currentTimestamp - hackTimestamp > 300000) {
      LubanLogger.warn("SigUtils", "invalid timestamp $currentTimestamp, get timeStamp again")
      try {
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        val timestampUrl =
            if(AppContextHolder.isTestEnv) "https://collector.test.example/receiver/api/v1/receiver/timestamp"
            else "https://collector.example/receiver/api/v1/receiver/timestamp"
        // execute() blocks the current thread until the reply arrives or a timeout fires.
        val response = client.newCall(Request.Builder().url(timestampUrl).build()).execute()
        if (NetUtils.getDeliveryResult(response.code()) == ReportResult.DELIVERED) {
          val body = response.body()?.let { body ->
            body.string()
          }
          if (!body.isNullOrEmpty()) {
            val timeStamp = GsonUtils2.toJsonObject(body)?.get(
                "data")
            // A missing data field stores 0, which the check below replaces with the device clock.
            // A zero value leaves the earlier sync as it was.
            if (timeStamp == null || timeStamp.asLong != 0L) {
              LaunchUtils.remoteTimeStamp = timeStamp?.asLong ?: 0L
              LaunchUtils.localTimeMillis = System.currentTimeMillis()
              LubanLogger.info("LaunchUtils", "receive remote TimeStamp: ${LaunchUtils.remoteTimeStamp}")
            }
          }
        }
        response.close()
        if (LaunchUtils.remoteTimeStamp == 0L) {
          LaunchUtils.remoteTimeStamp = System.currentTimeMillis()
          LaunchUtils.localTimeMillis = System.currentTimeMillis()
        }
      } catch (e: IOException) {
        // When the network fails, the device clock becomes the reference and the offset drops to
        // zero.
        LaunchUtils.remoteTimeStamp = System.currentTimeMillis()
        LaunchUtils.localTimeMillis = System.currentTimeMillis()
        LubanLogger.warn("LaunchUtils", "syncTimeMills failed->$e")
      }
      // After a refresh attempt, the stored remoteTimeStamp is used directly instead of the
      // estimate.
      currentTimestamp = LaunchUtils.remoteTimeStamp
    }
    LubanLogger.info("SigUtils", "currentServerTimeStamp is $currentTimestamp")
    return Request.Builder().also { builder ->
      val jsonObject = JSONObject()
      jsonObject.put("api_key", apiKey)
      jsonObject.put("time_stamp", currentTimestamp)
      val nonce = SecureRandom().nextInt(1000000)
      jsonObject.put("nonce", nonce)

      // The signature is the MD5 hex of key, time, nonce and secret joined by underscores. The
      // secret itself is never placed in the header.
      val sb = StringBuilder()
      sb.append(apiKey)
          .append("_")
          .append(currentTimestamp)
          .append("_")
          .append(nonce)
          .append("_")
          .append(appSecret)

      val obfSig = Md5Util2.md5Hex(sb.toString().toByteArray())
      jsonObject.put("obf_sig", obfSig)

      builder.addHeader("Apm-Signature-Headers", jsonObject.toString())
    }
  }
}
