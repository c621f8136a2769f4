/*
 * Server config that applyServerConfig checks; the two var fields are capped and stamped before
 * saving.
 */
package com.dalveren.httpdns.entity

data class ServerConfigResponse(
    val server_ips: ArrayList<String>?,
    val degrade_period_second: Long,
    val support_domains: ArrayList<String>?,
    val freq_limit: Int,
    var config_query_interval_second: Long,
    var last_update_time: Long
)
