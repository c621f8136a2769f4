/*
 * JSON envelope for the account lookup: error 0, empty message and null data by default, with
 * error 1 set on failure.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class AccountInfoResponse(
    @SerializedName("error")
    val error: Int = 0,
    @SerializedName("errorMessage")
    val errorMessage: String? = "",
    @SerializedName("data")
    val data: AccountInfoData? = null
) : Jsonable()
