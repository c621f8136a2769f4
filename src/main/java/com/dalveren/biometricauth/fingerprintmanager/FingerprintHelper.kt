package com.dalveren.biometricauth.fingerprintmanager

import android.app.Activity
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.dalveren.biometricauth.AuthEvent

/**
 * The fingerprint manager of one prompt and the signal that stops its scan.
 */
internal class FingerprintHelper(activity: Activity) {
    val fingerprintManager: FingerprintManagerCompat = FingerprintManagerCompat.from(activity.applicationContext)
    val cancellationSignal = CancellationSignal()

    /** Why the app stopped the scan; reported in place of the system's "canceled". */
    @Volatile
    var cancelReason: AuthEvent.AuthError? = null
        private set

    /** Stops the running scan; the system then reports it as canceled (or as the given reason). */
    @JvmOverloads
    fun cancel(reason: AuthEvent.AuthError? = null) {
        if (reason != null && cancelReason == null) {
            cancelReason = reason
        }
        if (!cancellationSignal.isCanceled) {
            cancellationSignal.cancel()
        }
    }
}
