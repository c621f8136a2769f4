/*
 * Supplies the YouTube row's state from a YoutubeAccountInfo held in accountInfo. That value stays
 * null until it is set from outside. The row is offered only when Google Play services are
 * available.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfo
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.ar.R

class YoutubeAccountData(presenter: SocialAccountsPresenter) :
    SocialAccountCell(presenter) {
    private val actionListener: SocialAccountsItemView.ActionListener = YoutubeActionListener(presenter)
    /**
     * Set from outside. While it is null the row reads as not linked and shows no linked name.
     */
    var accountInfo: YoutubeAccountInfo? = null

    /**
     * Once a YouTube account answer is held, Google linking keeps the signed-in Google account
     * instead of revoking it first.
     */
    fun isNewFlow(): Boolean {
        return accountInfo != null
    }

    override fun getLinkedName(): String? {
        return accountInfo?.name
    }

    override fun getListener(): SocialAccountsItemView.ActionListener {
        return actionListener
    }

    override fun isSupported(): Boolean {
        return AppUtils.isGooglePlayServicesAvailable()
    }

    /**
     * True only with a non-null info whose id is non-empty. Null info gives a null id,
     * isNullOrEmpty returns true, and the result is false.
     */
    override fun isLoggedIn(): Boolean {
        return !accountInfo?.id.isNullOrEmpty()
    }

    override fun canUnlink(): Boolean {
        return true
    }

    override fun getTitle(): String {
        return AppKitTools.getString(R.string.sp_label_youtube)
    }
}
