package com.dalveren.addon.userinfo.proto

/** The signed-in user's session as getUserSession sends it; all null when there is none. */
class UserInfoData private constructor(
    val userId: String?,
    val shopId: String?,
    val username: String?,
    val token: String?,
) {
    class Builder {
        private var userId: String? = null
        private var shopId: String? = null
        private var username: String? = null
        private var token: String? = null

        fun userId(userId: String?) = apply { this.userId = userId }

        fun shopId(shopId: String?) = apply { this.shopId = shopId }

        fun username(username: String?) = apply { this.username = username }

        fun token(token: String?) = apply { this.token = token }

        fun build() = UserInfoData(userId, shopId, username, token)
    }
}
