/*
 * Implements the account facade's callbacks by sending the user to the app's own screens: login,
 * registration and authorization each go through a new Navigator for the given activity. Logout
 * reopens the home screen after a short delay, and a back press re-registers the SMS one-time-code
 * receiver.
 */
package com.dalveren.app.util

import android.app.Activity
import android.content.Intent
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.application.PushIntentTask
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth.phone.SmsOtpReceiver
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.plugins.accountfacade.AccountFacadeHandler

class AccountNavigatorImpl : AccountFacadeHandler {
    override fun onLogout() {
        // The home screen is asked to navigate to "editProfile" on the "home" tab for business
        // accounts and the "me" tab otherwise.
        val builder = HomeActivity_.intent(ShopeeApplication.get())
        builder.navigateTo("editProfile")
        builder.tab(
                if (ClientApiFactory.BusinessAccountInfo.isToBAccount()) {
                    "home"
                } else {
                    "me"
                }
            )
        val intent = builder.get()
        // CLEAR_TOP removes the activities above an existing home instance, so the user lands on
        // it instead of a new copy stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The intent is launched 1500 ms later through PushIntentTask rather than at once.
        AppThreads.getInstance().postDelayed(PushIntentTask(intent), 1500)
    }

    override fun startLogin(activity: Activity, helpCenter: String) {
        Navigator(activity).goLogin(helpCenter)
    }

    override fun startRegister(activity: Activity, phone: String?) {
        // The two other registration arguments are always passed as empty strings.
        Navigator(activity).goRegister(phone, "", "")
    }

    override fun onPermissionsResult(activity: Activity, accessToken: String?, permissions: IntArray, tip: String?) {
        Navigator(activity).goAuthorize(accessToken, permissions, tip)
    }

    override fun onBackPressed() {
        SmsOtpReceiver.register(ShopeeApplication.getApplication().applicationContext)
    }

}
