package deviceid.samsung.aidl.binder;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The vendor's device-id binder interface (the service is part of the device; SamsungDeviceIdProxy calls it).
 */
public interface SamsungDeviceIdService extends IInterface {
    String getIdWithArg(String arg) throws RemoteException;

    String getId() throws RemoteException;

    String getIdWithKey(String key) throws RemoteException;
}
