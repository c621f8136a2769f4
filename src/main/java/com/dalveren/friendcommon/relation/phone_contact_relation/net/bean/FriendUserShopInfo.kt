/*
 * Gson fills shopName from the JSON key "shopname"; a missing key leaves it null.
 */
package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

data class FriendUserShopInfo(

        @SerializedName("shopname")
        val shopName: String?

)
