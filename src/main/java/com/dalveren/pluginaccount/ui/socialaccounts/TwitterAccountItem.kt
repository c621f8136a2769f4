/*
 * Describes the Twitter row of the social accounts list. The item reports link state from the
 * Twitter auth client and shows a fixed label, while TwitterItemCallback turns the row's link and
 * unlink actions into presenter calls.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.social.twitter.TwitterAuthManager

class TwitterAccountItem(presenter: SocialAccountsPresenter,
                         private val twitterClient: TwitterAuthManager) : AccountItemHandler(presenter) {
    /**
     * The id reuses cachedName and is not read from the Twitter client.
     */
    override val accountId: String?
        get() = cachedName

    /**
     * The listener is built once with the item, and it reaches Twitter through the presenter's
     * twitterClient rather than this item's.
     */
    override val actionListener: SocialAccountsItemLayoutView.ActionListener = TwitterItemCallback(presenter)

    // This build's region is AR; Twitter is not offered in BR, MX, CO and CL
    override val isAvailable: Boolean
        get() = "AR" != "BR" && "AR" != "MX" && "AR" != "CO" && "AR" != "CL"

    override val isLinked: Boolean
        get() = twitterClient.isLoggedIn

    override val label: String
        get() = AppKitTools.string(R.string.pluginaccount_label_twitter)

    override val isEnabled: Boolean
        get() = true

    class TwitterItemCallback(private val presenter: SocialAccountsPresenter) : SocialAccountsItemLayoutView.ActionListener {
        override fun onUnlink() {
            // Logout runs before the refresh, so the handlers that are rebuilt afterwards see the
            // logged-out state.
            presenter.twitterClient.logout()
            presenter.refreshAccountHandlers()
        }

        override fun onLink() {
            with(presenter) {
                // Linking while already logged in does nothing. Inside with, this is the
                // presenter, so the presenter is passed as the auth callback.
                if (!twitterClient.isLoggedIn) {
                    twitterClient.startAuth(invoke(), this)
                }
            }
        }
    }
}
