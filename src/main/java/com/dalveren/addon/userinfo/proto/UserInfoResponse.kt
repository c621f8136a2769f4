/*
 * JSON envelope for the user session, which repeats the session fields of data under flat
 * top-level keys.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class UserInfoResponse(
    @SerializedName("error")
    val error: Int = 0,
    @SerializedName("errorMessage")
    val errorMessage: String? = "",
    @SerializedName("data")
    val data: UserInfoData? = null,
    @SerializedName("shopee_token")
    val shopeeToken: String? = data?.token,
    @SerializedName("userid")
    val userId: String? = data?.userId,
    @SerializedName("username")
    val username: String? = data?.username,
    @SerializedName("shopid")
    val shopId: String? = data?.shopId
) : Jsonable()
