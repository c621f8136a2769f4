/*
 * Defines a one-method Binder interface in the usual stub/proxy shape. A local service extends
 * NativeCallStub and implements callNative. Callers pass an IBinder to asInterface and get either
 * that local object or a NativeCallProxy. The proxy packs the int argument into a Parcel and sends
 * transaction code 1, and the stub's onTransact unpacks it and writes the result back. A
 * process-wide default implementation, set once, is used when the remote transact call returns
 * false.
 */
package com.dalveren.sdk.spspdt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalveren.spspdt.utils.ShopeeNatvieCallResult;

public interface NativeCallService extends IInterface {


    ShopeeNatvieCallResult callNative(int callModule) throws RemoteException;


    /**
     * Server side: a subclass supplies callNative, and onTransact routes incoming transactions to
     * it.
     */
    abstract class NativeCallStub extends Binder implements NativeCallService {

        /**
         * Interface token checked by enforceInterface and used for queryLocalInterface, so both
         * ends must agree on this exact string.
         */
        private static final String DESCRIPTOR =
                StringGuard.decrypt("0C0002413C0700402A0A411C0B24411C403C1F0B1B41063C1F433F0B1B3C0A3D1906532A", "ooooOoo0O");
        /**
         * Must equal the code the proxy passes to transact (the literal 1 in callNative).
         */
        public static final int TRANSACTION_CALL = 1;

        public static NativeCallService getDefaultImpl() {
            return NativeCallProxy.sDefaultImpl;
        }

        /**
         * The descriptor passed to attachInterface is produced separately from DESCRIPTOR, and
         * queryLocalInterface in asInterface only finds this object when the two match.
         */
        public NativeCallStub() {
            //Marks this interface as corresponding to a specific IPC Binder
            this.attachInterface(this, StringGuard.decrypt("53005D41435820400A5541430B5B1E3C401C400B444179633F431F541B630A424626530A", "0o0o00O0o"));
        }

        /**
         * A null binder gives null. A binder from the same process whose attached interface is a
         * NativeCallService is returned directly; anything else is wrapped in a new proxy.
         */
        public static NativeCallService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof NativeCallService) ? (NativeCallService) iin : new NativeCallProxy(obj);
            }
        }

        /**
         * Can be set only once: a second call throws IllegalStateException even with the same
         * object, and null returns false without setting anything.
         */
        public static boolean setDefaultImpl(NativeCallService impl) {
            if (NativeCallProxy.sDefaultImpl != null) {
                throw new IllegalStateException(StringGuard.decrypt("43551B740A090E3A03447902400347466F0C515C03550B4F1B38065355", "00o0oooOo"));
            } else if (impl != null) {
                NativeCallProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * For code 1 the reply is the no-exception header, then 1 followed by the parcelled
         * result, or 0 when callNative returned null. The proxy reads it back in that same order.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            String descriptor = DESCRIPTOR;
            ShopeeNatvieCallResult res;
            switch (code) {
                case TRANSACTION_CALL:
                    data.enforceInterface(descriptor);
                    res = this.callNative(data.readInt());
                    reply.writeNoException();
                    if (res != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
                        // as a return value.
                        res.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // Answers the framework's descriptor query with the same token that
                // enforceInterface checks.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flag);
            }
        }

        // Forwards calls to a remote binder
        public static class NativeCallProxy implements NativeCallService {
            public static NativeCallService sDefaultImpl;
            private IBinder remote;

            public NativeCallProxy(IBinder remote) {
                this.remote = remote;
            }

            public String getInterfaceDescriptor() {
                return StringGuard.decrypt("0C0022611C58203F550A413C2B041E3C3F431F0B3B6126633F3C400B1B1C2A1D46262C55", "ooOOo0OO0");
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Flags 0 make the call synchronous, so the reply is filled before transact returns.
             * If transact fails and no default implementation is set, readException still runs on
             * the empty reply.
             */
            @Override
            public ShopeeNatvieCallResult callNative(int callType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringGuard.decrypt("0C205D1E4358203F0A0A6143545B1E3C3F1C1F2B441E79633F3C1F0B3B63554246262C0A", "oO0000OOo"));
                    _data.writeInt(callType);
                    boolean _status = remote.transact(1, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().callNative(callType);
                    } else {
                        // Rethrows on this side any exception the remote side wrote in place of
                        // writeNoException.
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            return  ShopeeNatvieCallResult.CREATOR.createFromParcel(_reply);
                        } else {
                            return null;
                        }
                    }
                } finally {
                    // Both parcels come from the pool via obtain and go back in finally, including
                    // when an exception is thrown.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

    /**
     * Does nothing: callNative returns null and there is no binder, so callers must handle a null
     * result.
     */
    class NullNativeCallService implements NativeCallService {

        @Override
        public ShopeeNatvieCallResult callNative(int callModule) {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
