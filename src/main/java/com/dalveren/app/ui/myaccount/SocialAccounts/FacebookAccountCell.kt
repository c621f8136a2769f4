/*
 * Supplies the Facebook row of the social accounts screen, reporting login state, linked name and
 * whether unlinking is allowed, and passing taps to its nested Listener. Login state comes only
 * from the stored fbId in LoginPrefs. The shown name also needs the current Facebook access token
 * to belong to that same id.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import android.text.TextUtils
import com.facebook.AccessToken
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class FacebookAccountCell(
    presenter: SocialAccountsPresenter,
    @JvmField val user: UserInfo,
    @JvmField val loginManager: LoginPrefs,
) :
    SocialAccountCell(presenter) {
    @JvmField
    var listener: SocialAccountsItemView.ActionListener = Listener(presenter)
    override fun getTitle(): String {
        return AppKitTools.getString(R.string.sp_label_facebook)
    }

    override fun getLinkedName(): String? {
        var id: String? = null
        // The returned instance is not used; the singleton is obtained before the current access
        // token is read.
        FacebookManager.getInstance()
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken != null) {
            id = accessToken.userId
        }
        val fbId = loginManager.fbId
        // Both ids must match. With stored fbId "123" and token user "456", or with no token at
        // all, no name is shown even though isLoggedIn is true.
        return if (!TextUtils.isEmpty(fbId) && fbId == id) {
            accountName
        } else null
    }

    override fun getListener(): SocialAccountsItemView.ActionListener {
        return listener
    }

    override fun isSupported(): Boolean {
        return true
    }

    override fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(loginManager.fbId)
    }

    override fun canUnlink(): Boolean {
        // && binds tighter than ||, so an email counts only together with a password. trimmedValue
        // and sessionKey are the values the Google and LINE cells treat as logged in.
        return (!TextUtils.isEmpty(user.phone) || !TextUtils.isEmpty(presenter.trimmedValue)
                || !TextUtils.isEmpty(loginManager.sessionKey) || !TextUtils.isEmpty(user.email) && user.hasPassword())
    }

    class Listener(presenter: SocialAccountsPresenter) : SocialAccountsItemView.ActionListener {
        val presenter: SocialAccountsPresenter
        override fun onLink() {
            presenter.lifeCycleManager.postponeNextHeartbeat()
            FacebookManager.getInstance().login(presenter.data.activity)
        }

        override fun onUnlink() {
            // When userInfo.isFbLogin is set, only the information dialog is shown here, and
            // FbUnlinkDialogCallback receives the layout.
            if (presenter.userInfo.isFbLogin) {
                val layout = presenter.data
                AppUtils.showDialog(
                    layout.context, 0, R.string.sp_logout_fb_unlink_info, 0,
                    R.string.sp_label_ok, FbUnlinkDialogCallback(layout)
                )
            } else {
                presenter.requestIntegrationLinks(false)
            }
        }

        init {
            this.presenter = presenter
        }
    }
}
