/*
 * ORMLite row for one buyer conversation's details, keyed by conversation id. fillFromResponse
 * copies the ids from the common section and the shop, status and access data from the buyer
 * section. It also copies names and the avatar from that section's nested user info. A missing
 * section leaves its fields unchanged, and null values inside a present section become 0 or an
 * empty string, except callerHasAccess.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.subaccount.data.network.model.ConvInfo

@DatabaseTable(tableName = "sp_sa_to_buyer_conversation_info")
class BuyerConversationInfo() {
    @DatabaseField(id = true, columnName = "conversation_id")
    var conversationId: Long = 0
    @DatabaseField(columnName = "biz_id")
    var bizId: Int = 0
    @DatabaseField(columnName = "user_id")
    var userId: Long = 0
    @DatabaseField(columnName = "user_name")
    var userName: String = ""
    @DatabaseField(columnName = "nick_name")
    var nickName: String = ""
    @DatabaseField(columnName = "avatar_url")
    var avatarUrl: String = ""
    @DatabaseField(columnName = "shop_id")
    var shopId: Long = 0
    @DatabaseField(columnName = "shop_name")
    var shopName: String = ""
    @DatabaseField(columnName = "seller_user_id")
    var sellerUserId: Long = 0
    @DatabaseField(columnName = "region")
    var region: String = ""
    @DatabaseField(columnName = "conversation_status")
    var conversationStatus: String = ""
    /**
     * Set at construction and not touched by fillFromResponse.
     */
    @DatabaseField(columnName = "created_time")
    var createdTime: Long = System.currentTimeMillis()
    @DatabaseField(columnName = "conv_ext_id")
    var convExtId: String = ""
    /**
     * Defaults to true both here and when the response value is null, unlike the other booleans in
     * these beans, which default to false.
     */
    @DatabaseField(columnName = "caller_has_access")
    var callerHasAccess: Boolean = true

    /**
     * There is no try here, so any exception raised while copying reaches the caller, unlike the
     * fill methods of BaseConversation.
     */
    fun fillFromResponse(response: ConvInfo) {
        response.commonConversationData?.let {
            conversationId = AppUtils.parseLongOrZero(it.conversationId)
            bizId = it.bizId ?: 0
        }
        response.subaccountBuyerConvInfo?.let {
            region = it.region ?: ""
            shopName = it.shopName ?: ""
            conversationStatus = it.conversationStatus ?: ""
            sellerUserId = it.sellerUserId ?: 0
            shopId = it.shopId ?: 0
            // Null gives an empty string here, whereas BuyerConversation keeps its old convExtId
            // on null.
            convExtId = it.convExtId ?: ""
            callerHasAccess = it.callerHasAccess ?: true
            // The user fields change only when the nested user info is present.
            it.shopeeUserInfo?.let { userInfo ->
                userId = userInfo.userId ?: 0
                userName = userInfo.userName ?: ""
                avatarUrl = userInfo.avatarUrl ?: ""
                nickName = userInfo.nickName ?: ""
            }
        }
    }
}
