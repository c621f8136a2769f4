/*
 * Models the JSON reply holding a list of activity entries, which Gson fills by matching each
 * SerializedName key. The reply nests as data, then a list of ActivityItemGeneralInfo, each
 * holding one ActivityInfo that may in turn carry a CustomizedMeta and a TraceContext. Every field
 * is nullable, so keys missing from the JSON stay null and callers must check them; isSuccess
 * reads only the error code.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName
import okio.ByteString

/**
 * errorCode is the one constructor parameter without a default, so Kotlin code building this by
 * hand must pass it, even if only as null.
 */
data class GetActivityListResponse(
    @SerializedName("data")
    val data: GetActivityItemData? = null,

    @SerializedName("error_msg")
    var errorMsg: String? = null,

    @SerializedName("error")
    var errorCode: Int?
) {
    /**
     * A missing activity_items key leaves activityItems null, which callers see as a different
     * state from an empty list.
     */
    data class GetActivityItemData(
        @SerializedName("activity_items")
        val activityItems: List<ActivityItemGeneralInfo>? = null,

        @SerializedName("requestid")
        val requestId: String? = null,
    )

    /**
     * createTime is read as Int while the ids are Long, and type is a raw integer with no mapping
     * to named cases here.
     */
    data class ActivityItemGeneralInfo(
        @SerializedName("createtime")
        val createTime: Int? = null,

        @SerializedName("activity_info")
        val activityInfo: ActivityInfo? = null,

        @SerializedName("activity_id")
        val activityId: Long? = null,

        @SerializedName("type")
        val type: Int? = null
    )

    data class ActivityInfo(
        @SerializedName("from_userid")
        val fromUserid: Long? = null,

        @SerializedName("shopid")
        val shopId: Long? = null,

        @SerializedName("itemid")
        val itemId: Long? = null,

        @SerializedName("update_type")
        val updateType: Int? = null,

        @SerializedName("contact_name")
        val contactName: String? = null,

        @SerializedName("user_name")
        val userName: String? = null,

        @SerializedName("customized_meta")
        val customizedMeta: CustomizedMeta? = null,

        @SerializedName("acctype")
        val accType: Int? = null,

        @SerializedName("feedid")
        val feedId: Long? = null,

        @SerializedName("from_user_avatar")
        val fromUserAvatar: String? = null,

        @SerializedName("commentid")
        val commentId: Long? = null,

        @SerializedName("comment_content")
        val commentContent: String? = null,

        @SerializedName("trace_context")
        val traceContext: TraceContext? = null,

        @SerializedName("from_shopid")
        val fromShopId: Long? = null,
    )

    data class TraceContext(
        @SerializedName("parent_span_id")
        val parentSpanId: Int? = null,

        @SerializedName("trace_id")
        val traceId: String? = null,

        @SerializedName("app_type")
        val appType: Int? = null,

        @SerializedName("device_id")
        val deviceId: ByteString? = null,

        @SerializedName("span_id")
        val spanId: Int? = null,

        @SerializedName("noti_type")
        val notiType: Int? = null,

        @SerializedName("ctime")
        val cTime: Long? = null
    )

    /**
     * The flags are Boolean? so a missing key (null) stays distinct from an explicit false.
     */
    data class CustomizedMeta(
        @SerializedName("is_webpage_url")
        val isWebpageUrl: Boolean? = null,

        @SerializedName("need_generate")
        val needGenerate: Boolean? = null,

        @SerializedName("product_image")
        val productImage: String? = null,

        @SerializedName("avatar_image")
        val avatarImage: String? = null,

        @SerializedName("text")
        val text: ByteString? = null,

        @SerializedName("redirect_url")
        val redirectUrl: String? = null,
    )

    /**
     * Success means the error key was absent (null) or 0: error=0 gives true, error=5 gives false,
     * and errorMsg and data are not consulted.
     */
    fun isSuccess() = errorCode == null || errorCode == 0
}
