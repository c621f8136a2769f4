/*
 * ORMLite table for buyer conversations, adding buyer-specific columns to the BaseConversation
 * set. Each fill method runs the base fill first and then its own extra fields in a separate try.
 * An exception in either half therefore does not stop the other half.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.subaccount.data.network.model.ConversationData
import com.dalveren.app.ui.subaccount.data.network.model.ConversationResponse

@DatabaseTable(tableName = "sp_sa_to_buyer_conversation")
open class BuyerConversation : BaseConversation() {
    /**
     * Neither fill method sets convStaleTimestamp or convUpdateTimestamp.
     */
    @DatabaseField(columnName = "conv_stale_timestamp")
    var convStaleTimestamp: Long = 0
    @DatabaseField(columnName = "conv_update_timestamp")
    var convUpdateTimestamp: Long = 0
    @DatabaseField(columnName = "max_option_hide_time")
    var maxOptionHideTime: Long = 0
    @DatabaseField(columnName = "conv_ext_id")
    var convExtId: String = ""

    override fun fillFromResponse(response: ConversationData) {
        super.fillFromResponse(response)
        try {
            maxOptionHideTime = AppUtils.parseLongPrefix(response.maxOptionHideTime)
            // convExtId is replaced only by a non-null value, so a null in the response keeps the
            // stored id.
            response.convExtId?.let {
                convExtId = it
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    override fun fillFromSummary(response: ConversationResponse) {
        // The summary adds only convExtId; maxOptionHideTime is left unchanged.
        super.fillFromSummary(response)
        try {
            response.convExtId?.let {
                convExtId = it
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
