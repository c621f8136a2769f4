/*
 * Supplies the LINE row, which a feature toggle enables and whose login state is a non-empty
 * sessionKey in LoginPrefs. Linking starts LineAuthProxyActivity from the layout's activity, and
 * SocialAccountsActivity_ handles the outcome. Unlinking shows an information dialog during a
 * LINE-login session, and otherwise calls requestUserInfo.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import android.text.TextUtils
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.line.LineAuthProxyActivity
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class LineAccountCell(
    presenter: SocialAccountsPresenter,
    @JvmField val user: UserInfo,
    @JvmField val loginManager: LoginPrefs,
) : SocialAccountCell(presenter) {
    @JvmField
    var listener: SocialAccountsItemView.ActionListener = Listener(presenter)
    override fun getLinkedName(): String? {
        return accountName
    }

    override fun getListener(): SocialAccountsItemView.ActionListener {
        return listener
    }

    override fun isSupported(): Boolean {
        return presenter.featureToggleManager.isEnabled("772610a9318aa6552595700a005047296d88d2537c807a1a3cf17e93f2a70cd5", null)
    }

    override fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(loginManager.sessionKey)
    }

    override fun canUnlink(): Boolean {
        // Precedence makes the last term email && hasPassword. trimmedValue and fbId are the
        // Google and Facebook login markers, so a user with only a LINE session and an email
        // without a password cannot unlink.
        return (!TextUtils.isEmpty(user.phone) || !TextUtils.isEmpty(presenter.trimmedValue)
                || !TextUtils.isEmpty(loginManager.fbId) || !TextUtils.isEmpty(user.email)
                && user.hasPassword())
    }

    override fun getTitle(): String {
        return AppKitTools.getString(R.string.sp_label_line)
    }

    class Listener(presenter: SocialAccountsPresenter) : SocialAccountsItemView.ActionListener {
        val presenter: SocialAccountsPresenter
        override fun onLink() {
            // presenter.data is cast to SocialAccountsLayout to reach its activity, so this needs
            // the presenter's data to be that layout type.
            LineAuthProxyActivity.startLineAuth((presenter.data as SocialAccountsLayout).activity)
        }

        override fun onUnlink() {
            if (presenter.userInfo.isLineLogin) {
                val layout = presenter.data
                AppUtils.showDialog(
                    layout.context, 0, R.string.sp_logout_line_unlink_info, 0,
                    R.string.sp_label_ok, LineUnlinkDialogCallback(layout)
                )
            } else {
                presenter.requestUserInfo(false)
            }
        }

        init {
            this.presenter = presenter
        }
    }
}
