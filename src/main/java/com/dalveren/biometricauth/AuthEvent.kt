package com.dalveren.biometricauth

/**
 * What the fingerprint sensor reported, with the FingerprintManager codes of errors and help.
 */
sealed class AuthEvent {
    object Succeeded : AuthEvent()

    object AuthFailed : AuthEvent()

    sealed class AuthHelp(val helpCode: Int) : AuthEvent() {
        object PartialCapture : AuthHelp(1)
        object CoverSensor : AuthHelp(2)
        object SensorDirty : AuthHelp(3)
        object TooSlow : AuthHelp(4)
        object TooFast : AuthHelp(5)
        object Unknown : AuthHelp(-1)

        companion object {
            fun fromCode(code: Int): AuthHelp = when (code) {
                1 -> PartialCapture
                2 -> CoverSensor
                3 -> SensorDirty
                4 -> TooSlow
                5 -> TooFast
                else -> Unknown
            }
        }
    }

    sealed class AuthError(val errorCode: Int, val errorMessage: String) : AuthEvent() {
        object SensorUnavailable : AuthError(1, "The biometric sensor is unavailable.")
        object PartialRead : AuthError(2, "The fingerprint could not be processed.")
        object NotRecognised : AuthError(3, "The fingerprint was not recognised in time.")
        object Canceled : AuthError(5, "The operation was canceled.")
        object LockedOut : AuthError(7, "Too many attempts. Try again later.")
        object LockedOutPermanent : AuthError(9, "Too many attempts. Biometric authentication is disabled.")
        object UserCanceled : AuthError(10, "The user canceled the operation.")
        object NoMatch : AuthError(11, "No biometrics enrolled in the device.")
        object HardwareUnavailable : AuthError(12, "The device does not have a biometric sensor.")
        object NegativeButton : AuthError(13, "The user chose the other way to verify.")
        object TooManyAttempts : AuthError(14, "Too many attempts.")
        object UnknownError : AuthError(-1, "Unknown biometric error.")

        companion object {
            fun fromCode(code: Int): AuthError = when (code) {
                1 -> SensorUnavailable
                2 -> PartialRead
                3 -> NotRecognised
                5 -> Canceled
                7 -> LockedOut
                9 -> LockedOutPermanent
                10 -> UserCanceled
                11 -> NoMatch
                12 -> HardwareUnavailable
                13 -> NegativeButton
                else -> UnknownError
            }
        }
    }
}
