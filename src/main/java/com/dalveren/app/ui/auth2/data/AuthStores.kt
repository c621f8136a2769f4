package com.dalveren.app.ui.auth2.data

import java.io.Serializable

/**
 * The sign-in and sign-up screens' state kept between their steps, one set per user component
 * (UserComponent.stores()). The flows clear a store before they open the screens that use it, so
 * nothing typed or chosen in an earlier attempt carries over.
 */
class AuthStores {
    @JvmField
    val setPasswordStore = SetPasswordStore()

    @JvmField
    val registrationState = RegistrationState()

    /** The password typed on the set-password page (SetPasswordView.passwordValue). */
    class SetPasswordStore {
        var password: String? = null

        fun clear() {
            password = null
        }
    }

    /**
     * The third-party sign-up that is under way: which account type registers and the account
     * data it came with, as the sign-up screen (SignUpConstants) reads them.
     */
    class RegistrationState {
        /** 0 is SignUpConstants.DEFAULT_TYPE (Facebook). */
        var registerType: Int = 0
        var result: Serializable? = null

        fun clear() {
            registerType = 0
            result = null
        }
    }

    /** Hands the user's auth stores to callers that get them through a provider. */
    fun interface Provider {
        fun getStores(): AuthStores
    }
}
