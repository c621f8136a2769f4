/*
 * Routes a page result arriving at IsAuthProxyActivity by the page key in PopData2. Mail setting
 * and set-password results end the flow, with finishWithResult only when their requestCode
 * matches, while phone verify, password check and phone ask results are handed to their own
 * actions.
 */
package com.dalveren.pluginaccount.ui.changepassword

import android.content.Intent
import com.dalveren.materialdialogs.getExtra
import com.dalveren.plugins.accountfacade.data.popdata.PopData2

/**
 * Invoked through runSafely from onActivityResult; a page key matching no branch does nothing and
 * leaves the activity open.
 */
class PageResultDispatcher(private val activity: IsAuthProxyActivity, private val intent: Intent, private val resultCode: Int) : () -> Unit {
    override fun invoke() {
        val popData = intent.getExtra(PopData2::class.java)
        when (popData.page) {
            // Back from Mail Setting Page
            PLUGIN_MAIL_SETTING_PAGE -> {
                // Only a returned requestCode of MAIL_SETTING_PAGE passes the callbackId back; any
                // other value or null finishes with no result set here.
                if (popData.requestCode != null && popData.requestCode == MAIL_SETTING_PAGE) {
                    IsAuthProxyActivity.finishWithResult(activity, resultCode)
                } else activity.finish()
            }

            PLUGIN_PHONE_VERIFY_PAGE -> {
                // The nested runSafely catches an exception inside the inner action and finishes
                // there, so it never reaches the outer call.
                activity.runSafely(ActivityResultRouter(activity, intent, resultCode))
            }

            // Password checked
            PLUGIN_CHECK_PASSWORD_PAGE -> {
                activity.runSafely(CheckPasswordResultAction(activity, intent, resultCode))
            }

            PLUGIN_SET_NEW_PASSWORD_PAGE -> {
                if (popData.requestCode != null && popData.requestCode == SET_PASSWORD_PAGE) {
                    IsAuthProxyActivity.finishWithResult(activity, resultCode)
                } else activity.finish()
            }

            PLUGIN_PHONE_ASK_PAGE -> {
                activity.runSafely(PhoneAskResultAction(activity, intent, resultCode))
            }
        }
    }
}
