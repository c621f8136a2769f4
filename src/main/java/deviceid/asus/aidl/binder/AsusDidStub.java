package deviceid.asus.aidl.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side of the vendor's device-id binder; asInterface gives the local object or a proxy.
 */
public abstract class AsusDidStub extends Binder implements AsusDidService {
    public static final String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";
    /** What a caller falls back to when a transaction is not delivered. */
    public static final int fallbackCode = -1;

    public AsusDidStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static AsusDidService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof AsusDidService) {
            return (AsusDidService) local;
        }
        return new AsusDidProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
