/*
 * Holds one call's timing, size and network details; sum is fixed at construction and every other
 * field is filled in afterwards.
 */
package com.dalveren.app.network.eventlistener.monitors

data class SlowHttp(val sum: Long) {
    var url = ""
    var req: Long = 0
    var ser: Long = 0
    var res: Long = 0
    var dns: Long = 0
    var ruc: Long = 0
    var con: Long = 0
    var dnsIps: List<String> = ArrayList()
    var recBytes: Long = 0
    var sumAwake: Long = 0
    var httpdns: String = ""
    var ver: String = ""
    var que: Long = 0
}
