package com.dalveren.addon.share.proto

import com.dalveren.addon.common.Jsonable
import com.google.gson.annotations.SerializedName

/**
 * The outcome of a share: 0 when it went through, otherwise the share's error code and message.
 */
data class ShareResultMessage(
    @SerializedName("error") val errorCode: Int,
    @SerializedName("errorMessage") val errorMessage: String?
) : Jsonable()
