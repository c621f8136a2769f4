/*
 * One friend entry parsed by Gson: nested user and shop details plus a numeric relation type, each
 * possibly null.
 */
package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

data class FriendUser(

        @SerializedName("user_info")
        val userInfo: FriendUserUserInfo?,

        @SerializedName("shop_info")
        val shopInfo: FriendUserShopInfo?,

        @SerializedName("relation_type")
        val relationType: Int?

)
