package com.dalveren.addon.userinfo.proto

import com.dalveren.addon.common.Jsonable
import com.google.gson.annotations.SerializedName

/**
 * The data part of a hasPassword answer: status 1 when the account has a password, else 0.
 */
data class HasPasswordInfo(
    @SerializedName("status")
    val status: Int
) : Jsonable()
