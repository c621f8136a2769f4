/*
 * Profile update body; all eight fields are nullable and default to null.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so no generated equals or copy; every field is var and can be set after
 * construction.
 */
class UpdateUserProfileV2Request(
        @SerializedName("bio")
        var bio: String? = null,
        @SerializedName("cover")
        var cover: String? = null,
        @SerializedName("username")
        var username: String? = null,
        @SerializedName("shop_name")
        var shopName: String? = null,
        @SerializedName("nickname")
        var nickname: String? = null,
        @SerializedName("birth_timestamp")
        var birthTimestamp: Int? = null,
        @SerializedName("gender")
        var gender: Int? = null,
        @SerializedName("portrait")
        var portrait: String? = null

)
