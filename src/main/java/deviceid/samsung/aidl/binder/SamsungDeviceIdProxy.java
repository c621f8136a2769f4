/*
 * Binder proxy for a device ID service whose three methods share one pattern: write the interface
 * token, then optionally one string argument, transact with code 1, 2 or 3, rethrow any remote
 * exception, and return the reply string. Parcels are obtained per call and recycled in finally,
 * so calls hold no state beyond the wrapped binder and may run in any order.
 */
package deviceid.samsung.aidl.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class SamsungDeviceIdProxy implements SamsungDeviceIdService {

    public IBinder remote;

    public SamsungDeviceIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getIdWithArg(String arg) throws RemoteException {
        android.os.Parcel data = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // The argument follows the token; the service reads by position, so it must stay after
            // writeInterfaceToken.
            data.writeString(arg);
            boolean _status = remote.transact(3, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = SamsungDeviceIdStub.fallbackCode;
            }
            reply.readException();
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
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            boolean _status = remote.transact(1, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = SamsungDeviceIdStub.fallbackCode;
            }
            reply.readException();
            // The string follows the exception header in the reply, so readException has to come
            // before readString.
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
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // A null key is written as a null-string marker, which Parcel supports.
            data.writeString(key);
            boolean _status = remote.transact(2, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = SamsungDeviceIdStub.fallbackCode;
            }
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
