package com.dalveren.addon.socialaccount

/**
 * Asks the server which social account is linked to the user.
 */
interface SocialAccountService {
    fun fetchAccount(accountType: SocialAccountType, listener: SocialAccountListener)

    /** The message shown when the signed-in account is not the linked one. */
    fun getLinkErrorMessage(data: LinkedSocialAccountInfo): String
}
