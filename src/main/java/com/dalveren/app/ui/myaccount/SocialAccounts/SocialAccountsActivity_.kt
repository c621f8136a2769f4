/*
 * Extends SocialAccountsActivity so every content view change is reported to an
 * OnViewChangedNotifier, and routes sign-in results back to the social accounts presenter. For
 * LINE (30) and Google (31) it builds a BindSocialAccountRequest, stores it as the presenter's
 * pendingRequest and shows progress, or shows a failure notice. Instagram results (1392) go to the
 * InstagramClient's auth manager. Both bind branches do nothing while layout is null.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.network.request.BindSocialAccountRequest
import com.dalveren.app.ui.auth.GoogleSignInHelper
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.user.externalaccount.line.LineAuthData
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

class SocialAccountsActivity_ : SocialAccountsActivity(), HasViews {
    @JvmField
    val annotationViewHelper: OnViewChangedNotifier = OnViewChangedNotifier()
    override fun setContentView(layoutResID: Int) {
        // Each setContentView variant notifies only after the superclass has installed the
        // content, so the views looked up through internalFindViewById already exist.
        super.setContentView(layoutResID)
        annotationViewHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        annotationViewHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        annotationViewHelper.notifyViewChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The helper is the current notifier only while super.onCreate runs, so objects created
        // there register with it; the previous notifier is restored right after.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationViewHelper)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View?> internalFindViewById(hasViews: Int): T? {
        // The cast to T is unchecked, so a wrong T surfaces as a ClassCastException where the
        // caller uses the view.
        return findViewById<View>(hasViews) as T?
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // LINE sign-in result
            30 -> if (layout != null) {
                // -1 is Activity.RESULT_OK. Any other result, or a missing "data" extra, shows the
                // connection-failed notice with the LINE label. An OK result whose extra is null
                // falls through with no notice and no progress.
                if (resultCode == -1 && data!!.hasExtra("data")) {
                    if (data.getSerializableExtra("data") as LineAuthData? != null) {
                        val presenter = layout!!.presenter
                        val request = BindSocialAccountRequest()
                        request.lineToken = null
                        val lineStatePref = UserDataStore.getInstance().lineStatePref()
                        request.lineState = (lineStatePref as com.tale.prettysharedpreferences.f)
                            .b(lineStatePref.b_4, lineStatePref.c, "") as String
                        request.useLine()
                        presenter.pendingRequest = request
                        presenter.data.showProgress()
                        val linePresenter = layout!!.presenter
                        // The held LINE auth data is cleared before registerListeners is called.
                        linePresenter.lineAuthHolder.authData = null
                        linePresenter.registerListeners()
                    }
                } else {
                    NoticeHelper.showMessage(
                        AppKitTools.getFormattedString(
                            R.string.sp_connect_to_branch_failed,
                            AppKitTools.getString(R.string.sp_label_line)
                        )
                    )
                }
            }
            // Google sign-in result
            31 -> if (layout != null) {
                val account = GoogleSignInHelper.parseSignInIntent(data)
                // resultCode is not checked here. Success depends only on whether the helper
                // returns an account, whose idToken goes into useGoogle.
                if (account != null) {
                    val presenter = layout!!.presenter
                    val token = account.idToken
                    val request = BindSocialAccountRequest()
                    request.useGoogle(token)
                    presenter.pendingRequest = request
                    presenter.data.showProgress()
                } else {
                    NoticeHelper.showMessage(AppKitTools.getString(R.string.sp_connect_to_google_failed))
                }
            }
            1392 -> instagramClient.authManager().onActivityResult(1392, resultCode, data)
        }
    }
}
