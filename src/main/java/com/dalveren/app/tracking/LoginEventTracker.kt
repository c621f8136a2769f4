/*
 * Reports a finished login or signup twice: first as a named event with default parameters through
 * TrackingManager, then as a Bundle event through ActivityUiManager.instance. Both paths run only
 * when the context is a BaseActivity, whose screen name goes into the Bundle. The user id reaches
 * the Bundle only as its SHA-256 hash.
 */
package com.dalveren.app.tracking

import android.app.Activity
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.manager.ActivityUiManager
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.base.BaseActivity

class LoginEventTracker(
    private val loginStore: DataStore,
    private val tracker: TrackingManager,
    private val fbAnalytic: ActivityUiManager
) {
    fun trackLogin(context: Activity, method: String) {
        (context as? BaseActivity)?.let {
            // With no stored user, nothing is tracked. Because let is inline, this return leaves
            // trackLogin itself and not just the let block.
            val loginInfo = loginStore.getUserInfo() ?: return
            val shopeeId = loginInfo.userId
            trackLoginEvent(method)
            val screenName = it.screenName
            val uid = AppKitTools.sha256OfString(shopeeId.toString())
            val appConfigId = AppUtils.getAppConfigId()
            val data = Bundle()
            data.putString("screenName", screenName)
            data.putString("eventCategory", "login")
            data.putString("eventAction", method)
            // The hashed id is sent as the label and again as dimension3, and dimension1 repeats
            // the method.
            data.putString("eventLabel", uid)
            data.putString("dimension1", method)
            data.putString("dimension2", appConfigId)
            data.putString("dimension3", uid)
            val analytics = ActivityUiManager.instance
            data.putString("dimension4", analytics.getClientId())
            // dimension4 and dimension5 carry the analytics client id and the AppsFlyer id read
            // for this context.
            data.putString("dimension5", AppsFlyerLib.getInstance().getAppsFlyerUID(context))
            analytics.logEvent(context, "login_event", data)
        }
    }

    private fun trackLoginEvent(method: String) {
        val params = tracker.getDefaultParams()
        params["login_method"] = method
        tracker.track("Login", params)
    }

    fun trackSignup(context: Activity, method: String, userId: Long?) {
        (context as? BaseActivity)?.let {
            // A null id stops signup tracking before AppsFlyer gets a customer user id or any
            // event is sent.
            if (userId == null) return
            AppsFlyerLib.getInstance().setCustomerUserId(userId.toString())
            trackSignupEvent(method)
            val screenName = it.screenName
            val uid = AppKitTools.sha256OfString(userId.toString())
            val appConfigId = AppUtils.getAppConfigId()
            val data = Bundle()
            data.putString("screenName", screenName)
            data.putString("eventCategory", "register")
            data.putString("eventAction", method)
            data.putString("eventLabel", uid)
            data.putString("dimension1", method)
            data.putString("dimension2", appConfigId)
            data.putString("dimension3", uid)
            val analytics = ActivityUiManager.instance
            data.putString("dimension4", analytics.getClientId())
            data.putString("dimension5", AppsFlyerLib.getInstance().getAppsFlyerUID(context))
            analytics.logEvent(context, "signup_event", data)
        }
    }

    private fun trackSignupEvent(method: String) {
        val params = tracker.getDefaultParams()
        // Signup uses the af_registration_method key and the Register event name, where login uses
        // login_method and Login.
        params["af_registration_method"] = method
        tracker.track("Register", params)
    }
}
