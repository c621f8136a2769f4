/*
 * Gson model of request metadata under snake_case JSON keys; the fields are private with no
 * getters, so Gson reads them by reflection, and userid and shopid are primitive longs that cannot
 * be null.
 */
package com.dalveren.abt.net.model

import com.google.gson.annotations.SerializedName

data class AbtNetV2BffMeta(
    @SerializedName("app_version")
    private val appVersion: String?,
    @SerializedName("client_platform")
    private val platform: String?,
    @SerializedName("country")
    private val country: String?,
    @SerializedName("userid")
    private val userId: Long,
    @SerializedName("shopid")
    private val shopId: Long,
    @SerializedName("device_fingerprint")
    private val fingerPrint: String?
)
