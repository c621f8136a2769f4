package com.dalveren.app.ui.myaccount.SocialAccounts

import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView

/**
 * The YouTube row's button: links the account through the YouTube add-on from the screen's
 * activity, or unlinks it. The callbacks store the answer and redraw the rows.
 */
class YoutubeActionListener(private val presenter: SocialAccountsPresenter) :
    SocialAccountsItemView.ActionListener {
    override fun onLink() {
        presenter.youtubeAccountAddon.client.linkAccount(presenter.data.activity, YoutubeLinkCallback(presenter))
    }

    override fun onUnlink() {
        presenter.youtubeAccountAddon.client.unlinkAccount(YoutubeUnlinkCallback(presenter))
    }
}
