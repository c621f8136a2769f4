/*
 * Gson maps each property from the JSON key in its annotation, and the key need not match the
 * name: phonePrivacy reads "privacy_phone" and isMasked reads "is_mask". A missing key leaves that
 * property null.
 */
package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

data class FriendUserUserInfo(

        @SerializedName("user_id")
        val userId: Long?,

        @SerializedName("username")
        val userName: String?,

        @SerializedName("portrait")
        val portrait: String?,

        @SerializedName("is_seller")
        val isSeller: Boolean?,

        @SerializedName("privacy_phone")
        val phonePrivacy: String?,

        @SerializedName("is_mask")
        val isMasked: Boolean?

)
