/*
 * ORMLite row for one agent conversation's details, keyed by conversation id. fillFromResponse
 * copies values from a ConvInfo network model. It reads the common section for the ids and the
 * nested user info for the name, distribution status and team flag. A missing section leaves its
 * fields untouched, while a null value inside a present section becomes 0, an empty string or
 * false.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.subaccount.data.network.model.ConvInfo

@DatabaseTable(tableName = "sp_sa_to_agent_conversation_info")
class AgentConversationInfo() {
    @DatabaseField(id = true, columnName = "conversation_id")
    var conversationId: Long = 0
    @DatabaseField(columnName = "biz_id")
    var bizId: Int = 0
    @DatabaseField(columnName = "tob_user_id")
    var toBUserId: Long = 0
    @DatabaseField(columnName = "user_name")
    var userName: String = ""
    @DatabaseField(columnName = "distribution_Status")
    var distributionStatus: String = ""
    @DatabaseField(columnName = "same_team_as_caller")
    var sameTeamAsCaller: Boolean = false
    @DatabaseField(columnName = "opposite_user_id")
    var oppositeUserId: Long = 0

    /**
     * Set when the object is constructed and never changed by fillFromResponse, so it records
     * local creation rather than any server time.
     */
    @DatabaseField(columnName = "created_time")
    var createdTime: Long = System.currentTimeMillis()

    fun fillFromResponse(response: ConvInfo) {
        response.commonConversationData?.let {
            conversationId = AppUtils.parseLongOrZero(it.conversationId)
            bizId = it.bizId ?: 0
            oppositeUserId = it.oppositeUserId ?: 0
        }
        // Both the sub-account info and its user info must be non-null; otherwise the four user
        // fields keep their previous values.
        response.subaccountSubaccountConvInfo?.let {
            it.subAccountUserInfo?.let { userInfo ->
                toBUserId = userInfo.tobUserId ?: 0
                userName = userInfo.username ?: ""
                distributionStatus = userInfo.distributionStatus ?: ""
                sameTeamAsCaller = userInfo.sameTeamAsCaller ?: false
            }
        }
    }
}
