package deviceid.asus.aidl.binder;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The vendor's device-id binder interface (the service is part of the device; AsusDidProxy calls it).
 */
public interface AsusDidService extends IInterface {
    boolean isSupported() throws RemoteException;

    String getIdPrimary() throws RemoteException;

    String getIdSecondary() throws RemoteException;

    String getIdTertiary() throws RemoteException;
}
