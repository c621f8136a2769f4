package com.dalveren.biometricauth

/**
 * Shows a biometric prompt and reports the outcome to the request's callback.
 */
interface BiometricAuthenticator {
    fun isHardwareDetected(): Boolean

    fun hasEnrolledFingerprints(): Boolean

    fun authenticate(requestBuilder: AuthRequest.() -> Unit)

    fun authenticate(authRequest: AuthRequest)
}
