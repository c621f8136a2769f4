/*
 * Supplies the Line row of the social accounts list. Its visibility follows a feature toggle, and
 * its linked state comes from the stored Line id in SocialIds. Linking delegates to
 * LineAuthProxyActivity, whose result returns under request code 30. The shown name is only the
 * cached name, with no check against a live session.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.pluginaccount.data.SocialIds
import com.dalveren.pluginaccount.socialmedia.line.LineAuthProxyActivity
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.network.AccountNetworkApi

class LineItemHandler(presenter: SocialAccountsPresenter, private val userInfo: UserInfo, private val loginInfoManager: SocialIds) : AccountItemHandler(presenter) {
    override val displayName: String?
        get() = cachedName
    override val isAvailable: Boolean
        get() = presenter.featureToggleManager.isFeatureOn("772610a9318aa6552595700a005047296d88d2537c807a1a3cf17e93f2a70cd5")
    override val isLinked: Boolean
        get() = !TextUtils.isEmpty(loginInfoManager.lineId)

    override fun isUnlinkable(): Boolean {
        // Unlinking needs another sign-in method to remain: a phone, a Google id, a Facebook id,
        // or an email with a password.
        return (!TextUtils.isEmpty(userInfo.phone)
                || !TextUtils.isEmpty(presenter.getGoogleAccountId())
                || !TextUtils.isEmpty(loginInfoManager.fbId)
                || !TextUtils.isEmpty(userInfo.email) && userInfo.hasPassword())
    }

    override val label: String
        get() = AppKitTools.string(R.string.pluginaccount_label_line)
    override val actionListener: SocialAccountsItemLayoutView.ActionListener = LineActionListener(presenter)

    internal class LineActionListener(private val presenter: SocialAccountsPresenter) : SocialAccountsItemLayoutView.ActionListener {
        override fun onLink() {
            // The cast throws if the presenter's view is not an Activity.
            val activity = presenter.invoke() as Activity
            activity.startActivityForResult(
                Intent(
                    activity,
                    LineAuthProxyActivity::class.java
                ), 30
            )
        }

        override fun onUnlink() {
            // When Line is the sign-in method, a confirmation dialog with
            // SyncTertiaryAccountAction comes first; otherwise unbindLine(false) starts at once
            // and its event key is stored on the presenter.
            if (presenter.mUserInfo.isLineLogin()) {
                presenter.invoke().showUnbindConfirmDialog(
                    AppKitTools.string(R.string.pluginaccount_logout_line_unlink_info),
                    SyncTertiaryAccountAction(presenter)
                )
            } else {
                presenter.unbindEventKey = presenter.socialAccountManager.unbindLine(false)
            }
            // This is recorded in both branches, so the pending action names Line even before the
            // dialog is answered.
            presenter.pendingBindType = AccountNetworkApi.SocialBindAction.UNBIND_LINE
        }
    }
}
