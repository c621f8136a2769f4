/*
 * Closed set of transport protocols, each holding a fixed identifier string that toString returns,
 * so printing Http2 gives "h2".
 */
package com.dalveren.shopeenetwork.common

sealed class Protocol2(val value: String) {
    object Http10 : Protocol2("http/1.0")
    object Http11 : Protocol2("http/1.1")
    object Spdy31 : Protocol2("spdy/3.1")
    object Http2 : Protocol2("h2")
    object H2PriorKnowledge : Protocol2("h2_prior_knowledge")
    object Quic : Protocol2("quic")
    object Tcp : Protocol2("tcp")
    override fun toString(): String = value
}
