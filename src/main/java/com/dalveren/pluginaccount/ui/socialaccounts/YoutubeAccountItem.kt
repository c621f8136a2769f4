/*
 * Describes the YouTube row of the social accounts list. Its link state and id come from
 * accountInfo, which other code must set, and YoutubeItemCallback sends link and unlink requests
 * to the presenter's YouTube addon client, with callbacks that hold the presenter.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfo
import com.dalveren.ar.R
import com.dalveren.pluginaccount.AccountFeatureProvider

class YoutubeAccountItem(presenter: SocialAccountsPresenter) : AccountItemHandler(presenter) {
    override val accountId: String?
        get() = accountInfo?.id

    override val actionListener: SocialAccountsItemLayoutView.ActionListener = YoutubeItemCallback(presenter)

    /**
     * Any Play Services status other than SUCCESS, such as missing or out of date, makes YouTube
     * unavailable.
     */
    override val isAvailable: Boolean
        get() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AccountFeatureProvider.getInstance().application) == ConnectionResult.SUCCESS

    /**
     * Null accountInfo and a null or empty account id both count as unlinked.
     */
    override val isLinked: Boolean
        get() = accountInfo?.id.isNullOrEmpty().not()

    /**
     * This stays null until it is assigned from outside; while it is null, accountId is null and
     * isLinked is false.
     */
    var accountInfo: YoutubeAccountInfo? = null

    override val label: String
        get() = AppKitTools.string(R.string.pluginaccount_label_youtube)

    override val isEnabled: Boolean
        get() = true

    class YoutubeItemCallback(private val presenter: SocialAccountsPresenter) : SocialAccountsItemLayoutView.ActionListener {
        override fun onUnlink() {
            // The outcome of unlinking is reported through a YoutubeUnbindCallback that holds the
            // presenter.
            presenter.youtubeAccountAddon.client.unlinkAccount(YoutubeUnbindCallback(presenter))
        }

        override fun onLink() {
            // No linked-state check is made here, so a link request is sent on every tap; the
            // result goes to YoutubeBranchCallback.
            presenter.youtubeAccountAddon.client.linkAccount(presenter.invoke(), YoutubeBranchCallback(presenter))
        }
    }
}
