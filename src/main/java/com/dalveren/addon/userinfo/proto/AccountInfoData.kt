package com.dalveren.addon.userinfo.proto

/**
 * The signed-in account as the user-info bridges send it: type 0 when logged out, 1 for a normal
 * account, 2 for a business account.
 */
class AccountInfoData private constructor(
    val userId: String?,
    val shopId: String?,
    val username: String?,
    val token: String?,
    val type: Int,
) {
    class Builder {
        private var userId: String? = null
        private var shopId: String? = null
        private var username: String? = null
        private var token: String? = null
        private var type: Int = 0

        fun userId(userId: String?) = apply { this.userId = userId }

        fun shopId(shopId: String?) = apply { this.shopId = shopId }

        fun username(username: String?) = apply { this.username = username }

        fun token(token: String?) = apply { this.token = token }

        fun type(type: Int) = apply { this.type = type }

        fun build() = AccountInfoData(userId, shopId, username, token, type)
    }
}
