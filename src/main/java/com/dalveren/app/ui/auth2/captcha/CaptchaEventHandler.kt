/*
 * Reacts to the three captcha results posted on the network bus: a fetched image, a failed check
 * and a passed check. Each listener reads and writes the shared CaptchaPresenter. It uses the
 * presenter's data as the page view, stores the captcha key for the later check, and reads isV4,
 * errorTrackContext and trackingSession. The listeners are kept as fields so that unregister can
 * pass the very instances that register added, and the two calls go in pairs. A passed check ends
 * the flow by finishing the activity with the token. A failure keeps the page open, clears the
 * input and shows an error.
 */
package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R
import com.dalveren.core.imageloader.DiskCacheStrategy
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction

class CaptchaEventHandler(private val presenter: CaptchaPresenter) : EventHandler {

    /**
     * Swaps the loading image for the captcha image and keeps the returned key for the next check.
     * It then loads the image URI with memory and disk caching turned off, so each load fetches
     * the image anew rather than from cache. A null URI leaves the image view without a new
     * picture.
     */
    private val getCaptchaDoneHandler: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val responseUser = event.data as GetCaptchaResponse
            val view = presenter.data

            view.findViewById<ImageView>(R.id.ivCaptchaLoading).visibility = View.GONE
            view.findViewById<ImageView>(R.id.ivCaptcha).visibility = View.VISIBLE

            presenter.captchaKey = responseUser.captchaKey
            responseUser.uri?.let {
                val requestBuilder = ImageLoaderFactory.imageLoader
                    .with(view.context)
                    .newRequest()
                requestBuilder.url = it
                requestBuilder.skipMemoryCache(true)
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE)
                requestBuilder.into(view.findViewById<ImageView>(R.id.ivCaptcha))
            }
            // The popup impression is logged only while the session is active, and clearing the
            // flag afterwards means later image loads log nothing more.
            with(presenter.trackingSession) {
                if (active) {
                    biTracker.on(
                        "captcha_popup",
                        "",
                        listOf(buildData(false))
                    )
                }
                active = false
            }
        }
    }

    private val checkCaptchaFailedHandler: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val response = event.data as BaseResponse?
            val view = presenter.data
            view.progress.hide()
            view.clearInput()

            // Both codes mean the entered captcha code is wrong.
            if (response?.errorCode == 2 ||
                response?.errorCode == 23500100
            ) {
                view.showError(BBAppResource.string(R.string.sp_captcha_error_invalid_code), false)
            } else {
                // The message is chosen in this order: a non-blank server message wins, then -100
                // maps to the network error, and anything else gets the system error. For example,
                // errorCode -100 with a blank errorMsg shows the network error, while a null
                // response falls through to the system error.
                val errorMessage = if (!response?.errorMsg.isNullOrBlank()) {
                    response?.errorMsg
                } else if (response?.errorCode == -100) {
                    BBAppResource.string(R.string.sp_network_error)
                } else null

                view.showError(errorMessage ?: BBAppResource.string(R.string.sp_system_error), true)
            }
            // Only non-V4 checks are reported to error tracking, and only when a response arrived;
            // a null response skips the report but still logs the wrong-code action below.
            if (!presenter.isV4) {
                val trackContext = presenter.errorTrackContext
                if (response != null) {
                    TrackingErrorHelper.tracker.reportApiError(
                        trackContext,
                        ErrorAction.WSA_CHECK_CAPTCHA,
                        response.errorCode
                    )
                }
            }
            presenter.trackingSession.run {
                biTracker.trackAction(
                    "action_wrong_code",
                    "captcha",
                    "",
                    buildData(false)
                )
            }
        }
    }

    /**
     * Returns the token to the caller in the CAPTCHA_TOKEN extra with RESULT_OK; a null token is
     * still put into the intent.
     */
    private val checkCaptchaSucceededHandler: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val token = event.data as String?
            val view = presenter.data

            view.progress.hide()

            val intent = Intent().apply { putExtra("CAPTCHA_TOKEN", token) }
            view.activity.setResult(Activity.RESULT_OK, intent)
            view.activity.finish()
        }
    }

    override fun register() {
        EventBus.register("CHECK_CAPTCHA_FAILED", checkCaptchaFailedHandler, EventBus.BusType.NETWORK_BUS)
        EventBus.register(
            "CHECK_CAPTCHA_SUCCEEDED",
            checkCaptchaSucceededHandler,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register("GET_CAPTCHA_DONE", getCaptchaDoneHandler, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CHECK_CAPTCHA_FAILED", checkCaptchaFailedHandler, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister(
            "CHECK_CAPTCHA_SUCCEEDED",
            checkCaptchaSucceededHandler,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister("GET_CAPTCHA_DONE", getCaptchaDoneHandler, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        // do nothing.
    }

    override fun unregisterUI() {
        // do nothing.
    }
}
