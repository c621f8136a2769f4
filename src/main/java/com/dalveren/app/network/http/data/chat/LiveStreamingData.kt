/*
 * Gson wrapper for a JSON object holding a nullable sessions list.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class LiveStreamingData(
    @SerializedName("sessions")
    val sessions: List<SessionForChat>?
)
