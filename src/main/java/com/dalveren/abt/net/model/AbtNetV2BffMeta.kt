package com.dalveren.abt.net.model

import com.google.gson.annotations.b

/**
 * Only userId and shopId are non-nullable; every string field may be null.
 */
data class AbtNetV2BffMeta(
    @b("app_version")
    private val appVersion: String?,
    @b("client_platform")
    private val platform: String?,
    @b("country")
    private val country: String?,
    @b("userid")
    private val userId: Long,
    @b("shopid")
    private val shopId: Long,
    @b("device_fingerprint")
    private val fingerPrint: String?
)
