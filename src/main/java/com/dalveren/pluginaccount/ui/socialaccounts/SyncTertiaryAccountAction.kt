/*
 * Calls socialAccountManager.unbindLine(true) and stores the returned key in unbindEventKey, so
 * the presenter's unbind listener matches the result.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

class SyncTertiaryAccountAction(private val presenter: SocialAccountsPresenter) :
        Function0<Unit> {
    override fun invoke() {
        presenter.unbindEventKey = presenter.socialAccountManager.unbindLine(true)
    }
}
