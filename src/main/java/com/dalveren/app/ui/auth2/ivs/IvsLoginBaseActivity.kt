/*
 * Opens the verification screen through the app navigator in onCreate and, once a result arrives,
 * turns it into a login request before closing. Subclasses must fill loginMethod, ivsFlowNo and
 * ivsToken before super.onCreate runs, since ivsToken goes into the route parameters there and the
 * other two go into the later request.
 */
package com.dalveren.app.ui.auth2.ivs

import android.app.Activity
import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.request.login.IvsLoginRequest
import com.dalveren.app.react.protocol.IvsHomeResponseData
import com.dalveren.navigator.Destination

open class IvsLoginBaseActivity : Activity() {

    var loginMethod: Int = 0
    var ivsFlowNo: String? = ""
    var ivsToken: String? = ""

    /**
     * A null result sends no request but still finishes the activity, so every outcome closes this
     * screen.
     */
    fun finishWithResult(data: IvsHomeResponseData?) {
        if (data != null) {
            val loginProcessor = IvsLoginRequest().also {
                // A null flow number is sent as an empty string.
                it.ivsFlowNo = ivsFlowNo ?: ""
                it.ivsSignature = data.ivsSignature
                it.ivsMethod = data.verificationType
                it.ivsFlowType = loginMethod
                it.registerSessionToken = AppUtils.getLoginToken()
            }
            RequestManager.getInstance().addRequest(loginProcessor)
            loginProcessor.send()
        }
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The token is sent as u_token, alongside the fixed event value 1.
        val dataParams = ivsToken.let { token ->
            JsonObject().apply {
                addProperty("u_token", token)
                addProperty("event", 1)
            }
        }
        ShopeeApplication.get().appSession.navigator().navigate(
            this,
            Destination.fromPath("rn/@shopee-rn/ivs/IVS_HOME"),
            dataParams,
            null
        )
    }
}
