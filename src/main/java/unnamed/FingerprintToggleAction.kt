package unnamed

import com.dalveren.biometricauth.AuthEvent
import com.dalveren.biometricauth.fingerprintmanager.bottomsheet.BuilderConfigurer

/**
 * The fingerprint sheet's fallback (mode 0) and cancel (mode 1) actions: each stops the scan with
 * its reason, which the scan's callback then reports.
 */
internal class FingerprintToggleAction(val mode: Int, val target: Any) : () -> Unit {
    override fun invoke() {
        val configurer = target as BuilderConfigurer
        if (mode == 0) {
            configurer.helper.cancel(AuthEvent.AuthError.NegativeButton)
        } else {
            configurer.helper.cancel(AuthEvent.AuthError.UserCanceled)
        }
    }
}
