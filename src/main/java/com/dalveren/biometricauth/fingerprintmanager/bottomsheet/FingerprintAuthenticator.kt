/*
 * Runs fingerprint authentication behind a bottom-sheet prompt. authenticate(AuthRequest) first
 * checks for sensor hardware and enrolled fingerprints, and reports error 12 or 11 through the
 * request's callback if either is missing. It then builds the sheet through
 * FingerprintBottomSheet.Builder, with BuilderConfigurer overriding the defaults from the request,
 * starts FingerprintManagerCompat authentication on the main looper and shows the sheet. Each
 * AuthEvent from FingerprintAuthCallback updates the sheet. Success and terminal errors dismiss
 * the sheet and call back after one second, cancellations do so at once, and help or failed reads
 * only show a message.
 */
package com.dalveren.biometricauth.fingerprintmanager.bottomsheet

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.dalveren.ar.R
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.biometricauth.AuthEvent
import com.dalveren.biometricauth.AuthRequest
import com.dalveren.biometricauth.BiometricAuthenticator
import com.dalveren.biometricauth.fingerprintmanager.FingerprintAuthCallback
import com.dalveren.biometricauth.fingerprintmanager.FingerprintHelper
import kotlinx.android.synthetic.main.sp_dialog_biometric_auth.view.*
import unnamed.FingerprintToggleAction

/**
 * Applied inside the Builder's init block. Each request text that is non-null overwrites the
 * matching Builder default, so a null field keeps the resource string. Both button actions become
 * FingerprintToggleAction instances, built with 0 or 1 and this configurer.
 */
internal class BuilderConfigurer(
    val authRequest: AuthRequest,
    val helper: FingerprintHelper
) : (FingerprintBottomSheet.Builder) -> Unit {

    override fun invoke(builder: FingerprintBottomSheet.Builder) {
        authRequest.title?.let { builder.title = it }
        authRequest.description?.let { builder.description = it }
        authRequest.prompt?.let { builder.prompt = it }
        authRequest.fallbackText?.let { builder.fallbackText = it }
        authRequest.successPrompt?.let { builder.successPrompt = it }
        builder.onFallback = FingerprintToggleAction(0, this)
        builder.onCancel = FingerprintToggleAction(1, this)
    }
}

internal class FingerprintAuthenticator(val activity: Activity) : BiometricAuthenticator {
    /**
     * Used only for the two availability checks; the authenticate call below goes through
     * FingerprintHelper's manager instead.
     */
    val fingerprintManager =
        FingerprintManagerCompat.from(activity.applicationContext)

    override fun hasEnrolledFingerprints(): Boolean = fingerprintManager.hasEnrolledFingerprints()

    override fun isHardwareDetected() = fingerprintManager.isHardwareDetected

    override fun authenticate(requestBuilder: AuthRequest.() -> Unit) {
        // The lambda overload hands this authenticator and the builder lambda to
        // AppUtils.authenticate.
        AppUtils.authenticate(this, requestBuilder)
    }

    override fun authenticate(authRequest: AuthRequest) {
        // Main-looper handler: it receives the fingerprint callbacks and runs the delayed
        // dismiss-and-report steps, so all view changes here happen on the main thread.
        val mainHandler = Handler(Looper.getMainLooper())
        // Hardware is checked before enrollment, so a device with no sensor reports 12 rather than
        // 11. Both checks return before any sheet is built.
        if (!isHardwareDetected()) {
            authRequest.authCallback.onError(12, "The device does not have a biometric sensor.")
            return
        }

        if (!hasEnrolledFingerprints()) {
            authRequest.authCallback.onError(11, "No biometrics enrolled in the device.")
            return
        }
        // The helper supplies the cancellation signal and the manager used below, and is also
        // handed to FingerprintAuthCallback.
        val helper =
            FingerprintHelper(
                activity
            )
        // The Builder runs BuilderConfigurer in its init, so by the time let receives it every
        // field holds a request value or a default. Those fields are then copied into the sheet's
        // constructor.
        val bottomSheet = FingerprintBottomSheet.Builder(activity, BuilderConfigurer(authRequest, helper)).let { builder ->
            with(builder) {
                FingerprintBottomSheet(
                    this.activity,
                    this.title,
                    this.description,
                    this.prompt,
                    this.fallbackText,
                    this.successPrompt,
                    this.layoutRes,
                    this.onFallback,
                    this.onCancel
                )
            }
        }
        // Branch order matters: when takes the first match, and the three cancel cases are also
        // AuthError (they are cast to it). They must stay above the general AuthError branch, or
        // they would get the error animation and the delay.
        val authResultHandler =
            object : (AuthEvent) -> Unit {

                override fun invoke(result: AuthEvent) {
                    when (result) {
                        is AuthEvent.Succeeded -> {
                            // rootView stays null until show() has run. In that case the visual
                            // update is skipped, but the delayed dismiss and onSuccess still run.
                            bottomSheet.rootView?.run {
                                descriptionTv.visibility = View.INVISIBLE
                                promptTv.setTextColor(Color.parseColor("#202325"))
                                promptTv.setTypeface(promptTv.typeface, Typeface.BOLD)
                                promptTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                                promptTv.text = bottomSheet.successPrompt
                                fallbackBtnTv.visibility = View.INVISIBLE
                                // API 26 and up plays the animated drawable; older versions get
                                // the static done icon.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    val success =
                                        ContextCompat.getDrawable(context, R.drawable.sp_biometric_auth_avd_fingerprint_success_60) as AnimatedVectorDrawable
                                    iconIv.setImageDrawable(success)
                                    success.start()
                                } else {
                                    iconIv.setImageResource(R.drawable.sp_biometric_auth_ic_fingerprint_done_60)
                                }
                            }
                            // The success state stays visible for one second before the sheet
                            // closes and onSuccess fires.
                            mainHandler.postDelayed({
                                bottomSheet.dismiss()
                                authRequest.authCallback.onSuccess()
                            }, 1_000L)
                        }

                        is AuthEvent.AuthError.Canceled,
                        is AuthEvent.AuthError.UserCanceled,
                        is AuthEvent.AuthError.NegativeButton -> {
                            // Cancel-type errors dismiss and report at once, but only while the
                            // activity is alive. A destroyed or finishing activity gets neither
                            // the dismiss nor the callback.
                            if (!(activity.isDestroyed || activity.isFinishing)) {
                                bottomSheet.dismiss()
                                val error = result as AuthEvent.AuthError
                                authRequest.authCallback.onError(error.errorCode, error.errorMessage)
                            }
                        }

                        is AuthEvent.AuthHelp -> {
                            // Help events keep the sheet open. Cover, partial and dirty map to the
                            // cover-sensor message, too slow and too fast get their own texts, and
                            // anything else gets the not-recognised text.
                            val message = when (result) {
                                AuthEvent.AuthHelp.CoverSensor,
                                AuthEvent.AuthHelp.PartialCapture,
                                AuthEvent.AuthHelp.SensorDirty -> activity.getString(R.string.sp_biometric_auth_fingerprint_cover_entire_sensor_msg)

                                AuthEvent.AuthHelp.TooSlow -> activity.getString(R.string.sp_biometric_auth_fingerprint_too_slow_msg)
                                AuthEvent.AuthHelp.TooFast -> activity.getString(R.string.sp_biometric_auth_fingerprint_too_fast_msg)
                                else -> activity.getString(R.string.sp_biometric_auth_fingerprint_not_recognised_msg)
                            }
                            bottomSheet.showError(message)
                        }

                        is AuthEvent.AuthError -> {
                            // Every other AuthError ends the session. Lockouts, and unavailable
                            // sensor or hardware, get their own texts; all others fall back to the
                            // not-recognised text.
                            val message = when (result) {
                                AuthEvent.AuthError.LockedOut,
                                AuthEvent.AuthError.LockedOutPermanent -> activity.getString(R.string.sp_biometric_auth_lockout_msg)

                                AuthEvent.AuthError.SensorUnavailable,
                                AuthEvent.AuthError.HardwareUnavailable -> activity.getString(R.string.sp_biometric_auth_sensor_unavailable_msg)

                                AuthEvent.AuthError.NotRecognised,
                                AuthEvent.AuthError.TooManyAttempts,
                                AuthEvent.AuthError.NoMatch,
                                AuthEvent.AuthError.PartialRead,
                                AuthEvent.AuthError.UnknownError -> activity.getString(R.string.sp_biometric_auth_fingerprint_not_recognised_msg)

                                else -> activity.getString(R.string.sp_biometric_auth_fingerprint_not_recognised_msg)
                            }
                            // Unlike showError, this uses a fixed red at 14sp, hides the fallback
                            // button and plays the error icon instead of the shake animation.
                            bottomSheet.rootView?.run {
                                promptTv.setTextColor(Color.parseColor("#EE2C4A"))
                                promptTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                                promptTv.text = message
                                fallbackBtnTv.visibility = View.INVISIBLE
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    val error =
                                        ContextCompat.getDrawable(context, R.drawable.sp_biometric_auth_avd_fingerprint_error_60) as AnimatedVectorDrawable
                                    iconIv.setImageDrawable(error)
                                    error.start()
                                } else {
                                    iconIv.setImageResource(R.drawable.sp_biometric_auth_ic_fingerprint_error_60)
                                }
                            }
                            // After one second the callback receives the event's own errorCode and
                            // errorMessage, not the text shown on screen.
                            mainHandler.postDelayed(
                                {
                                    bottomSheet.dismiss()
                                    authRequest.authCallback.onError(result.errorCode, result.errorMessage)
                                },
                                1_000L
                            )
                        }

                        is AuthEvent.AuthFailed -> {
                            // A failed read only shows the error. The sheet stays open and the
                            // callback is not called.
                            bottomSheet.showError(activity.getString(R.string.sp_biometric_auth_fingerprint_not_recognised_msg))
                        }
                    }
                }
            }

        // Cancelling this signal stops the authenticate request started below.
        val cancellationSignal = helper.cancellationSignal
        val fingerprintAuthCallback = FingerprintAuthCallback(helper, authResultHandler)

        // Passes no crypto object and flags 0, and events arrive on mainHandler. Authentication
        // starts before show(), so an event that arrives first finds rootView null and skips only
        // the view changes.
        helper.fingerprintManager.authenticate(
            null,
            0,
            cancellationSignal,
            fingerprintAuthCallback,
            mainHandler
        )

        bottomSheet.show()
    }
}
