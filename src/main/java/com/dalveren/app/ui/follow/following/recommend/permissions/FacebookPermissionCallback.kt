package com.dalveren.app.ui.follow.following.recommend.permissions

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

/**
 * Result of the Facebook login that the recommend screen shows when "user_friends" is missing:
 * the friend list is fetched once the permission is granted, as ContactPermissionCallback does
 * for the contacts.
 */
class FacebookPermissionCallback(private val manager: RecommendPermissionManager) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        if (result.recentlyDeniedPermissions.contains("user_friends")) {
            // permission denied: show the Facebook login dialog again
            manager.postNetworkEvent("SHOW_FB_LOGIN_DIALOG")
        } else {
            // permission granted: load the Facebook friends
            manager.postNetworkEvent("FETCH_FB_FRIEND_LIST")
        }
    }

    /** A cancelled login leaves the list as it is. */
    override fun onCancel() {
    }

    override fun onError(error: FacebookException) {
    }
}
