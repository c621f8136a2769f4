package com.dalveren.addon.userinfo.proto

import com.dalveren.addon.common.Jsonable
import com.google.gson.annotations.SerializedName

/**
 * The data part of an isLoggedIn answer.
 */
data class IsLoggedInInfo(
    @SerializedName("isLoggedIn")
    val isLoggedIn: Boolean
) : Jsonable()
