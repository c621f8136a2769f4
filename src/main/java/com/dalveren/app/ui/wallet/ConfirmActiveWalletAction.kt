/*
 * Wallet action that opens the confirm-active-wallet screen, offered only when hidden is set and
 * the signup config enables the active wallet.
 */
package com.dalveren.app.ui.wallet

import android.app.Activity
import android.content.Intent
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.navigator.ActivityNavigatorHandler

class ConfirmActiveWalletAction(
    hidden: Boolean?,
    private val activeWalletConfig: SignupConfig
) : WalletAction(true, hidden) {

    override fun isAvailable(): Boolean {
        return this.hidden && activeWalletConfig.useActiveWallet
    }

    override fun navigate(activity: Activity, navigator: ActivityNavigatorHandler) {
        val intent = ConfirmActiveWalletActivity_.DEFAULT_FLAG.let { intent ->
            Intent(activity, ConfirmActiveWalletActivity_::class.java).apply {
                // Callers that are BaseActivity3 pass their screen id and name along as extras.
                if (activity is BaseActivity3) {
                    putExtra(
                        "caller_screen_id", activity.getScreenId()
                    )
                    putExtra(
                        "caller_screen_name",
                        activity.getScreenName()
                    )
                }
            }
        }
        // A negative request code means no result is delivered back to the calling activity.
        activity.startActivityForResult(intent, -1, null)
    }
}
