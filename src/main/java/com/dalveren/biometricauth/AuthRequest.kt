package com.dalveren.biometricauth

/**
 * What a biometric prompt shows and who hears the outcome. Texts left null keep the prompt's
 * defaults.
 */
class AuthRequest {
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var prompt: String? = null
    var fallbackText: String? = null
    var successPrompt: String? = null
    var negativeButtonText: String? = null
    var positiveButtonText: String? = null
    var authCallback: BiometricAuthCallback = NoCallback

    private object NoCallback : BiometricAuthCallback {
        override fun onSuccess() {}

        override fun onError(errorCode: Int, errorMsg: String) {}
    }
}
