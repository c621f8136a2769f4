/*
 * Hosts a VerifyOtpFlow. On creation the requestData JSON is decoded into OTP request data, a flow
 * is built and started from it, and results of activities launched during the flow are routed back
 * to it by request code. requestData must be set before onCreate runs, and any failure while
 * decoding or starting closes the activity. Request code 1001 runs the flow's captcha interactor,
 * 1002 pushes parsed push data through the flow's navigator, and 1003 stores a phone number and
 * starts the verify-OTP activity.
 */
package com.dalveren.app.ui.auth2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonParser
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.flow.VerifyOtpFlow
import com.dalveren.app.web.protocol.OtpSharedServiceRequestData
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.web.sdk.bridge.internal.BridgeJson

open class OtpFlowActivity : AppCompatActivity() {

    /**
     * If this is still unassigned when onCreate reads it, the read throws, and the catch there
     * turns that into closing the activity.
     */
    lateinit var requestData: String
    private val navigator: ActivityNavigatorHandler
    private var flow: VerifyOtpFlow? = null

    init {
        // Fetched during construction, so the application component must already exist when the
        // activity is instantiated.
        navigator = ShopeeApplication.get().component.navigator()
        ShopeeApplication.get().appSession
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception from decoding, building or starting the flow is logged, and the activity
        // closes rather than staying open with no flow.
        try {
            val args = BridgeJson.JsonCodec.fromJson(requestData, OtpSharedServiceRequestData::class.java) as OtpSharedServiceRequestData
            args.destinationAppRL
            val otpv4Api = ShopeeApplication.get().component.getOtpApi()
            flow = VerifyOtpFlow(
                    this,
                    args,
                    otpv4Api
            ).also {
                it.start()
            }

        } catch (e: Exception) {
            Logger2.d(e)
            navigator.close(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val flow = this.flow
        // No flow means creation failed, so any result just closes the activity.
        if (flow == null) {
            navigator.close(this)
        } else {
            // Request codes other than these three are ignored.
            when (requestCode) {

                1001 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        flow.captchaInteractor.execute()
                    } else {
                        flow.navigator.close(this)
                    }
                }

                1002 -> {
                    // Missing extras, a missing PUSH_DATA_KEY or unparsable JSON all become a null
                    // payload, and the push still goes ahead with it.
                    val payload = try {
                        val extras = data?.extras
                        if (extras == null || extras["PUSH_DATA_KEY"] == null) {
                            null
                        } else {
                            JsonParser().parse(extras.getString("PUSH_DATA_KEY")).asJsonObject
                        }
                    } catch (e: Exception) {
                        null
                    }

                    flow.navigator.push(this, payload)
                }

                1003 -> {
                    val phoneNumber = data?.getStringExtra("phone_number")
                    // Both an OK result and a phone number are required; otherwise the flow's
                    // navigator closes the activity.
                    if (resultCode == Activity.RESULT_OK && phoneNumber != null) {
                        flow.phoneNumber = phoneNumber
                        flow.startVerifyOtpActivity(this)
                    } else {
                        flow.navigator.close(this)
                    }
                }
            }
        }

    }

}
