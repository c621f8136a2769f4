/*
 * Adapts DeviceInfo.readTelephony to the Provider interface, holding the Context fixed at creation
 * and passing it to readTelephony on every get call.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

public final class TelephonyProvider implements DeviceCollector.Provider {

    private final Context context;

    private TelephonyProvider(Context context) {
        this.context = context;
    }

    public static TelephonyProvider create(Context context) {
        return new TelephonyProvider(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.readTelephony(context);
    }
}
