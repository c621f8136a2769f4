package deviceid.zui.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The vendor's device-id binder interface (the service is part of the device; ZuiDeviceIdProxy calls it).
 */
public interface ZuiDeviceIdService extends IInterface {
    boolean isSupported() throws RemoteException;

    String getIdWithArg(String arg) throws RemoteException;

    String getId() throws RemoteException;

    String getIdWithKey(String key) throws RemoteException;
}
