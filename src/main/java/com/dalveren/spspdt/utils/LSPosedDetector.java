package com.dalveren.spspdt.utils;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import com.dalveren.parcel.ParcelItem;
import com.dalveren.sdk.spspdt.StringGuard;

import java.util.Collections;
import java.util.List;

public class LSPosedDetector {

    private static final String descriptor = StringGuard.decrypt("", "");
    private static final int queryTransactCode = 1598837584;
    private static final int protocolVersion = 2;
    private static final String listPrefix = StringGuard.decrypt("", "");
    private static final String itemSuffix = StringGuard.decrypt("", "");
    private static final String resultHeader = StringGuard.decrypt("", "");

    private static String queryItems(String args) {
        IBinder binder = getServiceBinder(StringGuard.decrypt("", ""));
        if (binder == null) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeInt(protocolVersion);
            data.writeString(args);
            data.writeStrongBinder(new Binder());
            if (binder.transact(queryTransactCode, data, reply, 0)) {
                reply.readException();
                IBinder cb = reply.readStrongBinder();
                StringBuilder builder = new StringBuilder(resultHeader);
                List<ParcelItem> items = fetchItems(cb, args);
                if (items != null && items.size() > 0) {
                    builder.append(listPrefix);
                    for (ParcelItem item : items) {
                        builder.append(item.url).append(itemSuffix);
                    }
                    builder.setLength(builder.length() - 1);
                }
                return builder.toString();
            } else {
                return null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    private static IBinder getServiceBinder(String name) {
        return (IBinder) ReflectionUtils.invokeStaticWithArgByName(
                StringGuard.decrypt("", ""),
                StringGuard.decrypt("", ""),
                String.class,
                name);
    }

    private static List<ParcelItem> fetchItems(IBinder binder, String callingPackage) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List<ParcelItem> array = null;
        try {
            data.writeInterfaceToken(StringGuard.decrypt("", ""));
            data.writeString(callingPackage);
            binder.transact(2, data, reply, 0);
            reply.readException();
            array = reply.createTypedArrayList(ParcelItem.CREATOR);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return array;
    }

    public static void detectAsync(Context context, ResultCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> arg = Collections.singletonList(context.getPackageName());
                    String result = ProcessClassChecker.runProbe(context, LSPosedDetector.class, arg);
                    if (!TextUtils.isEmpty(result) && !StringGuard.decrypt("", "").equals(result)) {
                        String[] split = result.split(StringGuard.decrypt("", ""));
                        if (split.length <= 0) {
                            return;
                        }
                        if (!StringGuard.decrypt("", "").equals(split[0])) {
                            return;
                        }
                        if (split.length == 1) {
                            callback.onResult("");
                        } else {
                            callback.onResult(split[1]);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    public static void main(String[] args) {
        System.out.println(queryItems(args[0]));
    }

    public interface ResultCallback {
        void onResult(String str);
    }
}
