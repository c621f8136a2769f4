/*
 * Binder proxy with a single call: getId sends a request carrying only the interface token as
 * transaction code 1, lets readException rethrow any remote error, and returns the string from the
 * reply, recycling both parcels in finally even when the call throws.
 */
package deviceid.opendevice.aidl.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class OpenDeviceIdProxy implements OpenDeviceIdService {

    public IBinder remote;

    public OpenDeviceIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getId() throws RemoteException {
        android.os.Parcel data = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            boolean _status = remote.transact(1, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = OpenDeviceIdStub.fallbackCode;
            }
            reply.readException();
            // Returns null when the service wrote a null string.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
