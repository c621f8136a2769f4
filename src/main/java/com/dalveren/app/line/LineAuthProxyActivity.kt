/*
 * Acts as a bridge for LINE login. A caller starts it through startLineAuth, and it opens the
 * login intent supplied by LineAuthService. When that intent returns, it hands any parsed
 * LineAuthData back to the caller and finishes; if nothing could be parsed, it reports the failure
 * to the error tracker instead.
 */
package com.dalveren.app.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import com.dalveren.user.externalaccount.line.LineAuthData
import com.dalveren.user.externalaccount.line.LineAuthService

class LineAuthProxyActivity : Activity() {

    /**
     * Looked up from the service router when the activity is built. It may be null, and then both
     * the login intent lookup and the result lookup are skipped through the safe calls.
     */
    private val lineAuthConnector: LineAuthService? =
        ServiceRouter.getService(ShopeeApplication.get().shopeeContext, LineAuthService::class.java)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null when the connector service is not registered or the intent yields no result; a null
        // result is tracked as a LINE SDK connect error, a result goes to the caller as "data".
        val lineLoginResult: LineAuthData? = lineAuthConnector?.getLoginResult(data)
        lineLoginResult?.let { setResult(RESULT_OK, Intent().putExtra("data", it)) }
            ?: TrackingErrorHelper.tracker.trackSdk(
                ErrorFlow.CONNECT_TO_LINE,
                ErrorAction.LINE_SDK_CONNECT,
                null,
                ""
            )
        // Runs whether or not a result was set; if none was set, the caller sees the platform
        // default RESULT_CANCELED.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launching only on a fresh start stops a recreated activity from opening a second login
        // screen.
        if (savedInstanceState == null) startActivityForResult(
            lineAuthConnector?.getLoginIntent(this, LINE_CHANNEL_ID),
            1912
        )
    }

    companion object {
        const val LINE_CHANNEL_ID = "YOUR_LINE_CHANNEL_ID"

        @JvmStatic
        fun startLineAuth(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, LineAuthProxyActivity::class.java),
                30
            )
        }
    }
}
