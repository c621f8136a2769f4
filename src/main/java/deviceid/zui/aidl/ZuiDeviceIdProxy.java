/*
 * Binder proxy offering a support check and three ID getters over the wrapped IBinder. Each call
 * writes the interface token, plus a string argument for getIdWithArg and getIdWithKey, sends one
 * blocking transaction with its own code (3 for the check, then 5, 1 and 4), rethrows any
 * exception reported by the service, and reads one value from the reply. Parcels are obtained and
 * recycled per call, so the remote binder is the only shared state.
 */
package deviceid.zui.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ZuiDeviceIdProxy implements ZuiDeviceIdService {

    /**
     * Public and non-final, so every call uses whatever binder the field holds at that time.
     */
    public IBinder remote;

    public ZuiDeviceIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean isSupported() throws RemoteException {
        android.os.Parcel data = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        boolean _result;
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            // Flags 0 makes the call block until the service has filled the reply.
            boolean _status = remote.transact(3, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = ZuiDeviceIdStub.fallbackCode;
            }
            reply.readException();
            // A nonzero int means supported, e.g. 1 gives true and 0 gives false; the value is
            // stored before finally recycles the reply.
            _result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    @Override
    public String getIdWithArg(String arg) throws RemoteException {
        android.os.Parcel data = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            // Written after the token so the service reads the token first and the argument
            // second.
            data.writeString(arg);
            boolean _status = remote.transact(5, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = ZuiDeviceIdStub.fallbackCode;
            }
            reply.readException();
            // May return null if the service wrote a null string.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getId() throws RemoteException {
        android.os.Parcel data = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            boolean _status = remote.transact(1, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = ZuiDeviceIdStub.fallbackCode;
            }
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getIdWithKey(String key) throws RemoteException {
        android.os.Parcel data = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            data.writeString(key);
            boolean _status = remote.transact(4, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = ZuiDeviceIdStub.fallbackCode;
            }
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
