/*
 * Holds capture state for one request around a NetInfo: volatile flags recording whether headers
 * and body were captured, plus the header maps. Equality and hashing use only netInfo.
 */
package com.dalveren.luban.module.okhttp.data

import com.dalveren.luban.api.network.okhttp.data.NetInfo

internal class NetProcessInfo(
  val netInfo: NetInfo,
) {
  @Volatile
  var headersCaptured: Boolean = false

  @Volatile
  var bodyCaptured: Boolean = false

  var requestHeaders: Map<String, List<String>>? = null

  var responseHeaders: Map<String, List<String>>? = null

  override fun equals(other: Any?): Boolean =
    this === other || (other is NetProcessInfo && netInfo == other.netInfo)

  override fun hashCode(): Int = netInfo.hashCode()

  override fun toString(): String = "NetProcessInfo(netInfo=$netInfo)"
}
