/*
 * Holds the default ID provider and the binder-based lookup that vendor subclasses customize.
 * getIds checks support and binds to the service named by createIntent. It then waits for the
 * binder through ServiceConnector, sends one transaction built from createRequestParcel and
 * getVersion through RemoteIdCall, reads a single string reply, and unbinds whether that succeeds
 * or throws. Subclasses override isSupported, createIntent, createRequestParcel and getVersion to
 * target their own service. This class reports no support itself, so its own getIds ends with
 * onError(false, null).
 */
package com.dalveren.spspdt.utils.identity.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.deviceid.identity.IdCallback;
import com.dalveren.spspdt.utils.deviceid.identity.IdProvider;

import java.util.concurrent.LinkedBlockingQueue;

public class BaseIdProvider implements IdProvider {
    /**
     * Set by the constructor and read by getIds and by subclasses. A null context makes getIds
     * return without calling the callback.
     */
    public Context context;

    public BaseIdProvider(Context context) {
        this.context = context;
    }

    /**
     * @return true if current vendor is supported
     */
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void getIds(IdCallback callback) {
        if (callback == null || context == null) {
            return;
        }

        // Past this check supported is always true, so every later onError reports a supported
        // device together with a failure message.
        final boolean supported = isSupported();
        if (!supported) {
            callback.onError(supported, null);
            return;
        }

        final ServiceConnector connector = new ServiceConnector();
        try {
            // BIND_AUTO_CREATE creates the target service if it is not running. A false return
            // means the bind failed, and the connector is released before the error is reported.
            boolean success = context.bindService(createIntent(), connector, Context.BIND_AUTO_CREATE);
            if (!success) {
                context.unbindService(connector);
                callback.onError(supported, StringGuard.decrypt("0D595E2B1056512623", "o00O000OO"));
                return;
            }

            try {
                // Blocks the calling thread until onServiceConnected supplies the binder. The
                // platform delivers that callback on the main thread, so getIds must be called
                // from another thread for this wait to end.
                final IBinder binder = connector.takeBinder();
                final Parcel data = createRequestParcel();
                final Parcel reply = createReplyParcel();
                // getVersion() is passed as the transaction code, so a subclass returning
                // FIRST_CALL_TRANSACTION + 2 sends code 3.
                final RemoteIdCall call = new RemoteIdCall(binder, data, reply, getVersion());
                final String value = call.transactForString();
                // An empty or null string is reported as an error, not a success. This includes
                // the null that RemoteIdCall returns when a parcel is missing.
                if (TextUtils.isEmpty(value)) {
                    callback.onError(supported, StringGuard.decrypt("2A221F3B16", "OOoOoOoO0"));
                } else {
                    callback.onSuccess(value);
                }
            } finally {
                // Runs whether the transaction succeeds or throws, so the binding is released
                // before the outer catch reports any exception.
                context.unbindService(connector);
            }
        } catch (Throwable e) {
            // Catches anything from binding, waiting (including interruption) or the transaction,
            // and passes its text as the error message.
            callback.onError(supported, e.toString());
        }
    }

    public int getVersion() {
        return Binder.FIRST_CALL_TRANSACTION;
    }

    public Intent createIntent() {
        return new Intent();
    }

    public Parcel createRequestParcel() {
        return Parcel.obtain();
    }

    public Parcel createReplyParcel() {
        return Parcel.obtain();
    }

    /**
     * Hands the binder from the connection callback to the waiting getIds thread through a
     * one-slot blocking queue. Each instance serves a single lookup.
     */
    public final static class ServiceConnector implements ServiceConnection {
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        public boolean bound = false;

        private ServiceConnector() {
            // Left empty
        }

        public IBinder takeBinder() throws InterruptedException {
            // The flag makes takeBinder single-use: a second call on the same connector throws
            // IllegalStateException.
            if (bound) {
                throw new IllegalStateException();
            }
            bound = true;
            return binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put waits while the single slot already holds a binder.
                binderQueue.put(service);
            } catch (InterruptedException e) {
                // Left empty
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Left empty
        }
    }

    /**
     * Wraps one synchronous binder transaction. Both parcels are recycled afterwards, so an
     * instance can make only one call.
     */
    public final static class RemoteIdCall implements IInterface {
        private final IBinder binder;
        private final Parcel data;
        private final Parcel reply;
        private final int code;

        public RemoteIdCall(IBinder binder,
                            Parcel data, Parcel reply, int code) {
            this.binder = binder;
            this.data = data;
            this.reply = reply;
            this.code = code;
        }

        public String transactForString() throws RemoteException {
            if (data != null && reply != null) {
                try {
                    // Flags 0 makes this a blocking two-way call, so reply is filled by the time
                    // transact returns.
                    binder.transact(code, data, reply, 0);
                    // If the remote side wrote an exception into the reply, readException rethrows
                    // it here, before the string is read, so it reaches the catch in getIds.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Reached only when a parcel is null. getIds treats this the same as an empty reply.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
