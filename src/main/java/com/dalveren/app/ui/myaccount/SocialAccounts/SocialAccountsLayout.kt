/*
 * Hosts the social account rows on the account screen. It injects itself from the component its
 * context supplies, then routes each account cell to the row view for that account, and offers
 * progress and finish actions. The context must implement ValueProvider and return a
 * SocialAccountComponent, or construction fails on the casts.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import javax.inject.Inject

open class SocialAccountsLayout(context: Context) : FrameLayout(context) {

    /**
     * Injection runs before any member is used. The lateinit fields below have no initializers, so
     * nothing overwrites what the component writes.
     */
    init {
        // The hosting activity provides the component that injects this view
        ((context as ValueProvider<*>).get() as SocialAccountComponent).injectSocialAccountsLayout(this)
    }

    @Inject
    lateinit var scope: ActivityScope

    @Inject
    lateinit var presenter: SocialAccountsPresenter

    @Inject
    lateinit var progress: LoadingOverlay

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var navigator: Navigator

    fun finishActivity() {
        activity.finish()
    }

    fun hideProgress() {
        progress.hide()
    }

    /**
     * Shows the overlay with a null message; hideProgress reverses it.
     */
    fun showProgress() {
        progress.showWithMessage(null)
    }

    /**
     * Picks the row from the cell's runtime type, for example a YoutubeAccountData goes to
     * youtubeItemView. A cell of any other subtype matches no branch and is ignored. Each branch
     * looks up its view by id on every call.
     */
    fun bindData(data: SocialAccountCell) {
        when (data) {
            is FacebookAccountCell -> findViewById<SocialAccountsItemView>(R.id.facebookItemView).bindData(data)
            is InstagramAccountCell -> findViewById<SocialAccountsItemView>(R.id.instagramItemView).bindData(data)
            is LineAccountCell -> findViewById<SocialAccountsItemView>(R.id.lineItemView).bindData(data)
            is TwitterAccountData -> findViewById<SocialAccountsItemView>(R.id.twitterItemView).bindData(data)
            is GoogleAccountCell -> findViewById<SocialAccountsItemView>(R.id.googleItemView).bindData(data)
            is YoutubeAccountData -> findViewById<SocialAccountsItemView>(R.id.youtubeItemView).bindData(data)
        }
    }
}
