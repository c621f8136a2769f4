package com.dalveren.android.pluginchat.network.http.data.shopinfo

import com.google.gson.annotations.SerializedName

/**
 * A shop's owner as the shop-user detail response has it; absent values stay null and the
 * mappers give them their defaults.
 */
class UserDetail(
    @SerializedName("userid") val userId: Long?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("phone_public") val phonePublic: Boolean?,
    @SerializedName("holiday_mode_on") val holidayModeOn: Boolean?,
    @SerializedName("status") val status: Int?,
    @SerializedName("username") val userName: String?,
    @SerializedName("portrait") val portrait: String?,
    @SerializedName("is_seller") val seller: Boolean?,
    @SerializedName("is_semi_inactive") val semiInactive: Boolean?,
    @SerializedName("access_setting") val accessSetting: AccessSetting?
) {
    class AccessSetting(
        @SerializedName("auto_translation_enabled") val autoTranslationEnabled: Boolean?
    )
}
