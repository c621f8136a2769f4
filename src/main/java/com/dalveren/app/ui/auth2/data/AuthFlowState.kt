package com.dalveren.app.ui.auth2.data

import android.app.Activity
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig2
import com.dalveren.app.ui.wallet.ConfirmActiveWalletAction
import com.dalveren.app.ui.wallet.ShopeePayHomeAction
import com.dalveren.app.ui.wallet.WalletAction
import com.dalveren.navigator.ActivityNavigatorHandler

/**
 * Holds one pending wallet step of the signup flow in process-wide state. It is armed by
 * finishFlow and consumed by startFlow.
 */
class AuthFlowState {
    companion object AuthFlowStore {
        @JvmStatic
        var config: SignupConfig? = null
        var checkAccountInfo: Boolean = false
        @JvmStatic
        var isActive: Boolean = false
        var isPendingWalletAction: Boolean? = false
        var source: String = ""

        // Falls back to a config built from the current state and the default options
        fun createWalletAction(): WalletAction {
            val current = config
                ?: SignupConfig(isActive, SignupConfig2.abTestEnabled, SignupConfig2.altAbTestEnabled)
            return if (current.useActiveWallet) {
                ConfirmActiveWalletAction(isPendingWalletAction, current)
            } else {
                ShopeePayHomeAction(checkAccountInfo, isPendingWalletAction)
            }
        }

        @JvmStatic
        fun startFlow(activity: Activity, navigator: ActivityNavigatorHandler) {
            // Only an active flow navigates. The finally block resets isActive, config and the
            // pending and account-check flags even if navigate throws, so a failed step is never replayed.
            if (isActive) {
                try {
                    createWalletAction().navigate(activity, navigator)
                } finally {
                    isActive = false
                    config = null
                    isPendingWalletAction = false
                    checkAccountInfo = false
                }
            }
        }

        @JvmStatic
        fun finishFlow() {
            try {
                // Re-arms the flow only if the action reports it is available. The pending and
                // account-check flags are cleared unless the flow is armed, even when this call throws.
                isActive = createWalletAction().isAvailable()
            } finally {
                if (!isActive) {
                    isPendingWalletAction = false
                    checkAccountInfo = false
                }
            }
        }
    }
}
