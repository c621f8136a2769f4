package deviceid.opendevice.aidl.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side of the vendor's device-id binder; asInterface gives the local object or a proxy.
 */
public abstract class OpenDeviceIdStub extends Binder implements OpenDeviceIdService {
    public static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    /** What a caller falls back to when a transaction is not delivered. */
    public static final int fallbackCode = -1;

    public OpenDeviceIdStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static OpenDeviceIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof OpenDeviceIdService) {
            return (OpenDeviceIdService) local;
        }
        return new OpenDeviceIdProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
