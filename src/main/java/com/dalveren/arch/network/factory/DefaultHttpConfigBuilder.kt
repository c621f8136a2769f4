package com.dalveren.arch.network.factory

import com.dalveren.shopeenetwork.common.http.HttpConfig

/**
 * The HTTP settings of the network client: the builder's defaults (10 s connect, read and write
 * timeouts, no extra interceptors). The app's own interceptors and settings come with the OkHttp
 * client that [HttpClientFactory] starts from.
 */
internal object DefaultHttpConfigBuilder : (HttpConfig.Builder) -> Unit {
  override fun invoke(builder: HttpConfig.Builder) = Unit
}
