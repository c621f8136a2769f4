/*
 * Supplies the Google row of the social accounts list. Linked state reads the Google account id
 * from the presenter, and the shown name is taken from the last signed-in Google account only when
 * its id matches that stored id. Availability depends on Google Play services reporting SUCCESS,
 * so the row is hidden on devices without them. Linking builds a sign-in client that requests
 * email, an ID token and a server auth code. It launches that client's sign-in intent under
 * request code 31, revoking a previous account first when required.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import android.app.Activity
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.dalveren.ar.R
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.data.SocialIds
import com.dalveren.pluginaccount.socialmedia.google.StartActivityListener
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.network.AccountNetworkApi

class GoogleItemHandler(presenter: SocialAccountsPresenter, private val userInfo: UserInfo, private val loginManager: SocialIds) : AccountItemHandler(presenter) {
    override val displayName: String?
        get() {
            var account = GoogleSignIn.getLastSignedInAccount(AccountFeatureProvider.getInstance().application)
            // A signed-in account whose id differs from the stored one yields null rather than
            // another account's name.
            return if (account != null && presenter.getGoogleAccountId() == account.id) {
                account.displayName
            } else null
        }
    override val isAvailable: Boolean
        get() {
            val availability = GoogleApiAvailability.getInstance()
            return availability.isGooglePlayServicesAvailable(AccountFeatureProvider.getInstance().application) == ConnectionResult.SUCCESS
        }
    override val isLinked: Boolean
        get() = !TextUtils.isEmpty(presenter.getGoogleAccountId())

    override fun isUnlinkable(): Boolean {
        // This follows the same rule as the other rows: another sign-in method must remain, here a
        // phone, a Line id, a Facebook id, or an email with a password.
        return (!TextUtils.isEmpty(userInfo.phone)
                || !TextUtils.isEmpty(loginManager.lineId)
                || !TextUtils.isEmpty(loginManager.fbId)
                || !TextUtils.isEmpty(userInfo.email) && userInfo.hasPassword())
    }

    override val label: String
        get() = AppKitTools.string(R.string.pluginaccount_label_google)
    override val actionListener: SocialAccountsItemLayoutView.ActionListener = GoogleActionListener(presenter)

    internal class GoogleActionListener(private val presenter: SocialAccountsPresenter) : SocialAccountsItemLayoutView.ActionListener {
        override fun onLink() {
            val activity: Activity = presenter.invoke()
            val responseHolder = presenter.youtubeResponseHolder
            // Revoking is forced only when youtubeResponseHolder has no accountInfo.
            val forceToRemoveAccount = responseHolder.accountInfo == null
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build()
            val googleSignInClient = GoogleSignIn.getClient(activity, options)
            val intent = googleSignInClient.signInIntent
            // Revoke the previously signed-in account first so the user can pick another one
            if (forceToRemoveAccount && GoogleSignIn.getLastSignedInAccount(activity) != null) {
                // StartActivityListener receives the activity and the sign-in intent, and it runs
                // only once the revoke task completes, so sign-in waits on the revoke.
                googleSignInClient.revokeAccess()
                    .addOnCompleteListener(StartActivityListener<Void>(activity, intent))
            } else {
                // The activity's result handling has to match request code 31 to recognise this
                // Google sign-in.
                activity.startActivityForResult(intent, 31)
            }
        }

        override fun onUnlink() {
            // When Google is the sign-in method, unlinking needs confirmation through
            // SyncSecondaryAccountAction; otherwise unbindGoogle(false) runs directly and its
            // event key is stored.
            if (presenter.mUserInfo.isGoogleLogin()) {
                presenter.invoke().showUnbindConfirmDialog(
                    AppKitTools.string(R.string.pluginaccount_logout_google_unlink_info),
                    SyncSecondaryAccountAction(presenter)
                )
            } else {
                presenter.unbindEventKey = presenter.socialAccountManager.unbindGoogle(false)
            }
            presenter.pendingBindType = AccountNetworkApi.SocialBindAction.UNBIND_GOOGLE
        }

    }
}
