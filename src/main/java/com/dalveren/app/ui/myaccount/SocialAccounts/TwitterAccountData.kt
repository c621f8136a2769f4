/*
 * Supplies the Twitter row's state to the social accounts list. Login state comes from the
 * TwitterAuthManager, the linked name from the inherited accountName, and taps go to a nested
 * listener that works through the presenter's own Twitter client.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.ar.R
import com.dalveren.social.twitter.TwitterAuthManager

class TwitterAccountData(
    presenter: SocialAccountsPresenter,
    private val twitterClient: TwitterAuthManager
) : SocialAccountCell(presenter) {
    /**
     * Built once per cell, so every bind hands the row the same listener instance.
     */
    private val actionListener: SocialAccountsItemView.ActionListener = TwitterActionListener(presenter)

    override fun getLinkedName(): String? {
        return accountName
    }

    override fun getListener(): SocialAccountsItemView.ActionListener {
        return actionListener
    }

    override fun isSupported(): Boolean {
        // Twitter is not offered in BR, MX, CO and CL
        return "AR" != "BR" &&
            "AR" != "MX" &&
            "AR" != "CO" &&
            "AR" != "CL"
    }

    /**
     * Reads the client passed to this cell, while the listener below uses presenter.twitterClient.
     */
    override fun isLoggedIn(): Boolean {
        return twitterClient.isLoggedIn
    }

    override fun canUnlink(): Boolean {
        return true
    }

    override fun getTitle(): String {
        return AppKitTools.getString(R.string.sp_label_twitter)
    }

    class TwitterActionListener(private val presenter: SocialAccountsPresenter) :
        SocialAccountsItemView.ActionListener {
        /**
         * Logs out before registerListeners runs, so that call sees a client with no session.
         */
        override fun onUnlink() {
            presenter.twitterClient.logout()
            presenter.registerListeners()
        }

        /**
         * Starts authentication only when the client reports no session, so a tap while logged in
         * does nothing. The presenter is passed as the callback, and presenter.data supplies the
         * activity.
         */
        override fun onLink() {
            if (!presenter.twitterClient.isLoggedIn) {
                presenter.twitterClient.startAuth(presenter.data.activity, presenter)
            }
        }
    }
}
