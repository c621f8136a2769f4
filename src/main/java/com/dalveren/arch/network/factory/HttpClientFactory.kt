package com.dalveren.arch.network.factory

import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.http.BusinessHttpClient
import com.dalveren.shopeenetwork.common.http.HttpConfig
import com.dalveren.shopeenetwork.okhttp.OkHttpCallFactory

/** Builds the network client's HTTP side on top of the app's OkHttp client. */
internal class HttpClientFactory(private val config: ClientConfig) :
    (HttpConfig, LoggingConfig) -> BusinessHttpClient {
  override fun invoke(httpConfig: HttpConfig, loggingConfig: LoggingConfig): BusinessHttpClient =
      when (config) {
        is ClientConfig.Yes -> OkHttpCallFactory(httpConfig, loggingConfig, config.okHttpClient)
      }
}
