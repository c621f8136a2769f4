package deviceid.samsung.aidl.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side of the vendor's device-id binder; asInterface gives the local object or a proxy.
 */
public abstract class SamsungDeviceIdStub extends Binder implements SamsungDeviceIdService {
    public static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
    /** What a caller falls back to when a transaction is not delivered. */
    public static final int fallbackCode = -1;

    public SamsungDeviceIdStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static SamsungDeviceIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof SamsungDeviceIdService) {
            return (SamsungDeviceIdService) local;
        }
        return new SamsungDeviceIdProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
