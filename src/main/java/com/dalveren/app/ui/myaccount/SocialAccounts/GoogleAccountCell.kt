/*
 * Supplies the Google row, whose name comes from the last signed-in Google account when that
 * account's id equals the presenter's trimmedValue, which is also the login marker. Linking
 * launches the Google sign-in screen with request code 31, and SocialAccountsActivity_ turns that
 * result into a bind request. Unlinking shows an information dialog during a Google-login session,
 * and otherwise calls requestShopInfo. The row is supported only when Google Play services are
 * available.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import android.app.Activity
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class GoogleAccountCell(
    presenter: SocialAccountsPresenter,
    @JvmField val user: UserInfo,
    @JvmField val loginManager: LoginPrefs,
) : SocialAccountCell(presenter) {
    @JvmField
    var listener: SocialAccountsItemView.ActionListener = Listener(presenter)

    override fun getLinkedName(): String? {
        // Returns null as soon as no Google account is remembered on the device, before any id
        // comparison.
        val account =
            GoogleSignIn.getLastSignedInAccount(ShopeeApplication.instance) ?: return null
        val id = presenter.trimmedValue
        return if (id == account.id) {
            account.displayName
        } else null
    }

    override fun getListener(): SocialAccountsItemView.ActionListener {
        return listener
    }

    override fun isSupported(): Boolean {
        return com.dalveren.app.apm.network.tcp.AppUtils.isGooglePlayServicesAvailable()
    }

    override fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(presenter.trimmedValue)
    }

    override fun canUnlink(): Boolean {
        // Precedence groups the email check with hasPassword. sessionKey and fbId are the LINE and
        // Facebook login markers, so any of those other sign-in routes, a phone, or an email with
        // a password allows unlinking.
        return !TextUtils.isEmpty(user.phone) || !TextUtils.isEmpty(loginManager.sessionKey) || !TextUtils.isEmpty(
            loginManager.fbId
        ) || !TextUtils.isEmpty(
            user.email
        ) && user.hasPassword()
    }

    override fun getTitle(): String {
        return AppKitTools.getString(R.string.sp_label_google)
    }

    class Listener(presenter: SocialAccountsPresenter) : SocialAccountsItemView.ActionListener {
        val presenter: SocialAccountsPresenter
        override fun onLink() {
            val activity: Activity = presenter.data.activity
            val oldFlow = !presenter.shopInfoListener.isNewFlow()
            // The ID token requested here is what the activity's result handler passes to
            // useGoogle; without requestIdToken the account's idToken would be null.
            val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build()
            val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(activity, gso)
            val signInIntent = googleSignInClient.signInIntent
            // In the old flow, an already signed-in account has its access revoked first. The
            // intent is launched from the completion listener, which runs whether revoking
            // succeeds or fails. Request code 31 must match the activity's Google branch.
            if (oldFlow && GoogleSignIn.getLastSignedInAccount(activity) != null) {
                googleSignInClient.revokeAccess().addOnCompleteListener {
                    activity.startActivityForResult(signInIntent, 31)
                }
            } else {
                activity.startActivityForResult(signInIntent, 31)
            }
        }

        override fun onUnlink() {
            if (presenter.userInfo.isGoogleLogin) {
                val layout = presenter.data
                AppUtils.showDialog(
                    layout.context, 0, R.string.sp_logout_google_unlink_info, 0,
                    R.string.sp_label_ok, GoogleUnlinkDialogCallback(layout)
                )
            } else {
                presenter.requestShopInfo(false)
            }
        }

        init {
            this.presenter = presenter
        }
    }
}
