package com.dalveren.app.ui.switchaccount

/**
 * The account switch in flight: the user id whose stored login the switch-account page is
 * replaying. SwitchAccountActivity clears it once the switch is done and the app relaunches.
 */
object SwitchAccountState {
    @Volatile
    private var pendingUserId: Long? = null

    @JvmStatic
    fun setPending(userId: Long?) {
        pendingUserId = userId
    }
}
