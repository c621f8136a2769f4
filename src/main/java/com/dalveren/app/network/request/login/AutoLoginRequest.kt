package com.dalveren.app.network.request.login

/**
 * A login that can go out on its own for a user the app already knows (a switch of account),
 * carrying a session token so that the server skips the sign-up step.
 */
interface AutoLoginRequest {
    fun shouldSkipRegister(): Boolean

    /**
     * A request that carries the session token of a known user is a switch of account, so this
     * follows shouldSkipRegister unless an implementation says otherwise.
     */
    fun isSwitchAccount(): Boolean = shouldSkipRegister()
}
