/*
 * Gson-mapped log entry holding an optional title and content plus a numeric creation timestamp.
 */
package com.dalveren.fzlogger

import com.google.gson.annotations.SerializedName

data class FZLoggerItemData(
    @SerializedName("content") val content: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("createdAt") val createdAt: Long
)
