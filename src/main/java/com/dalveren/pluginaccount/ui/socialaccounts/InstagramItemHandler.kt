/*
 * Supplies the Instagram row of the social accounts list. Linked state is read from the Instagram
 * client's auth manager, and the shown name is the cached name set by the account events.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import com.dalveren.ar.R
import com.dalveren.social.instagram.InstagramClient
import com.ixtefen.android.appkit.tools.AppKitTools

class InstagramItemHandler(presenter: SocialAccountsPresenter, private val instagramClient: InstagramClient) : AccountItemHandler(presenter) {
    override val displayName: String?
        get() = cachedName
    override val isAvailable: Boolean
        get() = "AR" == "ID" || "AR" == "MY" || "AR" == "PH" || "AR" == "SG" || "AR" == "TH" || "AR" == "TW" || "AR" == "VN"
    override val isLinked: Boolean
        get() = instagramClient.authManager().isConnected()

    /**
     * Unlinking is always offered, with no check for another sign-in method as the other rows
     * make.
     */
    override fun isUnlinkable(): Boolean {
        return true
    }

    override val label: String
        get() = AppKitTools.string(R.string.pluginaccount_label_instagram)
    override val actionListener: SocialAccountsItemLayoutView.ActionListener = InstagramActionListener(presenter)

    internal class InstagramActionListener(private val presenter: SocialAccountsPresenter) : SocialAccountsItemLayoutView.ActionListener {
        // Connects through the presenter's client, not the one passed to this handler's
        // constructor.
        override fun onLink() {
            presenter.instagramClient.authManager().connect(presenter.invoke())
        }

        override fun onUnlink() {
            // Clears the client, then refreshes the rows at once instead of waiting for a bus
            // event.
            presenter.instagramClient.clear()
            presenter.refreshAccountHandlers()
        }

    }
}
