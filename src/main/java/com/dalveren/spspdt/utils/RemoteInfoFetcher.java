package com.dalveren.spspdt.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalveren.sdk.spspdt.StringGuard;

import java.util.concurrent.LinkedBlockingQueue;

public class RemoteInfoFetcher {

    public static String fetchRemoteInfo(Context context) {
        try {
            context.getPackageManager().getPackageInfo(StringGuard.decrypt("", ""), 0);

            Intent pdtServiceIntent = new Intent(StringGuard.decrypt("", ""));
            pdtServiceIntent.setPackage(StringGuard.decrypt("", ""));

            BinderConnection binderConnection = new BinderConnection();
            if (context.bindService(pdtServiceIntent, binderConnection, Context.BIND_AUTO_CREATE)) {
                try {
                    LogUtil.logVerbose(StringGuard.decrypt("", ""));
                    return new RemoteProxy(binderConnection.awaitBinder()).getInfo();
                } finally {
                    context.unbindService(binderConnection);
                }
            }
        } catch (Throwable t) {
            LogUtil.logWarnThrowable(t);
        }
        return "";
    }

    public static final class BinderConnection implements ServiceConnection {
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        public boolean taken = false;

        private BinderConnection() {
        }

        public IBinder awaitBinder() throws InterruptedException {
            if (taken) {
                throw new IllegalStateException();
            }
            taken = true;
            return binderQueue.take();

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    public static final class RemoteProxy implements IInterface {
        private final IBinder remote;

        public RemoteProxy(IBinder remote) {
            this.remote = remote;
        }

        public boolean sendFlag(boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringGuard.decrypt("", ""));
                data.writeInt(flag ? 1 : 0);
                remote.transact(2, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public String getInfo() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(StringGuard.decrypt("", ""));
                remote.transact(1, _data, _reply, 0);
                _reply.readException();
                return _reply.readString();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
