package unnamed;

import com.dalveren.biometricauth.AuthEvent;
import com.dalveren.biometricauth.fingerprintmanager.bottomsheet.BuilderConfigurer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The fingerprint sheet's fallback (mode 0) and cancel (mode 1) actions: each stops the scan with
 * its reason, which the scan's callback then reports.
 */
public final class FingerprintToggleAction implements Function0<Unit> {
    public final int mode;
    public final Object target;

    public FingerprintToggleAction(int n, Object object) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final Unit invoke() {
        BuilderConfigurer configurer = (BuilderConfigurer) this.target;
        if (this.mode == 0) {
            configurer.getHelper().cancel(AuthEvent.AuthError.NegativeButton.INSTANCE);
        } else {
            configurer.getHelper().cancel(AuthEvent.AuthError.UserCanceled.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
