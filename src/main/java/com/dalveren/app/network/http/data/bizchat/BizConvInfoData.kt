/*
 * Pairs business conversation details with a business id and a raw creation-time string; every
 * field may arrive null.
 */
package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

data class BizConvInfoData(
    @SerializedName("biz_id")
    val bizId: Int?,
    @SerializedName("create_time")
    val createTime: String?,
    @SerializedName("biz_conv_info_content")
    val bizConvInfoContent: BizConvInfoContent?
)
