package com.dalveren.addon.socialaccount

/**
 * Gets the linked account (an empty id when none is linked) or an error code with its message.
 */
interface SocialAccountListener {
    fun onAccountFetched(data: LinkedSocialAccountInfo)

    fun onError(code: Int, errorMessage: String)
}
