/*
 * Wraps one message identifier, serialized by Gson under the message_id key.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class MessageId(
        @SerializedName("message_id") val messageId: String
)
