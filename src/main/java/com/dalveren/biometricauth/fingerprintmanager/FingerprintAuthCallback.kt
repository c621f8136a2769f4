package com.dalveren.biometricauth.fingerprintmanager

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.dalveren.biometricauth.AuthEvent

/**
 * Turns the fingerprint manager's callbacks into AuthEvents for the prompt. Once the scan has
 * ended (success or error) later callbacks are dropped. When the app stopped the scan, its reason
 * is reported instead of the system's "canceled".
 */
internal class FingerprintAuthCallback(
    private val helper: FingerprintHelper,
    private val onEvent: (AuthEvent) -> Unit
) : FingerprintManagerCompat.AuthenticationCallback() {
    private var ended = false

    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
        if (ended) return
        ended = true
        onEvent(AuthEvent.Succeeded)
    }

    override fun onAuthenticationFailed() {
        if (ended) return
        onEvent(AuthEvent.AuthFailed)
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
        if (ended) return
        onEvent(AuthEvent.AuthHelp.fromCode(helpMsgId))
    }

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
        if (ended) return
        ended = true
        val reason = helper.cancelReason
        helper.cancel()
        onEvent(reason ?: AuthEvent.AuthError.fromCode(errMsgId))
    }
}
