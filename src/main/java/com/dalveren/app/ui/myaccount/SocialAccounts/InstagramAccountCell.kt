/*
 * Supplies the Instagram row, where the linked name is the inherited accountName, connection state
 * is read from the InstagramClient's auth manager, and unlinking is always allowed. Taps go to
 * InstagramAccountListener. The sign-in result comes back through SocialAccountsActivity_ under
 * request code 1392, which forwards it to the same client's auth manager.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.social.instagram.InstagramClient

class InstagramAccountCell(presenter: SocialAccountsPresenter, @JvmField val instagramClient: InstagramClient) :
    SocialAccountCell(presenter) {
    @JvmField
    var listener: SocialAccountsItemView.ActionListener = InstagramAccountListener(presenter)

    override fun getLinkedName(): String? {
        return accountName
    }

    override fun getListener(): SocialAccountsItemView.ActionListener {
        return listener
    }

    override fun isSupported(): Boolean {
        return "AR" == "ID"
                || "AR" == "MY" || "AR" == "PH" || "AR" == "SG" || "AR" == "TH" || "AR" == "TW" || "AR" == "VN"
    }

    override fun isLoggedIn(): Boolean {
        return instagramClient.authManager().isConnected()
    }

    override fun canUnlink(): Boolean {
        return true
    }

    override fun getTitle(): String {
        return AppKitTools.getString(R.string.sp_label_instagram)
    }
}
