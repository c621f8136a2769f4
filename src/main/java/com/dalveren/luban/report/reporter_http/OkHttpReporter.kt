/*
 * Base for reporters that send one ReportableData through a lazily built OkHttp client and turn
 * the HTTP status into a ReportResult. report rejects null or non-HTTP data with FAILURE.
 * Otherwise it takes a request from the subclass's buildRequest, runs it synchronously and maps
 * the code through NetUtils.
 */
package com.dalveren.luban.report.reporter_http

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.net.NetUtils
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import kotlin.io.readText
import okhttp3.OkHttpClient
import okhttp3.Request

abstract class OkHttpReporter : Reporter() {

  /**
   * Built once per reporter instance, on first use, so each FileReporter gets its own client. If
   * the initializer throws, the next access retries it.
   */
  private val mOkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    val builder =
        OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
    val networkModule =
        if (AppContextHolder.isDebug) {
          // In debug builds a missing network module is fatal: this exception escapes both the
          // lazy initializer and report, because only IOException is caught.
          ModuleApiRegistry.getModuleApi(NetworkModuleApi::class.java) ?: throw RuntimeException(
              "get ${NetworkModuleApi::class.java} before init, " +
                  "please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
          // In release builds a failed lookup is swallowed, and the client is built without the
          // module's interceptor and event listener.
          runCatching {
            ModuleApiRegistry.getModuleApi(NetworkModuleApi::class.java)
          }.getOrNull()
        }
    networkModule?.let {
      builder.addInterceptor(it.okhttpInterceptor()).eventListenerFactory(it.okhttpEventListener())
    }
    builder.build()
  }

  override suspend fun report(info: ReportableData?, seq: Int): ReportResult = reportSuspendImp(info, seq)

  private suspend fun reportSuspendImp(info: ReportableData?, seq: Int): ReportResult = if (info == null || !info.isHTTPData()) {
    ReportResult.FAILURE
  } else {
    val responseCode: ReportResult = try {
      LubanLogger.log("OkHttpReporter", "report: start")
      val client = mOkHttpClient
      val request = buildRequest(info)
      // execute blocks the current thread until the response arrives; use closes the response on
      // every path.
      val response = client!!.newCall(request).execute()
      response.use {
        val code = response!!.code()
        LubanLogger.log("OkHttpReporter", "responseCode: $code")
        val result = NetUtils.getDeliveryResult(code)
        // Debug-only: reads the whole body as text in the platform default charset just for the
        // log.
        if (AppContextHolder.isDebug) {
          LubanLogger.log("OkHttpReporter", """Request completed with code ${response.code()}, text:  ${response.body()?.byteStream()?.bufferedReader(Charset.defaultCharset())?.readText()}""")
        }
        result
      }
    } catch (ex: IOException) {
      LubanLogger.log("OkHttpReporter", "error: msg: ${ex.message}")
      ReportResult.UNDELIVERED
    }
    responseCode
  }

  abstract suspend fun buildRequest(info: ReportableData): Request
}
