package deviceid.zui.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side of the vendor's device-id binder; asInterface gives the local object or a proxy.
 */
public abstract class ZuiDeviceIdStub extends Binder implements ZuiDeviceIdService {
    public static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
    /** What a caller falls back to when a transaction is not delivered. */
    public static final int fallbackCode = -1;

    public ZuiDeviceIdStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static ZuiDeviceIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ZuiDeviceIdService) {
            return (ZuiDeviceIdService) local;
        }
        return new ZuiDeviceIdProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
