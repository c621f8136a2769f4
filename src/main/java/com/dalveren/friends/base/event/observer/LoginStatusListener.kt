package com.dalveren.friends.base.event.observer

/** Told by LoginObserver when the login state changes (a new login or an account switch). */
interface LoginStatusListener {
    fun onLoginStatusChanged(isLoggedIn: Boolean, isNewLogin: Boolean, isSwitchAccount: Boolean)
}
