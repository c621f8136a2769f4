package com.dalveren.biometricauth

/**
 * Told once how a biometric request ended.
 */
interface BiometricAuthCallback {
    fun onSuccess()

    fun onError(errorCode: Int, errorMsg: String)
}
