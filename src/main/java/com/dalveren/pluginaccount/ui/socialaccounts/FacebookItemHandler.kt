/*
 * Supplies the Facebook row of the social accounts list: whether it is linked, which name to show,
 * whether it may be unlinked, and what linking or unlinking does. The linked state comes from the
 * stored Facebook id in SocialIds, while the shown name also requires the current Facebook access
 * token to belong to that same id.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import android.app.Activity
import android.text.TextUtils
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.pluginaccount.data.SocialIds
import com.dalveren.pluginaccount.socialmedia.facebook.FacebookSession
import com.dalveren.plugins.accountfacade.network.AccountNetworkApi

class FacebookItemHandler(presenter: SocialAccountsPresenter, private val userInfo: UserInfo, private val loginInfoManager: SocialIds) : AccountItemHandler(presenter) {
    override val displayName: String?
        get() {
            // The result is unused; the call only touches the session singleton before the token
            // is read.
            FacebookSession.getInstance()
            var fbId: String? = null
            val token = AccessToken.getCurrentAccessToken()
            if (token != null) {
                fbId = token.userId
            }
            val savedId = loginInfoManager.fbId
            // Returns the cached name only when the saved id is non-empty and equals the token's
            // user id; a mismatch or missing token yields null, so the row falls back to its
            // label.
            return if (!TextUtils.isEmpty(savedId) && savedId == fbId) {
                cachedName
            } else null
        }
    override val isAvailable: Boolean
        get() = true
    override val isLinked: Boolean
        get() = !TextUtils.isEmpty(loginInfoManager.fbId)

    /**
     * Allows unlinking only while another way to sign in remains: a phone, a Google id, a Line id,
     * or an email that has a password. Because && binds tighter than ||, an email without a
     * password does not count.
     */
    override fun isUnlinkable(): Boolean {
        return (!TextUtils.isEmpty(userInfo.phone)
                || !TextUtils.isEmpty(presenter.getGoogleAccountId())
                || !TextUtils.isEmpty(loginInfoManager.lineId)
                || !TextUtils.isEmpty(userInfo.email) && userInfo.hasPassword())
    }

    override val label: String
        get() = AppKitTools.string(R.string.pluginaccount_label_facebook)
    override val actionListener: SocialAccountsItemLayoutView.ActionListener = FacebookActionListener(presenter)

    internal class FacebookActionListener(private val presenter: SocialAccountsPresenter) : SocialAccountsItemLayoutView.ActionListener {
        override fun onLink() {
            presenter.accountAppLifeCycleManager.onAccountChanged()
            val session = FacebookSession.getInstance()!!
            val activity: Activity = presenter.invoke()
            // Logs the existing session out before starting a fresh login with the session's read
            // permissions.
            session.logOut2()
            LoginManager.getInstance()
                .logInWithReadPermissions(activity, session.permissions)
        }
        override fun onUnlink() {
            // When Facebook is how the user signed in, unlinking goes through a confirmation
            // dialog; otherwise the unbind starts at once and its event key is kept on the
            // presenter.
            if (presenter.mUserInfo.isFbLogin()) {
                presenter.invoke().showUnbindConfirmDialog(
                    AppKitTools.string(R.string.pluginaccount_logout_fb_unlink_info),
                    SyncPrimaryAccountAction(presenter)
                )
            } else {
                presenter.unbindEventKey = presenter.socialAccountManager.unbindFacebook(false)
            }
            // This is set in both branches, so the presenter knows a Facebook unbind is pending
            // even before the dialog is answered.
            presenter.pendingBindType = AccountNetworkApi.SocialBindAction.UNBIND_FACEBOOK
        }
    }
}
