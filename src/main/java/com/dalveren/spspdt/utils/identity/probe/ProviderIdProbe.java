package com.dalveren.spspdt.utils.identity.probe;

import android.content.Context;

/**
 * Stand-in for a vendor's device-id service (part of the device, not rebuilt here): it keeps the
 * base behaviour, so it reports itself unsupported and hands out no ids.
 */
public class ProviderIdProbe extends BaseIdProvider {
    public ProviderIdProbe(Context context) {
        super(context);
    }
}
