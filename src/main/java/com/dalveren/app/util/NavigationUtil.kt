package com.dalveren.app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.google.gson.JsonObject

/**
 * Opens the login page for a page's sign-in request (AuthRequestHandler, AuthenticationCallback),
 * with the extras that LoginActivity_ reads. The login page reads no tab extra, so redirectTab is
 * not handed on; the redirect path travels in ReactApplication.redirectPath.
 */
object NavigationUtil {

    @JvmStatic
    fun openLogin(
        context: Context,
        redirectTab: String?,
        acquisitionSource: String?,
        hideHelp: Boolean,
        hideSignUp: Boolean,
        hideThirdParty: Boolean,
        showMainSubAccount: Boolean
    ) {
        val intent = Intent(context, LoginActivity_::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("acquisitionSource", acquisitionSource ?: "")
            putExtra("hideHelp", hideHelp)
            putExtra("hideSignUp", hideSignUp)
            putExtra("hideThirdParty", hideThirdParty)
            putExtra("showMainSubAccount", showMainSubAccount)
            // A context outside an activity can start the page only in a new task.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Opens the url in the React Native transfer page (TRANSFER_PAGE, see ReactPageActivity), which
     * hands a web link on; the url goes as its "url" prop.
     */
    @JvmStatic
    fun openTransferPage(activity: Activity, url: String?) {
        val props = JsonObject()
        props.addProperty("url", url)
        Navigator(activity).openReactPage("TRANSFER_PAGE", props)
    }
}
