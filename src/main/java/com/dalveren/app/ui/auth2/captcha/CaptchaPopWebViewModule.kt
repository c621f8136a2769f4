/*
 * Handles a web bridge "pop" call in one of two modes chosen at construction. In captcha mode it
 * parses the request data, posts the captchaSignature on the network bus as
 * CHECK_CAPTCHA_SUCCEEDED when the status is 3, and then finishes the activity whatever the
 * status. Otherwise it passes the parsed JSON and the request count to the navigator's pop. Any
 * exception is logged, and in captcha mode the activity is still finished.
 */
package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.util.ConstantsHolder
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.ui.navigator.options.PopOptions
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.web.sdk.bridge.module.navigation.PopWebViewModule
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest

class CaptchaPopWebViewModule(
    private val activity: Activity,
    private val userAccountEventBus: ConstantsHolder,
    private val captchaMode: Boolean
) : PopWebViewModule(activity) {
    override fun onBridgeCalled(param: Any?) {
        // A null request skips the whole body, so nothing is posted, popped or finished.
        val popWebViewRequest = param as PopWebViewRequest?
        popWebViewRequest?.let {
            try {
                val dataJson = GsonUtil.gson.fromJson(it.data, JsonObject::class.java)
                if (captchaMode) {
                    // A missing status defaults to 1, which is not the success value. For example,
                    // {"status":3,"captchaSignature":"x"} posts "x" and then finishes, while {}
                    // only finishes.
                    val status = dataJson.get("status")?.asInt ?: 1
                    if (3 == status) {
                        // A missing captchaSignature throws here and lands in the catch, which
                        // still finishes the activity.
                        val signatureElement: JsonElement = dataJson.get("captchaSignature")
                        val captchaSignature = signatureElement.asString ?: ""
                        val bus = BusEvent(captchaSignature)
                        EventBus.post("CHECK_CAPTCHA_SUCCEEDED", bus, EventBus.BusType.NETWORK_BUS)
                    }
                    // Runs for every status, so both success and any other outcome close the
                    // captcha activity.
                    activity.finish()
                } else {
                    // If the registry is null, the !! throws into the catch, which in this mode
                    // only logs.
                    moduleRegistry!!.navigator.pop(
                        activity,
                        dataJson,
                        PopOptions(popWebViewRequest.count)
                    )
                }
            } catch (e: Throwable) {
                Result.failure<Unit>(e)
                Log.e("CaptchaPopWebViewModule", "Failed to handle pop web view request", e)
                // In captcha mode the activity closes even after a parse or bus error, so the page
                // is not left open.
                if (captchaMode) {
                    activity.finish()
                }
            }
        }
    }
}
