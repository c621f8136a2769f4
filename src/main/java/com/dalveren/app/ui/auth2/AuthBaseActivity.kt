package com.dalveren.app.ui.auth2

import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.common.TintedImageView
import com.dalveren.app.ui.auth2.util.AuthScene
import com.dalveren.app.ui.auth2.util.AuthUtilState
import com.dalveren.app.util.Navigator
import com.dalveren.ar.R

/**
 * Base activity for the screens of the authentication flow; sets up the action bar
 * and its help button.
 */
abstract class AuthBaseActivity : BaseActivity2() {

    /**
     * Created on first access, once per activity instance.
     */
    val utilState: AuthUtilState by lazy { AuthUtilState() }

    /**
     * Must be assigned before the help button is clicked, because HelpActionBarItem reads it on
     * click.
     */
    lateinit var navigator: Navigator

    open fun setActionBarTitle(stringRes: Int) {
        getAppActionBar()?.setTitle(getString(stringRes))
    }

    /**
     * @return the title shown in the action bar
     */
    abstract val actionBarTitle: String

    /***
     *
     * @return the page type whose help centre entry the help button opens; null falls back to the LOGIN_SIGNUP help page
     */
    open val pageType: AuthScene? = null

    /**
     * whether the action bar shows the help button
     */
    open fun showHelpButton() = true

    /**
     * Called by HelpActionBarItem before it navigates. Does nothing by default.
     */
    open fun beforeHelpClick() {}

    override fun configureActionBar(builder: ActionBar.ActionBarBuilder?) {
        builder?.apply {
            setHomeType(1)
            title = actionBarTitle
            style = 0
            if (showHelpButton()) {
                // The same image view is passed as both the item's view and its action view.
                val imageView = TintedImageView(this@AuthBaseActivity).apply {
                    setImageResource(R.drawable.ic_login_help)
                }
                actions.add(HelpActionBarItem(this@AuthBaseActivity, imageView, "ACTION_BAR_HELP", imageView))
            }
        }
    }

    override fun onTrackStop() {}

    /**
     * Tracking is marked overridden and the hooks around it are empty, so these screens send no
     * page or event tracking through them.
     */
    override fun isTrackingOverridden(): Boolean = true

    override fun onTrackStart() {}

    override fun trackPage(trackPageString: String) {}

    override fun onTrackEvent(string: String) {}

}
