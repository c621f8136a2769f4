package com.dalveren.biometricauth.legacy

import com.dalveren.biometricauth.AuthEvent
import com.dalveren.biometricauth.AuthRequest
import com.dalveren.biometricauth.BiometricAuthenticator

/**
 * Authenticator for devices below API 23, which have no fingerprint API: no sensor is found and
 * every request ends with the no-sensor error.
 */
class LegacyBiometricManager : BiometricAuthenticator {
    override fun isHardwareDetected(): Boolean = false

    override fun hasEnrolledFingerprints(): Boolean = false

    override fun authenticate(requestBuilder: AuthRequest.() -> Unit) {
        authenticate(AuthRequest().apply(requestBuilder))
    }

    override fun authenticate(authRequest: AuthRequest) {
        val error = AuthEvent.AuthError.HardwareUnavailable
        authRequest.authCallback.onError(error.errorCode, error.errorMessage)
    }
}
