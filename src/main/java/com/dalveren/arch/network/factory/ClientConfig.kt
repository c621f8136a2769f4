/*
 * Carries the OkHttpClient that NetworkClient's HTTP side is built with.
 */
package com.dalveren.arch.network.factory

import okhttp3.OkHttpClient

internal sealed class ClientConfig {
  data class Yes(val okHttpClient: OkHttpClient) : ClientConfig()
}
