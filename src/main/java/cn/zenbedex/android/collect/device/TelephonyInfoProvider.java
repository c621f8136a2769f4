/*
 * Adapts DeviceInfoUtils.telephonyInfo to Providers.Getter, holding the Context and
 * TelephonyManager given to create() and passing both on each get() call.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonyInfoProvider implements Providers.Getter {
    private Context context;

    private TelephonyManager manager;


    private TelephonyInfoProvider(Context context, TelephonyManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * The caller supplies the TelephonyManager; nothing here derives it from the context or checks
     * either argument for null.
     */
    public static TelephonyInfoProvider create(
            Context context,
            TelephonyManager manager
    ) {
        return new TelephonyInfoProvider(context, manager);
    }

    @Override
    public Object get() {
        return DeviceInfoUtils.telephonyInfo(context, manager);
    }
}
