/*
 * Copies one activity entry from the activity-list HTTP response onto a database row. The id, type
 * and time go into their own columns. The nested activity info is written twice: once as separate
 * columns and once as a serialized ActivityInfo message. That message nests the optional
 * customized meta and trace context only when the response carries them. The caller supplies the
 * row and stores it afterwards, because nothing here touches the database.
 */
package com.dalveren.app.domain.data

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.database.orm.bean.DBActivityItem
import com.dalveren.app.network.http.data.noti.GetActivityListResponse
import com.dalveren.protocol.action.ActivityInfo
import com.dalveren.protocol.action.CustomizeActivityMeta
import com.dalveren.protocol.action.TraceContext

object ActivityItemMapper {

    /**
     * Mutates dbActivityItem in place and returns nothing. The id, type and create time are
     * written on every call, whatever activityInfo holds.
     */
    @JvmStatic
    fun fillActivityItem(activityItem: GetActivityListResponse.ActivityItemGeneralInfo, dbActivityItem: DBActivityItem) {
        dbActivityItem.setActivityId(AppKitTools.longValue(activityItem.activityId))
        dbActivityItem.setType(AppKitTools.intValue(activityItem.type))
        dbActivityItem.setCreateTime(AppKitTools.intValue(activityItem.createTime))
        // With no activityInfo, the per-activity columns and the info blob keep whatever the row
        // already had, so a reused row keeps its old values.
        if (activityItem.activityInfo != null) {
            dbActivityItem.setFromUserId(AppKitTools.longValue(activityItem.activityInfo.fromUserid))
            // A missing shop id is replaced by -1 before the AppKitTools conversion, so the column
            // gets -1.
            dbActivityItem.setShopId(AppKitTools.longValue(activityItem.activityInfo.shopId ?: -1L))
            dbActivityItem.setFeedId(AppKitTools.longValue(activityItem.activityInfo.feedId))
            dbActivityItem.setItemId(AppKitTools.longValue(activityItem.activityInfo.itemId))
            dbActivityItem.setCommentId(AppKitTools.longValue(activityItem.activityInfo.commentId))
            dbActivityItem.setCommentContent(activityItem.activityInfo.commentContent ?: "")
            dbActivityItem.setUpdateType(AppKitTools.intValue(activityItem.activityInfo.updateType))
            dbActivityItem.setAccType(AppKitTools.intValue(activityItem.activityInfo.accType))
            dbActivityItem.setContactName(activityItem.activityInfo.contactName ?: "")

            // The message mirrors the columns and adds the user name, source shop id and avatar. A
            // missing sender or shop id becomes -1; for example, a null fromUserid gives
            // from_userid = -1.
            val builder = ActivityInfo.Builder()
                .from_userid(activityItem.activityInfo.fromUserid?.toLong() ?: -1L)
                .shopid(activityItem.activityInfo.shopId?.toLong() ?: -1L)
                .itemid(activityItem.activityInfo.itemId)
                .commentid(activityItem.activityInfo.commentId)
                .update_type(activityItem.activityInfo.updateType)
                .comment_content(activityItem.activityInfo.commentContent)
                .contact_name(activityItem.activityInfo.contactName)
                .acctype(activityItem.activityInfo.accType)
                .user_name(activityItem.activityInfo.userName)
                .feedid(activityItem.activityInfo.feedId)
                .from_shopid(activityItem.activityInfo.fromShopId)
                .from_user_avatar(activityItem.activityInfo.fromUserAvatar)

            val customizedMeta = activityItem.activityInfo.customizedMeta
            // Set only when the response has customized meta; otherwise customized_meta stays
            // unset in the message.
            customizedMeta?.let {
                builder.customized_meta(
                    CustomizeActivityMeta.Builder()
                        .avatar_image(customizedMeta.avatarImage)
                        .product_image(customizedMeta.productImage)
                        .text(customizedMeta.text)
                        .redirect_url(customizedMeta.redirectUrl)
                        .is_webpage_url(customizedMeta.isWebpageUrl)
                        .need_generate(customizedMeta.needGenerate)
                        .build()
                )
            }

            val traceContext = activityItem.activityInfo.traceContext
            traceContext?.let {
                builder.trace_context(
                    TraceContext.Builder()
                        .trace_id(traceContext.traceId)
                        .span_id(traceContext.spanId)
                        .parent_span_id(traceContext.parentSpanId)
                        .noti_type(traceContext.notiType)
                        .device_id(traceContext.deviceId)
                        .ctime(traceContext.cTime)
                        .app_type(traceContext.appType)
                        .build()
                )
            }

            // These serialized bytes are the only place on the row where the nested meta, the
            // trace context and the extra user fields are kept.
            dbActivityItem.setActivityInfo(
                builder.build().toByteArray()
            )
        }
    }
}
