/*
 * Exposes the current user's details by calling userInfoProvider on every property read, so the
 * values follow login changes. Shop id, user id and username return null, and the seller flag
 * returns false, unless the user is logged in.
 */
package com.dalveren.app.marketplacecomponents.context

import com.dalveren.plugins.accountfacade.data.model.UserInfo

class UserInfoContext(
    val userInfoProvider: () -> UserInfo?
) {

    val shopId: Long?
        get() = userInfoProvider()?.shopId?.takeIf { isLoggedIn }

    val userId: Long?
        get() = userInfoProvider()?.userId?.takeIf { isLoggedIn }

    val username: String?
        get() = userInfoProvider()?.username?.takeIf { isLoggedIn }

    @get:JvmName("isIsLoggedIn")
    val isLoggedIn: Boolean
        get() = userInfoProvider()?.isLoggedIn ?: false

    @get:JvmName("isIsSeller")
    val isSeller: Boolean
        get() = userInfoProvider()?.isSeller?.takeIf { isLoggedIn } == true

}
