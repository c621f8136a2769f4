/*
 * Routes Instagram auth results to SocialAccountsPresenter: success binds the account then
 * redraws, error shows a fixed notice, and cancel does nothing.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.ar.R
import com.dalveren.social.instagram.auth.InstagramAuth

class InstagramAuthCallback(private val presenter: SocialAccountsPresenter) : InstagramAuth.AuthListener {
    override fun onSuccess(token: String) {
        presenter.bindInstagramAccount()
        presenter.refreshAccountHandlers()
    }

    /**
     * errorCode and errorMessage are ignored; the notice always uses the connect-failed text
     * formatted with the Instagram label.
     */
    override fun onError(errorCode: Int, errorMessage: String) {
        presenter.invoke().showErrorNotice(BBAppResource.string(R.string.pluginaccount_connect_to_branch_failed, BBAppResource.string(R.string.pluginaccount_label_instagram)))
    }

    override fun onCancel() {

    }
}
