package cn.zenbedex.android.device.identifier.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the identifier service's binder: asInterface wraps the connected binder in a
 * proxy that sends each lookup as the first call transaction.
 */
public final class IdentifierInterfaceStub {
    private IdentifierInterfaceStub() {
    }

    public static IdentifierInterface asInterface(IBinder binder) {
        return binder == null ? null : new Proxy(binder);
    }

    private static final class Proxy implements IdentifierInterface, IdentifierQuery {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String lookupSigned(String packageName, String signatureHash, String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(remote.getInterfaceDescriptor());
                data.writeString(packageName);
                data.writeString(signatureHash);
                data.writeString(key);
                remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
