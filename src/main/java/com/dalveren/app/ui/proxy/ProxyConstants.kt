package com.dalveren.app.ui.proxy

/** The proxy screen's setting that IntentUtils reads; 0 while no proxy mode is set. */
object ProxyConstants {
    @JvmField
    var proxyMode = 0
}
