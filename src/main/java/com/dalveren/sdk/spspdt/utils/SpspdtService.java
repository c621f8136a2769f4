/*
 * Bound Android service that returns the same binder to every client. Each callNative request
 * forwards its int unchanged to NativeBridge.nativeCall and returns that result to the caller.
 */
package com.dalveren.sdk.spspdt.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalveren.sdk.spspdt.NativeCallService;
import com.dalveren.spspdt.utils.ShopeeNatvieCallResult;
import com.dalveren.spspdt.utils.NativeBridge;

public class SpspdtService extends Service {
    private final NativeCallService.NativeCallStub binder = new NativeCallService.NativeCallStub() {
        @Override
        public ShopeeNatvieCallResult callNative(int i) {
            return NativeBridge.nativeCall(i);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
