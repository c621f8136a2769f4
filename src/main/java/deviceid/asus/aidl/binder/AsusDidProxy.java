/*
 * Client-side Binder proxy that turns each interface call into one synchronous transaction on the
 * wrapped IBinder. Every method follows the same sequence: obtain request and reply parcels, write
 * the interface token, transact with a fixed code, let readException rethrow any exception the
 * remote side reported, read a single result, then recycle both parcels. The remote binder is the
 * only state, shared by all calls, and the calls need no particular order.
 */
package deviceid.asus.aidl.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class AsusDidProxy implements AsusDidService {

    /**
     * Public and non-final, so every call uses whatever binder the field holds at that moment.
     */
    public IBinder remote;

    public AsusDidProxy(IBinder remote) {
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
            // The token is written first so the receiver can match it against its interface
            // descriptor before reading anything else.
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            // Flags 0 makes this a two-way call that blocks until the reply parcel is filled; the
            // codes 1, 3, 4 and 5 used in this class must match the numbering the service
            // dispatches on.
            boolean _status = remote.transact(1, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = AsusDidStub.fallbackCode;
            }
            // Must run before the result is read: it throws the exception the service wrote into
            // the reply, if any, and otherwise moves past the reply header.
            reply.readException();
            // The boolean travels as an int: 1 gives true, 0 gives false, and any other nonzero
            // value also counts as true.
            _result = reply.readInt() != 0;
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws; neither may be used afterward, which is why the result is
            // copied into _result first.
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    @Override
    public String getIdPrimary() throws RemoteException {
        android.os.Parcel data = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            boolean _status = remote.transact(3, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = AsusDidStub.fallbackCode;
            }
            reply.readException();
            // Returns null if the service wrote a null string.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getIdSecondary() throws RemoteException {
        android.os.Parcel data = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            boolean _status = remote.transact(4, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = AsusDidStub.fallbackCode;
            }
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getIdTertiary() throws RemoteException {
        android.os.Parcel data = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            boolean _status = remote.transact(5, data, reply, 0);
            if (!_status) {
                // a failed transaction is not handled; the reply is read as is
                int fallback = AsusDidStub.fallbackCode;
            }
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
