package com.dalveren.app.ui.myaccount.SocialAccounts

import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView

/**
 * The Instagram row's button: opens Instagram's auth page from the screen's activity (the
 * presenter's auth listener takes the result), or forgets the connection and redraws the rows.
 */
class InstagramAccountListener(private val presenter: SocialAccountsPresenter) :
    SocialAccountsItemView.ActionListener {
    override fun onLink() {
        presenter.instagramClient.authManager().connect(presenter.data.activity)
    }

    override fun onUnlink() {
        presenter.instagramClient.clear()
        presenter.registerListeners()
    }
}
