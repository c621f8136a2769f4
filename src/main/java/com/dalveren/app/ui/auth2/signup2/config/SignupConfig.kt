package com.dalveren.app.ui.auth2.signup2.config

import com.dalveren.app.ui.auth2.data.AuthFlowState
import java.io.Serializable

/**
 * The sign-up flow state handed to home on restart (HomeActivity_ extra "signupConfig"): whether the
 * flow is active, and its wallet options.
 */
data class SignupConfig(
    val flowType: Boolean,
    val useActiveWallet: Boolean,
    val showWalletEntry: Boolean
) : Serializable {
    companion object {
        /** The current flow state, with the options of the running A/B test when none is stored. */
        @JvmStatic
        fun getNavigationData(): SignupConfig =
            AuthFlowState.config
                ?: SignupConfig(AuthFlowState.isActive, SignupConfig2.abTestEnabled, SignupConfig2.altAbTestEnabled)
    }
}
