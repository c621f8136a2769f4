package com.dalveren.arch.network.factory

import android.content.Context

/**
 * The limits of the TCP reconnect delays: the retry count stops growing the delay after
 * [maxRetryCount], and no delay is longer than [maxTcpRetry] ms.
 */
class NetworkConfig(context: Context) {
  @JvmField
  val appContext: Context = context.applicationContext ?: context

  @JvmField
  val maxRetryCount: Int = 5

  @JvmField
  val maxTcpRetry: Int = 30000
}
