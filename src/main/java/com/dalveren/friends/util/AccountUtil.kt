package com.dalveren.friends.util

import com.dalveren.friends.base.env.env

/**
 * Tells whether the logged-in user changed since the last check, so per-account stores reopen
 * their files. The first check counts as a change.
 */
class AccountUtil {
    private var lastUserId: Long? = null

    @Synchronized
    fun isAccountHasChanged(): Boolean {
        val userId = env.userId()
        val changed = lastUserId != userId
        lastUserId = userId
        return changed
    }
}
