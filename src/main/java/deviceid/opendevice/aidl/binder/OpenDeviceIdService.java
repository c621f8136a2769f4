package deviceid.opendevice.aidl.binder;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The vendor's device-id binder interface (the service is part of the device; OpenDeviceIdProxy calls it).
 */
public interface OpenDeviceIdService extends IInterface {
    String getId() throws RemoteException;
}
