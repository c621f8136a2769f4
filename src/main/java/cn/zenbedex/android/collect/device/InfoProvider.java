/*
 * Adapts DeviceInfo.readInfo to the Provider interface, keeping the Context given at creation and
 * passing it to readInfo on each get call.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

public final class InfoProvider implements DeviceCollector.Provider {

    private Context context;

    private InfoProvider(Context context) {
        this.context = context;
    }

    public static InfoProvider create(Context context) {
        return new InfoProvider(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.readInfo(context);
    }
}
