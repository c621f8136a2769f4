/*
 * Gson model of a chat session. All fields are nullable, so any JSON key missing from the payload
 * arrives as null and readers must check for it.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * JSON uses snake_case keys, which SerializedName maps to these camelCase properties.
 */
data class SessionForChat(@SerializedName("session_id")
        val sessionId: Long?,
                        @SerializedName("title")
                        val title: String?,
                        @SerializedName("cover") val cover: String?,
                        @SerializedName("start_time")
                        val startTime: Long?,
                        @SerializedName("end_time")
                        val endTime: Long?,
                        @SerializedName("user_id")
                        val userId: Long?) {
}
