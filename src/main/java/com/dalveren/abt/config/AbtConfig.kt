/*
 * Holds process-wide state: the active ConfigProvider, the default network host and the last-seen
 * client values that refreshConfig uses to detect changes.
 */
package com.dalveren.abt.config

import com.dalveren.abt.base.ConfigProvider

object AbtConfig {
    /**
     * Reading this before Builder.withConfig sets it throws UninitializedPropertyAccessException.
     */
    lateinit var configImpl: ConfigProvider
    object HostInfo {
        var host: String = ""
    }
    object ClientInfo {
        var appVersion: String = ""
        var platform: String = ""
        var userId: Long = 0L
        var deviceId: String = ""
        var country: String = ""
        var language: String = ""
        var shopId: Long = 0L
        var appName: String = ""
        var channel: String = ""
        var extra: String = ""
    }
}
