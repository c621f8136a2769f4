package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

/**
 * How the server treats a food-delivery conversation it is asked about: only check it, and whether
 * to mark it read. Both flags are always sent.
 */
data class ShopeeFoodOption(
    @SerializedName("check_only")
    val checkOnly: Boolean,
    @SerializedName("mark_conversation_read")
    val markConversationRead: Boolean
)
