package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Position of a conversation sync page: the last synced message's timestamp and id. The JSON keys
 * are guesses.
 */
data class SAConversationSyncCursor(
    @SerializedName("last_message_sync_timestamp")
    val lastMessageSyncTimeStamp: String,
    @SerializedName("last_message_sync_id")
    val lastMessageSyncId: String
)
